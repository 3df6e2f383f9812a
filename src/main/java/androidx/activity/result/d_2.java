package androidx.activity.result;

import contract.ResultContract;

/**
 * Pairs a contract with its b_2 callback. Both are fixed at construction.
 */
public final class d_2 {
    public final ResultContract contract;
    public final b_2 callback;

    public d_2(ResultContract resultContract, b_2 resultCallback) {
        this.callback = resultCallback;
        this.contract = resultContract;
    }
}
