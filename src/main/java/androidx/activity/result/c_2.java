package androidx.activity.result;

import androidx.fragment.app.q0_2;

import contract.ResultContract;
import options.LaunchOptions;

/**
 * Launcher bound to one registry key and contract. Every launch looks the key up in the registry
 * again.
 */
public final class c_2 extends ActivityResultLauncher {
    // Selects which of the two launch branches runs.
    public final int variant;
    public final ResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    /**
     * variant only selects the branch taken in a(). Both branches shown perform the same steps.
     */
    public c_2(ActivityResultRegistry activityResultRegistry, String str, ResultContract resultContract, int i) {
        this.variant = i;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = resultContract;
    }

    @Override // androidx.activity.result.ActivityResultLauncher
    public final void a(Object input, LaunchOptions options) {
        switch (this.variant) {
            case 0: {
                ActivityResultRegistry activityResultRegistry = this.registry;
                String key = this.key;
                ResultContract resultContract = this.contract;
                // The key must already map to a request code in b_4. If it does not, the message
                // is passed to q0_2.j and nothing is launched.
                Integer requestCode = (Integer) activityResultRegistry.b_4.get(key);
                if (requestCode != null) {
                    // The key goes into d before the launch starts. If b throws, the key is
                    // removed again and the exception is rethrown, so d never keeps a key from a
                    // failed launch.
                    activityResultRegistry.d.add(key);
                    try {
                        activityResultRegistry.b(requestCode, resultContract, input, options);
                        return;
                    } catch (Exception e) {
                        activityResultRegistry.d.remove(key);
                        throw e;
                    }
                }
                q0_2.j("Attempting to launch an unregistered ActivityResultLauncher with contract ", resultContract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            }
            default: {
                ActivityResultRegistry activityResultRegistry = this.registry;
                String key = this.key;
                ResultContract resultContract = this.contract;
                Integer requestCode = (Integer) activityResultRegistry.b_4.get(key);
                // Same rule as the other branch: an unregistered key is never launched, and d is
                // restored if b throws.
                if (requestCode != null) {
                    activityResultRegistry.d.add(key);
                    try {
                        activityResultRegistry.b(requestCode, resultContract, input, options);
                        return;
                    } catch (Exception e) {
                        activityResultRegistry.d.remove(key);
                        throw e;
                    }
                }
                q0_2.j("Attempting to launch an unregistered ActivityResultLauncher with contract ", resultContract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            }
        }
    }

    /**
     * Passes this launcher's key to the registry's f.
     */
    public void b() {
        this.registry.f(this.key);
    }
}
