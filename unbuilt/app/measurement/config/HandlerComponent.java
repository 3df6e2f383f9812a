/*
 * Runtime component that owns a main-looper handler, created the first time it is needed, plus a
 * callback and two runnables built around this instance.
 */
package app.measurement.config;

import android.os.Looper;

import com.google.android.gms.internal.measurement.a6_2;

import datastore.Wrapper;
import tasks.DispatchRunnable;

public final class HandlerComponent extends RuntimeComponent {
    public a6_2 handler;
    public boolean ready;
    public final Wrapper callback;
    public final HandlerRunnable handlerRunnable;
    public final DispatchRunnable delayedRunnable;

    public HandlerComponent(MeasurementRuntime runtime) {
        super(runtime);
        this.ready = true;
        this.callback = new Wrapper(this);
        this.handlerRunnable = new HandlerRunnable(this);
        this.delayedRunnable = new DispatchRunnable(this, 4);
    }

    @Override // app.measurement.config.RuntimeComponent
    public final boolean isDeferred() {
        return false;
    }

    /**
     * Flushes pending scheduler work first, then creates the handler only if none exists, so
     * repeated calls reuse one instance bound to the main looper.
     */
    public final void ensureHandler() {
        flushPending();
        if (this.handler == null) {
            this.handler = new a6_2(Looper.getMainLooper(), 0);
        }
    }
}
