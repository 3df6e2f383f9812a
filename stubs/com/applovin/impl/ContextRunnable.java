// Stand-in for an AppLovin SDK task (an ad SDK, not rebuilt here): work on a context, chosen by
// kind; kind 2 collects the app-set id.
package com.applovin.impl;

import android.content.Context;

public final class ContextRunnable implements Runnable {
    private final Context context;
    private final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            AppSetIdCollector.collectAppSetId(context);
        }
    }
}
