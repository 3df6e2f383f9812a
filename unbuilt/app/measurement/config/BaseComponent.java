/*
 * Base for runtime components: it keeps the MeasurementRuntime it was built with and passes
 * flushPending on to that runtime's scheduler.
 */
package app.measurement.config;

import android.content.Context;

import com.google.android.gms.common.internal.n0;

import shared.RuntimeConfig;
import util.Clock;

public abstract class BaseComponent implements RuntimeProvider {
    public final MeasurementRuntime app;

    public BaseComponent(MeasurementRuntime app) {
        n0.i(app);
        this.app = app;
    }

    @Override
    public final RuntimeConfig getRuntimeConfig() {
        throw null;
    }

    @Override
    public final Logger getLogger() {
        throw null;
    }

    @Override
    public final Clock getClock() {
        throw null;
    }

    @Override
    public final Scheduler getScheduler() {
        throw null;
    }

    @Override
    public final Context getContext() {
        throw null;
    }

    /**
     * Reads the scheduler from the shared runtime on each call and passes it to checkComponent
     * before calling the scheduler's own flushPending.
     */
    public void flushPending() {
        MeasurementRuntime runtime = this.app;
        Scheduler scheduler = runtime.scheduler;
        MeasurementRuntime.checkComponent(scheduler);
        scheduler.flushPending();
    }
}
