/*
 * Launches one registered key. launch looks up the key's current request code in the registry,
 * records the key in launchedKeys, and passes contract, input and options to the registry's
 * onLaunch. The code is looked up on every call, so once the key is unregistered this launcher
 * throws an IllegalStateException instead of launching. That holds whether the key was
 * unregistered through this launcher or through another one sharing the key.
 */
package androidx.activity.result;

import androidx.fragment.app.ThrowHelper;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Launcher bound to one registry key and contract. Every launch looks the key up in the registry
 * again.
 */
public final class RegisteredLauncher extends ActivityResultLauncher {
    // Selects which of the two launch branches runs.
    public final int variant;
    /**
     * Passed to onLaunch unchanged on every launch; it is the contract given at registration.
     */
    public final ActivityResultContract contract;
    /**
     * Looked up afresh in the registry on each launch and on unregister.
     */
    public final String key;
    public final ActivityResultRegistry registry;

    /**
     * variant only selects the branch taken in launch(). Both branches shown perform the same steps.
     */
    public RegisteredLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract, int variant) {
        this.variant = variant;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override // androidx.activity.result.ActivityResultLauncher
    public final void launch(Object input, ActivityOptionsCompat options) {
        // register always passes variant 0, so launchers built there take the first branch.
        switch (this.variant) {
            case 0: {
                // The key must already map to a request code in keyToRequestCode. If it does not, the
                // message is passed to ThrowHelper.illegalState and nothing is launched.
                Integer requestCode = registry.keyToRequestCode.get(key);
                if (requestCode != null) {
                    // The key goes into launchedKeys before the launch starts. If onLaunch throws,
                    // the key is removed again and the exception is rethrown, so launchedKeys never
                    // keeps a key from a failed launch.
                    registry.launchedKeys.add(key);
                    try {
                        // The Integer is unboxed here; it is the code the registry assigned, e.g.
                        // 0x10000 for the first key registered.
                        registry.onLaunch(requestCode, contract, input, options);
                        return;
                    } catch (Exception e) {
                        registry.launchedKeys.remove(key);
                        // Rethrown unchanged, so the caller sees onLaunch's own exception rather
                        // than a wrapper.
                        throw e;
                    }
                }
                // illegalState always throws, so the return below is never reached.
                ThrowHelper.illegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            }
            default: {
                Integer requestCode = registry.keyToRequestCode.get(key);
                // Same rule as the other branch: an unregistered key is never launched, and
                // launchedKeys is restored if onLaunch throws.
                if (requestCode != null) {
                    registry.launchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, input, options);
                        return;
                    } catch (Exception e) {
                        registry.launchedKeys.remove(key);
                        throw e;
                    }
                }
                ThrowHelper.illegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            }
        }
    }

    /**
     * Passes this launcher's key to the registry's unregister.
     */
    public void unregister() {
        // This also clears the key for every other launcher holding the same key. A second call
        // finds nothing to remove and changes nothing.
        this.registry.unregister(this.key);
    }
}
