package androidx.activity.result;

import contract.ResultContract;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import options.LaunchOptions;

/**
 * Keeps a request code and a callback per registered key. The host (an activity) launches each
 * request in b.
 */
public abstract class ActivityResultRegistry {
    private static final int FIRST_REQUEST_CODE = 0x10000;

    /** Request code by key. */
    public final Map<String, Integer> b_4 = new HashMap<>();
    /** Keys whose launch is in progress. */
    public final ArrayList<String> d = new ArrayList<>();
    private final Map<String, d_2> callbacks = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    /** Starts the contract's activity for input under requestCode. */
    public abstract void b(int requestCode, ResultContract contract, Object input, LaunchOptions options);

    /** Registers key (keeping an earlier request code for it) and returns its launcher. */
    public final ActivityResultLauncher register(String key, ResultContract contract, b_2 callback) {
        if (!b_4.containsKey(key)) {
            b_4.put(key, nextRequestCode++);
        }
        callbacks.put(key, new d_2(contract, callback));
        return new c_2(this, key, contract, 0);
    }

    /** Unregisters key: it can no longer be launched. */
    public final void f(String key) {
        d.remove(key);
        b_4.remove(key);
        callbacks.remove(key);
    }
}
