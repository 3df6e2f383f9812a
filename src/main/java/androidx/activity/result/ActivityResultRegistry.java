/*
 * Hands out request codes from one rising counter and stores each key's contract and callback.
 * register returns a RegisteredLauncher, whose launch reads keyToRequestCode and records
 * launchedKeys, and unregister clears the key from all three collections.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a request code and a callback per registered key. The host (an activity) launches each
 * request in onLaunch.
 */
public abstract class ActivityResultRegistry {
    /**
     * So the first key gets 0x10000 and the next 0x10001.
     */
    private static final int FIRST_REQUEST_CODE = 0x10000;

    /** Request code by key. */
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    /** Keys whose launch is in progress. */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    private final Map<String, CallbackAndContract> callbacks = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    /** Starts the contract's activity for input under requestCode. */
    public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input, ActivityOptionsCompat options);

    /** Registers key (keeping an earlier request code for it) and returns its launcher. */
    public final ActivityResultLauncher register(String key, ActivityResultContract contract, ActivityResultCallback callback) {
        if (!keyToRequestCode.containsKey(key)) {
            // Codes are never handed back: a key that is unregistered and registered again takes
            // the next unused code.
            keyToRequestCode.put(key, nextRequestCode++);
        }
        // A repeated registration replaces the key's contract and callback.
        callbacks.put(key, new CallbackAndContract(contract, callback));
        return new RegisteredLauncher(this, key, contract, 0);
    }

    /** Unregisters key: it can no longer be launched. */
    public final void unregister(String key) {
        launchedKeys.remove(key);
        keyToRequestCode.remove(key);
        callbacks.remove(key);
    }
}
