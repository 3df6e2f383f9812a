/*
 * Runnable with two modes, picked by the constructor used. Kind 0 delivers an upload's result to
 * its runnable's callback. Kind 1 asks the hosting service to stop for a start id and, when that
 * succeeds, completes the wakeful intent. The two modes share fields, so payload and intent hold
 * different types depending on kind.
 */
package app.measurement.config;

import android.app.Service;
import android.content.Intent;

import androidx.core.view.f_2;

import java.util.Map;

public final class UploadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int startId;
    public final Object payload;
    public final Cloneable intent;

    public UploadTask(f_2 holder, int i, Logger logger, Intent intent) {
        this.kind = 1;
        this.target = holder;
        this.startId = i;
        this.payload = logger;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                UploadRunnable uploadRunnable = (UploadRunnable) this.target;
                Exception exc = (Exception) this.payload;
                byte[] bArr = (byte[]) this.intent;
                ((UploadCallback) uploadRunnable.callback).onUploadComplete(this.startId, exc, bArr);
                return;
            default:
                f_2 holder = (f_2) this.target;
                // holder.b_4 must be a Service that also implements ServiceCallbacks, or these
                // casts throw ClassCastException.
                Service service = (Service) holder.b_4;
                ServiceCallbacks callbacks = (ServiceCallbacks) service;
                Logger logger = (Logger) this.payload;
                Intent intent = (Intent) this.intent;
                int i = this.startId;
                // When stopForStartId returns false, nothing is logged and the wakeful intent is
                // left alone; it is completed only when that call reports true.
                if (callbacks.stopForStartId(i)) {
                    logger.verbose.log(Integer.valueOf(i), "Local AppMeasurementService processed last upload request. StartId");
                    Logger runtimeLogger = MeasurementRuntime.getInstance(service, null, null, null).logger;
                    MeasurementRuntime.checkComponent(runtimeLogger);
                    runtimeLogger.verbose.log("Completed wakeful intent.");
                    callbacks.completeWakefulIntent(intent);
                    return;
                }
                return;
        }
    }

    public UploadTask(UploadRunnable uploadRunnable, int i, Exception exc, byte[] bArr, Map map) {
        this.kind = 0;
        this.target = uploadRunnable;
        this.startId = i;
        this.payload = exc;
        this.intent = bArr;
    }
}
