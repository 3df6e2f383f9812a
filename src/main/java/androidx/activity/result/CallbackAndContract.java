/*
 * Immutable value the registry stores per key, holding the contract and callback given to
 * register.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Pairs a contract with its callback. Both are fixed at construction.
 */
public final class CallbackAndContract {
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public CallbackAndContract(ActivityResultContract contract, ActivityResultCallback callback) {
        this.callback = callback;
        this.contract = contract;
    }
}
