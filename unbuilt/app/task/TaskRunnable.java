/*
 * Packs many small, unrelated jobs into one Runnable. A constructor fixes kind, payload and
 * target, and run() switches on kind (cases 0 to 28 plus a default) to cast the two objects to the
 * types that job needs and act on them. Several larger branches are moved into private helpers,
 * which only run() calls. Apart from case 6, which swaps payload for each next queued task, the
 * instance holds no state between runs. toString() gives a custom description only for kind 0.
 */
package app.task;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import b.p6_2;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.g6_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.internal.measurement.s5;
import com.google.android.gms.internal.measurement.t5;
import com.google.android.gms.internal.measurement.v5_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;

import app.games.p1_2;
import app.games.q1_2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import k3.n6_2;
import k3.o8;
import k3.t7_2;

import app.measurement.config.a2_2;
import app.measurement.config.a3_2;
import app.measurement.config.b2_2;
import app.measurement.config.c4_2;
import app.measurement.config.d2_2;
import app.measurement.config.d3_2;
import app.measurement.config.e2_2;
import app.measurement.config.f1_2;
import app.measurement.config.f2_2;
import app.measurement.config.g2_2;
import app.measurement.config.i2_2;
import app.measurement.config.k2_2;
import app.measurement.config.l3_2;
import app.measurement.config.n4_2;
import app.measurement.config.o1_2;
import app.measurement.config.o3_2;
import app.measurement.config.p3_2;
import app.measurement.config.q3_2;
import app.measurement.config.r1_2;
import app.measurement.config.t3_2;
import app.measurement.config.t4_2;
import app.measurement.config.v2_2;
import app.measurement.config.v4_2;
import app.measurement.config.w2_2;
import app.measurement.config.x1_2;
import app.measurement.config.y1_2;
import app.measurement.config.y3_2;

import app.task.m0_2;
import app.task.p0_2;
import app.task.r_2;

/**
 * Runnable whose behaviour is selected by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch of run() and of toString(); it is fixed at construction, so one instance
    * always performs the same job.
    */
   public final int kind;
   /**
    * Not final because case 6 overwrites it with each next queued Runnable. Every other branch
    * only reads and casts it.
    */
   public Object payload;
   /**
    * Second operand of the job. Its expected type depends on kind, and a mismatched pairing fails
    * with ClassCastException when run() casts it.
    */
   public final Object target;

    /**
     * Sends the stored session ID to the receiver, or null when analytics
     * storage consent is denied or no valid session ID is stored.
     */
    private void fetchSessionId() {
        // Receives the result through either the utils helper or a direct v(null) call, so it is
        // answered on every path that does not throw.
        final g6_2 receiver = (g6_2) this.payload;
        final y1_2 frontend = (w2_2) this.target;
        y3_2 tracker = frontend.a.h;
        r1_2.k(tracker);
        r1_2 app = tracker.a;
        o3.e1_2 storage = app.e;
        r1_2.j(storage);
        Long sessionId;
        // Consent is checked first, so no stored value is read while analytics storage is denied.
        if (!storage.n().i(d2_2.ANALYTICS_STORAGE)) {
            o3.u0_2 logger = app.f;
            r1_2.l(logger);
            logger.k.b("Analytics storage consent denied; will not get session id");
            sessionId = null;
        } else {
            r1_2.j(storage);
            // storage.p is given the current wall-clock time; when it returns true the stored ID
            // is not used and null is sent.
            if (!storage.p(System.currentTimeMillis())) {
                r1_2.j(storage);
                // A stored value of 0 means no session ID. For example, q.a() returning 0 gives
                // null, while 1700 is sent as the session ID.
                if (storage.q.a() != 0L) {
                    r1_2.j(storage);
                    sessionId = storage.q.a();
                } else {
                    sessionId = null;
                }
            } else {
                sessionId = null;
            }
        }
        // If we have retrieved a valid session ID, write it to the client
        if (sessionId != null) {
            t4_2 utils = frontend.a.i;
            r1_2.j(utils);
            utils.U(receiver, sessionId);
            return;
        }
        // Otherwise send null to the client
        try {
            // The only remote call on the null path. A RemoteException is logged rather than
            // rethrown, so the runnable still completes.
            receiver.v(null);
        } catch (RemoteException e) {
            o3.u0_2 logger = frontend.a.f;
            r1_2.l(logger);
            logger.f.c(e, "getSessionId failed with exception");
        }
    }

    /**
     * Applies the proposed DMA consent settings if their source has precedence
     * over the stored ones, stores them and passes them on to the service.
     */
    private void applyDmaConsent() {
        y1_2 frontend = (w2_2) this.target;
        r1_2 app = frontend.a;
        o3.e1_2 storage = app.e;
        o3.u0_2 logger = app.f;
        // Obtain consent settings from stored settings
        r1_2.j(storage);
        // Both g() calls run before the preference is read, keeping the order that storage expects
        // before access.
        storage.g();
        storage.g();
        // An absent preference gives a null string to o3.o_2.b, which still yields settings whose
        // source field a is compared below.
        o3.o_2 stored = o3.o_2.b(storage.k().getString("dma_consent_settings", null));
        o3.o_2 proposed = (o3.o_2) this.payload;
        int consentSource = proposed.a;
        // Only change consent from higher precedence
        if (e2_2.l(consentSource, stored.a)) {
            SharedPreferences.Editor edit = storage.k().edit();
            // Only the serialized form proposed.b is stored. apply() writes asynchronously, so a
            // read straight after sees the in-memory value.
            edit.putString("dma_consent_settings", proposed.b);
            edit.apply();
            r1_2.l(logger);
            logger.n.c(proposed, "Setting DMA consent(FE)");
            r1_2 consentApp = frontend.a;
            // Two ways of informing the service. When q() holds, an o3_2 task is queued; otherwise
            // an l3_2 task with fresh info from w(false) is queued only if p() holds, and when
            // neither holds nothing is sent.
            if (consentApp.o().q()) {
                q3_2 service = consentApp.o();
                service.g();
                service.h();
                service.u(new o3_2(service, 1));
                return;
            }
            q3_2 service = consentApp.o();
            service.g();
            service.h();
            if (service.p()) {
                v4_2 info = service.w(false);
                service.u(new l3_2(service, info));
            }
            return;
        }
        r1_2.l(logger);
        logger.l.c(consentSource, "Lower precedence consent source ignored, proposed source");
    }

    /**
     * Queues the entries that storage does not already hold with the same or a
     * newer value (API 30 and up).
     */
    private void enqueueUnsentBatches() {
        w2_2 frontend = (w2_2) this.payload;
        // g() runs before the version check, so it is called on every device even when the method
        // then does nothing.
        frontend.g();
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        List list = (List) target;
        o3.e1_2 storage = frontend.a.e;
        r1_2.j(storage);
        // Maps an entry id to the value already recorded for it and is read once before the loop.
        SparseArray sparseArray = storage.m();
        for (c4_2 entry : (List<c4_2>) list) {
            int id = entry.h;
            // An entry is skipped when its id is recorded with a value at least as large as
            // entry.g. For example, with 5 stored for id 3, an entry with g = 5 is skipped and one
            // with g = 6 is queued.
            if (sparseArray.contains(id) && (Long) sparseArray.get(id) >= entry.g) {
                continue;
            }
            frontend.E().add(entry);
        }
        // Called once after the loop, even when no entry was added.
        frontend.F();
    }

    private void storeUserIdentifier() {
        r1_2 app = ((w2_2) this.payload).a;
        o3.l0 identity = app.q();
        String string = (String) target;
        String previous = identity.r;
        // A change counts only when an earlier value exists and differs. Going from null to "u1"
        // stores the value without calling l(); going from "u1" to "u2" does call it.
        boolean changed = previous != null && !previous.equals(string);
        identity.r = string;
        if (changed) {
            // Runs after the new value is stored, so l() already sees the new identifier.
            app.q().l();
        }
    }

    private void sendCurrentScreen() {
        q3_2 service = (q3_2) target;
        o3.g0_2 remote = service.d;
        r1_2 app = service.a;
        // A null remote means there is no connection to send through, so the screen is dropped
        // with a log line instead of being queued.
        if (remote == null) {
            o3.u0_2 logger = app.f;
            r1_2.l(logger);
            logger.f.b("Failed to send current screen to service");
            return;
        }
        try {
            d3_2 screen = (d3_2) this.payload;
            if (screen == null) {
                // A null screen is still sent, with a 0 id and null names, so the service receives
                // an explicit clearing of the current screen.
                remote.i(0L, null, null, app.a.getPackageName());
            } else {
                remote.i(screen.c, screen.a, screen.b, app.a.getPackageName());
            }
            // Runs only after the remote call succeeded; a RemoteException skips it and goes to
            // the log.
            service.t();
        } catch (RemoteException e) {
            o3.u0_2 logger = service.a.f;
            r1_2.l(logger);
            logger.f.c(e, "Failed to send current screen to the service");
        }
    }

    private void scheduleRetryOnError() {
        q3_2 service = ((p3_2) target).c;
        // The connection is dropped before either branch, so both retry and fallback start without
        // a remote.
        service.d = null;
        // Only error code 7777 takes the delayed-retry path; any other code goes straight to
        // service.v().
        if (((ConnectionResult) this.payload).getErrorCode() == 7777) {
            if (service.g == null) {
                // The one-thread scheduler is created lazily and reused, so repeated errors do not
                // create more pools.
                service.g = Executors.newScheduledThreadPool(1);
            }
            // The delay comes from the Z setting, read as milliseconds. The scheduled i_2 wraps
            // this runnable with 16.
            service.g.schedule(new androidx.activity.i_2(this, 16), ((Long) o3.d0_2.Z.a(null)).longValue(),
                    TimeUnit.MILLISECONDS);
            return;
        }
        service.v();
    }
   
    private void addPendingTask() {
        n4_2 manager = (n4_2) this.payload;
        // V() and e().g() run before the list is touched, keeping the calls that the manager's
        // other methods also make first.
        manager.V();
        Runnable runnable = (Runnable) target;
        manager.e().g();
        if (manager.p == null) {
            // Created on first use, so p stays null until a task is queued.
            manager.p = new ArrayList<>();
        }
        manager.p.add(runnable);
        // q() runs after each addition, so it sees the list including the new task.
        manager.q();
    }
  
    private void finishJobUpload() {
        androidx.core.view.f_2 holder = (androidx.core.view.f_2) this.payload;
        // The parameters of the job that just finished are passed on unchanged to the service's c
        // method.
        JobParameters jobParameters = (JobParameters) this.target;
        Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
        ((t3_2) (Service) holder.b_4).c(jobParameters);
    }
  
    private void installSecurityProvider() {
        Context context = (Context) this.payload;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        // Any Exception from the call fails the completion source. Success completes it with null,
        // so waiters learn only that the call returned.
        try {
            p3.a_2.b(context);
            taskCompletionSource.setResult(null);
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }

    /**
     * Hands the tracker's current value to every listener in the list.
     */
    private void fillResults() {
        // The size is read once. Each listener receives the same tracker value e, is updated in
        // field b, and is then given its own d and that value.
        List list = (ArrayList) this.payload;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            q1.b_2 listener = (q1.b_2) list.get(i);
            listener.b = ((r1.d_2) this.target).e;
            listener.d(listener.d, listener.b);
        }
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: /* Deliver the future's outcome to the callback */
                {
                    m0_2 callback = (m0_2) this.target;
                    Future future = (Future) this.payload;
                    // r_2 futures can report a failure directly through p(); a non-null failure
                    // skips p0_2.c entirely.
                    if (future instanceof r_2) {
                        Throwable failure = ((r_2) future).p();
                        if (failure != null) {
                            callback.onFailure(failure);
                            return;
                        }
                    }
                    Object value;
                    try {
                        value = p0_2.c(future);
                    } catch (ExecutionException th) {
                        // The ExecutionException wrapper is removed, so the callback sees the
                        // task's own exception.
                        callback.onFailure(th.getCause());
                        return;
                    } catch (RuntimeException th2) {
                        callback.onFailure(th2);
                        return;
                    } catch (Error th3) {
                        callback.onFailure(th3);
                        return;
                    }
                    // Reached only when p0_2.c returned without throwing, so exactly one of
                    // onSuccess and onFailure runs.
                    callback.onSuccess(value);
                    return;
                }
            case 1: /* Run the task, then notify the executor */
                {
                    androidx.room.q_2 executor = (androidx.room.q_2) this.target;
                    try {
                        ((Runnable) this.payload).run();
                    } finally {
                        // In finally, so the executor is notified even when the task throws; the
                        // exception still propagates after a().
                        executor.a();
                    }
                    return;
                }
            case 2: /* Pass the retrieved font to the callback */
                {
                    androidx.core.graphics.b_2 fontRequest = (androidx.core.graphics.b_2) this.payload;
                    Typeface typeface = (Typeface) this.target;
                    ResourcesCompat.FontCallback fontCallback = fontRequest.f;
                    // A request without a callback drops the font silently.
                    if (fontCallback != null) {
                        fontCallback.onFontRetrieved(typeface);
                    }
                    return;
                }
            case 3:
                ((d0.f_2) this.payload).accept(this.target);
                return;
            case 4:
                ((d7.m_2) this.target).B((d7.c1_2) this.payload);
                return;
            case 5: /* Reuse the stored app set ID, or create a new one when it is missing or expired */
                {
                    g3.e_2 appSetClient = (g3.e_2) this.payload;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                    Context context = appSetClient.a;
                    // The ID and its last-used time are read separately. A missing time gives -1,
                    // which in turn gives expiry -1.
                    String string = g3.e_2.a(context).getString("app_set_id", null);
                    long lastUsedTime = g3.e_2.a(context).getLong("app_set_id_last_used_time", -1L);
                    // The ID expires 390 days after its last use
                    long expiryTime = lastUsedTime != -1L ? 33696000000L + lastUsedTime : -1L;
                    // Reuse needs both a stored ID and a current time no later than expiry. With
                    // lastUsedTime = T, the ID is reused until T + 33696000000 ms. With no
                    // recorded time the expiry is -1, so any stored ID is replaced.
                    if (string != null && System.currentTimeMillis() <= expiryTime) {
                        try {
                            // Called on both paths; its g3.d_2 failure fails the completion source
                            // instead of returning an ID.
                            g3.e_2.b(context);
                        } catch (g3.d_2 e) {
                            taskCompletionSource.setException(e);
                            return;
                        }
                    } else {
                        // A fresh random UUID string replaces the missing or expired ID.
                        string = UUID.randomUUID().toString();
                        try {
                            // commit() is synchronous and returns false when the write fails; that
                            // turns into a g3.d_2 and fails the completion source.
                            if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string)
                                    .commit()) {
                                String valueOf = String.valueOf(context.getPackageName());
                                Log.e("AppSet", valueOf.length() != 0 ? "Failed to store app set ID generated for App ".concat(valueOf) : new String("Failed to store app set ID generated for App "));
                                throw new g3.d_2("Failed to store the app set ID.");
                            }
                            g3.e_2.b(context);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("app_set_id_storage", 0);
                            long currentTimeMillis = System.currentTimeMillis();
                            // The creation time is written only after the ID itself was stored and
                            // b(context) succeeded. A failure here still leaves the new ID in
                            // storage.
                            if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis)
                                    .commit()) {
                                String valueOf = String.valueOf(context.getPackageName());
                                Log.e("AppSet", valueOf.length() != 0 ? "Failed to store app set ID creation time for App ".concat(valueOf) : new String("Failed to store app set ID creation time for App "));
                                throw new g3.d_2("Failed to store the app set ID creation time.");
                            }
                        } catch (g3.d_2 e) {
                            taskCompletionSource.setException(e);
                            return;
                        }
                    }
                    // Reached on both the reuse and the create path. Scope 1 is
                    // AppSetIdInfo.SCOPE_APP.
                    taskCompletionSource.setResult(new AppSetIdInfo(string, 1));
                    return;
                }
            case 6: /* Run queued tasks, handing the worker back after 16 of them */
                try {
                    // Counts tasks run by this pass, excluding the first, to limit how many run
                    // before the worker is offered back.
                    int i = 0;
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable th4) {
                            // A throwing task is passed to the handler and the loop continues, so
                            // one failure does not stop the queue.
                            d7.g0_2.t(i6.h_2.a, th4);
                        }
                        // I() gives the next queued task; null ends this runnable with the queue
                        // empty.
                        Runnable runnable = ((i7.h_2) this.target).I();
                        if (runnable == null) {
                            return;
                        }
                        this.payload = runnable;
                        // After 16 further tasks, i7.b_2.j is consulted. When it returns true,
                        // i7.b_2.i is given this runnable and the loop returns; otherwise draining
                        // continues and the count keeps rising.
                        if (++i >= 16) {
                            i7.h_2 dispatcher = (i7.h_2) this.target;
                            if (i7.b_2.j(dispatcher.d, dispatcher)) {
                                i7.h_2 currentDispatcher = (i7.h_2) this.target;
                                i7.b_2.i(currentDispatcher.d, currentDispatcher, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    i7.h_2 dispatcher = (i7.h_2) this.target;
                    // The counter is decremented under dispatcher.h before the throwable is
                    // rethrown.
                    synchronized (dispatcher.h) {
                        i7.h_2.i.decrementAndGet(dispatcher);
                    }
                    throw th;
                }
            case 7: /* Complete the completion source when the task completes */
                ((q1_2) this.payload).zza().addOnCompleteListener(new j3.t_2((TaskCompletionSource) this.target, 0));
                return;
            case 8: /* Run the request when authenticated, fail it when authentication failed, otherwise queue it */
                {
                    j3.u_2 client = (j3.u_2) this.payload;
                    j3.q_2 request = (j3.q_2) this.target;
                    com.google.android.gms.common.internal.n0.e("Must be called on the main thread.");
                    j3.p_2 authState = (j3.p_2) client.a_5.get();
                    // Authenticated requests run at once against the client's API and report on
                    // p1_2.INSTANCE through q4.b_2 with 14.
                    if (authState == j3.p_2.AUTHENTICATED) {
                        GoogleApi api = (GoogleApi) client.e.get();
                        request.a.a(api).addOnCompleteListener(p1_2.INSTANCE, new q4.b_2(request, 14));
                    } else if (authState == j3.p_2.AUTHENTICATION_FAILED) {
                        // Status code 4 is put into an ApiException that fails the request's
                        // completion source, so the caller is not left waiting.
                        ApiException e = new ApiException(new Status(4));
                        request.b.setException(e);
                    } else {
                        // Any other state queues the request in client.c, to be handled once the
                        // state changes.
                        client.c.add(request);
                    }
                    return;
                }
            case 9:
                {
                    d7.m_2 continuation = (d7.m_2) this.payload;
                    try {
                        // get() blocks this thread until the future is done; the value resumes the
                        // continuation directly.
                        continuation.resumeWith(((ListenableFuture) this.target).get());
                    } catch (Throwable th5) {
                        // The throwable's cause is preferred. For example, an ExecutionException
                        // resumes with the task's own exception, while a bare
                        // CancellationException without a cause is used itself.
                        Throwable cause = th5.getCause();
                        if (cause == null) {
                            cause = th5;
                        }
                        // Cancellation goes to continuation.k; any other failure resumes with the
                        // cause wrapped in e6.f_2.
                        if (th5 instanceof CancellationException) {
                            continuation.k(cause);
                        } else {
                            continuation.resumeWith(new e6.f_2(cause));
                        }
                    }
                    return;
                }
            case 10:
                {
                    o8 notifier = (o8) this.payload;
                    t7_2 update = (t7_2) this.target;
                    // The listener is notified with an n6_2 that carries the notifier, the update
                    // and 1.
                    notifier.a.notifyListener(new n6_2(notifier, update, 1));
                    return;
                }
            case 11: /* Schedule the work spec */
                {
                    k1.p_2 workLogger = k1.p_2.c();
                    String tag = m1.a_2.d;
                    t1.o_2[] specs = new t1.o_2[1];
                    t1.o_2 spec = (t1.o_2) this.payload;
                    // The spec id is used only in the log message; the array of one spec goes to
                    // the target's scheduler.
                    String id = spec.a;
                    specs[0] = spec;
                    workLogger.a(tag, p6_2.m("Scheduling work ", id));
                    ((m1.a_2) this.target).a.a(specs);
                    return;
                }
            case 12:
                {
                    a2_2 component = (a2_2) this.payload;
                    component.a();
                    // When o.a_2.a() returns true, the work is not done here: this same runnable
                    // is handed to component.e().p.
                    if (o.a_2.a()) {
                        component.e().p(this);
                    } else {
                        o3.n_2 delayedTask = (o3.n_2) this.target;
                        // The task is taken only once. For example, c = 1234 is cleared to 0 and
                        // a() runs; a second run finds 0 and skips a().
                        boolean scheduled = delayedTask.c != 0L;
                        delayedTask.c = 0L;
                        if (scheduled) {
                            delayedTask.a();
                        }
                    }
                    return;
                }
            case 13: /* Query the Install Referrer service */
                {
                    f1_2 connection = (f1_2) this.target;
                    r1_2 app = connection.b.b;
                    o1_2 worker = app.g;
                    r1_2.l(worker);
                    // worker.g() runs before the remote call, which keeps the query on the path
                    // that method requires.
                    worker.g();
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", connection.a);
                    final v5_2 referrerService = (v5_2) this.payload;
                    try {
                        BaseProxy proxy = (t5) referrerService;
                        // Builds the request parcel, writes the bundle holding only the package
                        // name, and transacts with code 1.
                        Parcel data = proxy.F();
                        s5.b(data, bundle);
                        Parcel reply = proxy.s(1, data);
                        Bundle result = (Bundle) s5.a(reply, Bundle.CREATOR);
                        // The reply is recycled once the Bundle has been read from it; the request
                        // parcel from F() is not recycled here.
                        reply.recycle();
                        // A null reply Bundle is logged as an error; transport exceptions land in
                        // the catch below with their message logged.
                        if (result == null) {
                            o3.u0_2 logger = app.f;
                            r1_2.l(logger);
                            logger.f.b("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e3) {
                        o3.u0_2 logger = app.f;
                        r1_2.l(logger);
                        logger.f.c(e3.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                    o1_2 currentWorker = app.g;
                    r1_2.l(currentWorker);
                    currentWorker.g();
                    throw new IllegalStateException("Unexpected call on client side");
                }
            case 14: /* Initialize the measurement components */
                {
                    final r1_2 app = (r1_2) this.target;
                    i2_2 initArgs = (i2_2) this.payload;
                    // Stays empty unless the init metadata carries an extras bundle with
                    // runtime_google_app_id.
                    String runtimeAppId = "";
                    o1_2 worker = app.g;
                    o3.u0_2 logger = app.f;
                    o3.e1_2 storage = app.e;
                    t4_2 utils = app.i;
                    r1_2.l(worker);
                    worker.g();
                    o3.g_2 config = app.d;
                    // Each component is built, initialized with i() or j() and stored on app in
                    // this order: monitor, identity, data store and service. They must exist
                    // before the steps below use app.t, app.q and app.r.
                    o3.p_2 monitor = new o3.p_2(app);
                    monitor.j();
                    app.s = monitor;
                    com.google.android.gms.internal.measurement.p6_2 metadata = initArgs.d;
                    // Missing metadata gives a version of 0 and no runtime app id.
                    long metaDataVersion = metadata == null ? 0L : metadata.f;
                    if (metadata != null) {
                        BaseBundle extras = metadata.i;
                        if (extras != null) {
                            runtimeAppId = extras.getString("runtime_google_app_id", "");
                        }
                    }
                    o3.l0 identity = new o3.l0(app, initArgs.c, metaDataVersion, runtimeAppId);
                    identity.i();
                    app.t = identity;
                    o3.n0 dataStore = new o3.n0(app);
                    dataStore.i();
                    app.q = dataStore;
                    q3_2 service = new q3_2(app);
                    service.i();
                    app.r = service;
                    r1_2 utilsApp = utils.a;
                    // Each component keeps its own initialized flag b_4. A second initialization
                    // logs and breaks out of the switch, which skips all remaining setup in this
                    // case.
                    if (utils.b_4) {
                        a4.d_2.m("Can't initialize twice");
                        break;
                    }
                    utils.g();
                    // A zero ID is redrawn once; if the second draw is also zero a warning is
                    // logged, and the value drawn is stored either way.
                    Random random = new SecureRandom();
                    long nextLong = random.nextLong();
                    if (nextLong == 0L) {
                        nextLong = random.nextLong();
                        if (nextLong == 0L) {
                            o3.u0_2 utilsLogger = utils.a.f;
                            r1_2.l(utilsLogger);
                            utilsLogger.i.b("Utils falling back to Random for random id");
                        }
                    }
                    utils.d.set(nextLong);
                    // Each finished component adds one to app.C. The total is compared with app.A
                    // further down to spot components that never initialized.
                    utilsApp.C.incrementAndGet();
                    utils.b_4 = true;
                    if (storage.b_4) {
                        a4.d_2.m("Can't initialize twice");
                        break;
                    }
                    storage.c = storage.a.a.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                    // Records whether the preferences had been opened before; on the first launch
                    // it is false and the flag is then written as true.
                    storage.r = storage.c.getBoolean("has_been_opened", false);
                    if (!storage.r) {
                        SharedPreferences.Editor edit = storage.c.edit();
                        edit.putBoolean("has_been_opened", true);
                        edit.apply();
                    }
                    // Negative values of setting d are clamped to 0 before the o3.d1_2 is built.
                    storage.e = new o3.d1_2(storage, Math.max(0L, ((Long) o3.d0_2.d.a(null)).longValue()));
                    storage.a.C.incrementAndGet();
                    storage.b_4 = true;
                    o3.l0 appIdentity = app.t;
                    if (appIdentity.b_4) {
                        a4.d_2.m("Can't initialize twice");
                        break;
                    }
                    r1_2 identityApp = appIdentity.a;
                    o3.u0_2 identityLogger = identityApp.f;
                    r1_2.l(identityLogger);
                    identityLogger.n.d(appIdentity.j, appIdentity.i, "sdkVersion bundled with app, dynamiteVersion");
                    Context context = identityApp.a;
                    String packageName = context.getPackageName();
                    PackageManager packageManager = context.getPackageManager();
                    String installer = "unknown";
                    String appName = "Unknown";
                    String versionName = "Unknown";
                    // Stays Integer.MIN_VALUE when there is no package manager or no package info.
                    int versionCode = Integer.MIN_VALUE;
                    if (packageManager == null) {
                        r1_2.l(identityLogger);
                        identityLogger.f.c(o3.u0_2.o(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                    } else {
                        try {
                            installer = packageManager.getInstallerPackageName(packageName);
                        } catch (IllegalArgumentException e) {
                            r1_2.l(identityLogger);
                            identityLogger.f.c(o3.u0_2.o(packageName), "Error retrieving app installer package name. appId");
                        }
                        // A null installer becomes "manual_install", and the one named store
                        // installer becomes an empty string; any other name is kept.
                        if (installer == null) {
                            installer = "manual_install";
                        } else if ("com.android.vending".equals(installer)) {
                            installer = "";
                        }
                        try {
                            // NameNotFoundException is logged along with appName, which at that
                            // point is still the default "Unknown".
                            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                            if (packageInfo != null) {
                                CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                if (!TextUtils.isEmpty(applicationLabel)) {
                                    appName = applicationLabel.toString();
                                }
                                versionName = packageInfo.versionName;
                                versionCode = packageInfo.versionCode;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            r1_2.l(identityLogger);
                            identityLogger.f.d(o3.u0_2.o(packageName), appName, "Error retrieving package info. appId, appName");
                        }
                    }
                    appIdentity.c = packageName;
                    appIdentity.f = installer;
                    appIdentity.d = versionName;
                    appIdentity.e = versionCode;
                    appIdentity.g = appName;
                    // Identity fields are assigned even on the error paths, so they hold the
                    // defaults above when lookups failed.
                    appIdentity.h = 0L;
                    int scionState = identityApp.g();
                    // Only state 0 means collection is enabled. States 1, 3, 4, 6, 7 and 8 log
                    // their reason, and any other value, for example 2 or 5, logs a generic
                    // message plus an invalid-state error.
                    if (scionState == 0) {
                        r1_2.l(identityLogger);
                        identityLogger.n.b("App measurement collection enabled");
                    } else if (scionState == 1) {
                        r1_2.l(identityLogger);
                        identityLogger.l.b("App measurement deactivated via the manifest");
                    } else if (scionState == 8) {
                        r1_2.l(identityLogger);
                        identityLogger.l.b("App measurement disabled due to denied storage consent");
                    } else if (scionState == 3) {
                        r1_2.l(identityLogger);
                        identityLogger.l.b("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                    } else if (scionState == 4) {
                        r1_2.l(identityLogger);
                        identityLogger.l.b("App measurement disabled via the manifest");
                    } else if (scionState == 6) {
                        r1_2.l(identityLogger);
                        identityLogger.k.b("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                    } else if (scionState == 7) {
                        r1_2.l(identityLogger);
                        identityLogger.l.b("App measurement disabled via the global data collection setting");
                    } else {
                        r1_2.l(identityLogger);
                        identityLogger.l.b("App measurement disabled");
                        r1_2.l(identityLogger);
                        identityLogger.g.b("Invalid scion state in identity");
                    }
                    appIdentity.o = "";
                    try {
                        // A preset m wins; otherwise the id comes from f2_2.b with the context and
                        // p. An empty result is stored as "".
                        String googleAppId = appIdentity.m;
                        if (TextUtils.isEmpty(googleAppId)) {
                            googleAppId = f2_2.b(context, identityApp.p);
                        }
                        appIdentity.o = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
                        // The enabled message is logged only for state 0, so disabled apps do not
                        // report an app id here.
                        if (scionState == 0) {
                            r1_2.l(identityLogger);
                            identityLogger.n.d(appIdentity.c, appIdentity.o, "App measurement enabled for app package, google app id");
                        }
                    } catch (IllegalStateException e) {
                        r1_2.l(identityLogger);
                        identityLogger.f.d(o3.u0_2.o(packageName), e, "Fetching Google App Id failed with exception. appId");
                    }
                    List<String> list = null;
                    appIdentity.k = null;
                    o3.g_2 identityConfig = identityApp.d;
                    r1_2 configApp = identityConfig.a;
                    com.google.android.gms.common.internal.n0.f("analytics.safelisted_events");
                    BaseBundle metaData = identityConfig.s();
                    Integer resourceId;
                    // The safelist comes from a string-array resource whose id is under the
                    // manifest key. A missing bundle or key leaves resourceId null, and no list is
                    // loaded.
                    if (metaData == null) {
                        o3.u0_2 configLogger = configApp.f;
                        r1_2.l(configLogger);
                        configLogger.f.b("Failed to load metadata: Metadata bundle is null");
                        resourceId = null;
                    } else if (metaData.containsKey("analytics.safelisted_events")) {
                        resourceId = metaData.getInt("analytics.safelisted_events");
                    } else {
                        resourceId = null;
                    }
                    if (resourceId != null) {
                        try {
                            String[] stringArray = configApp.a.getResources().getStringArray(resourceId);
                            if (stringArray != null) {
                                list = Arrays.asList(stringArray);
                            }
                        } catch (Resources.NotFoundException e2) {
                            o3.u0_2 configLogger = configApp.f;
                            r1_2.l(configLogger);
                            configLogger.f.c(e2, "Failed to load string array from metadata: resource not found");
                        }
                    }
                    // The list is only used when it is missing or every event name is valid
                    boolean useList = true;
                    // An empty list is ignored. If any name fails k0, the whole list is dropped;
                    // for example, ["a", "bad!"] stops at the second name and k stays null.
                    if (list != null) {
                        if (list.isEmpty()) {
                            r1_2.l(identityLogger);
                            identityLogger.k.b("Safelisted event list is empty. Ignoring");
                            useList = false;
                        } else {
                            for (String eventName : list) {
                                t4_2 identityUtils = identityApp.i;
                                r1_2.j(identityUtils);
                                if (!identityUtils.k0("safelisted event", eventName)) {
                                    useList = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (useList) {
                        appIdentity.k = list;
                    }
                    if (packageManager != null) {
                        // Without a package manager n is 0; otherwise it reflects w2.b_2.s on the
                        // context.
                        appIdentity.n = w2.b_2.s(context) ? 1 : 0;
                    } else {
                        appIdentity.n = 0;
                    }
                    appIdentity.a.C.incrementAndGet();
                    appIdentity.b_4 = true;
                    a3_2 jobs = new a3_2(app);
                    jobs.i();
                    app.u = jobs;
                    if (jobs.b_4) {
                        a4.d_2.m("Can't initialize twice");
                        break;
                    }
                    // The scheduler comes from getSystemService("jobscheduler") before the
                    // component is counted as initialized.
                    jobs.c = (JobScheduler) jobs.a.a.getSystemService("jobscheduler");
                    jobs.a.C.incrementAndGet();
                    jobs.b_4 = true;
                    r1_2.l(logger);
                    o3.s0_2 debugLog = logger.m;
                    o3.s0_2 infoLog = logger.l;
                    o3.s0_2 verboseLog = logger.n;
                    o3.s0_2 errorLog = logger.f;
                    config.m();
                    // The version number is logged as a plain value with the message.
                    infoLog.c(161000L, "App measurement initialized, version");
                    r1_2.l(logger);
                    infoLog.b("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                    final String appId = identity.m();
                    // The log text depends on utils.L with the app id and config.c: it shows how
                    // to disable faster debug logging when L is true and how to enable it
                    // otherwise.
                    if (utils.L(appId, config.c)) {
                        r1_2.l(logger);
                        infoLog.b("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        r1_2.l(logger);
                        infoLog.b("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(appId)));
                    }
                    r1_2.l(logger);
                    debugLog.b("Debug-level message logging enabled");
                    int expectedComponents = app.A;
                    AtomicInteger initializedComponents = app.C;
                    // app.A is the expected number of components; each one that finished
                    // incremented app.C. A shortfall is logged but initialization carries on.
                    if (expectedComponents != initializedComponents.get()) {
                        r1_2.l(logger);
                        errorLog.d(app.A, initializedComponents.get(), "Not all components initialized");
                    }
                    // Set after every component was created or initialization was attempted, and
                    // before the consent and upload steps that follow.
                    app.v = true;
                    long firstOpenTime = app.D;
                    d2_2 analyticsStorage = d2_2.ANALYTICS_STORAGE;
                    w2_2 frontend = app.m;
                    o1_2 currentWorker = app.g;
                    r1_2.l(currentWorker);
                    currentWorker.g();
                    r1_2.i(app.u);
                    // Upload state 2 asks for an upload job to be scheduled; trigger availability
                    // is checked only when the P0 flag is on.
                    int uploadState = app.u.l();
                    j4_2.a();
                    boolean triggersEnabled = config.r(null, o3.d0_2.P0);
                    boolean scheduleUpload = uploadState == 2;
                    // Register the receiver when trigger URIs are available or an upload job is needed
                    boolean triggersAvailable = false;
                    if (triggersEnabled) {
                        utils.g();
                        triggersAvailable = utils.D() == 1L;
                    }
                    if (triggersAvailable || scheduleUpload) {
                        utils.g();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                        g.p_2 receiver = new g.p_2(utilsApp);
                        // Flag value 2 is ContextCompat.RECEIVER_EXPORTED. The receiver listens
                        // for both the triggers and batches actions.
                        ContextCompat.registerReceiver(utilsApp.a, receiver, filter, 2);
                        o3.u0_2 utilsLogger = utilsApp.f;
                        r1_2.l(utilsLogger);
                        utilsLogger.m.b("Registered app receiver");
                        if (scheduleUpload) {
                            r1_2.i(app.u);
                            // The upload job is scheduled with the C setting only when state 2
                            // asked for it, and only inside the registration branch.
                            app.u.k((Long) o3.d0_2.C.a(null));
                        }
                    }
                    f1.b_2 storedId = storage.g;
                    e2_2 storedConsent = storage.n();
                    int consentSource = storedConsent.b;
                    b2_2 adStorageDefault = config.w("google_analytics_default_allow_ad_storage", false);
                    b2_2 analyticsStorageDefault = config.w("google_analytics_default_allow_analytics_storage", false);
                    b2_2 uninitialized = b2_2.UNINITIALIZED;
                    e2_2 consent;
                    // Manifest defaults are applied with source -10 only if at least one of the
                    // two is set and e2_2.l lets -10 override the stored consent_source, which is
                    // 100 when absent.
                    if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized)
                            && e2_2.l(-10, storage.k().getInt("consent_source", 100))) {
                        EnumMap map = new EnumMap<>(d2_2.class);
                        map.put(d2_2.AD_STORAGE, adStorageDefault);
                        map.put(analyticsStorage, analyticsStorageDefault);
                        consent = new e2_2(map, -10);
                    } else if (!TextUtils.isEmpty(app.q().n())) {
                        // With an app id and a stored source of 0, 10, 30 or 40, an empty consent
                        // at source -10 is passed with false, and the stored consent is then used.
                        if (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 40) {
                            r1_2.k(frontend);
                            frontend.C(new e2_2(-10), false);
                        }
                        consent = null;
                    } else {
                        consent = null;
                    }
                    if (consent != null) {
                        r1_2.k(frontend);
                        frontend.C(consent, true);
                    } else {
                        // Without manifest defaults, the stored consent is what G receives.
                        consent = storedConsent;
                    }
                    r1_2.k(frontend);
                    r1_2 frontendApp = frontend.a;
                    frontend.G(consent);
                    storage.g();
                    // The source of the stored DMA settings decides whether the manifest
                    // ad-user-data default may override them.
                    int dmaSource = o3.o_2.b(storage.k().getString("dma_consent_settings", null)).a;
                    b2_2 adPersonalizationDefault = config.w("google_analytics_default_allow_ad_personalization_signals", true);
                    if (adPersonalizationDefault != uninitialized) {
                        r1_2.l(logger);
                        verboseLog.c(adPersonalizationDefault, "Default ad personalization consent from Manifest");
                    }
                    b2_2 adUserDataDefault = config.w("google_analytics_default_allow_ad_user_data", true);
                    // The same -10 precedence test as for storage consent. Without a usable
                    // default, an app id with a stored DMA source of 0 or 30 gets null values at
                    // -10.
                    if (adUserDataDefault != uninitialized && e2_2.l(-10, dmaSource)) {
                        r1_2.k(frontend);
                        EnumMap map = new EnumMap<>(d2_2.class);
                        map.put(d2_2.AD_USER_DATA, adUserDataDefault);
                        frontend.B(new o3.o_2(map, -10, null, null), true);
                    } else if (!TextUtils.isEmpty(app.q().n()) && (dmaSource == 0 || dmaSource == 30)) {
                        r1_2.k(frontend);
                        frontend.B(new o3.o_2((Boolean) null, -10, (Boolean) null, (String) null), true);
                    }
                    Boolean tcfEnabled = config.t("google_analytics_tcf_data_enabled");
                    // A missing setting counts as enabled, so only an explicit false turns the TCF
                    // client off.
                    if (tcfEnabled == null || tcfEnabled) {
                        r1_2.l(logger);
                        debugLog.b("TCF client enabled.");
                        r1_2.k(frontend);
                        frontend.g();
                        o3.u0_2 frontendLogger = frontendApp.f;
                        r1_2.l(frontendLogger);
                        frontendLogger.m.b("Register tcfPrefChangeListener.");
                        // Both listener objects are created together and only once; the same v2_2
                        // is then registered with storage.l().
                        if (frontend.t == null) {
                            frontend.u = new k2_2(frontend, frontendApp, 2);
                            frontend.t = new v2_2(frontend);
                        }
                        o3.e1_2 frontendStorage = frontendApp.e;
                        r1_2.j(frontendStorage);
                        frontendStorage.l().registerOnSharedPreferenceChangeListener(frontend.t);
                        r1_2.k(frontend);
                        frontend.m();
                    }
                    o3.c1_2 firstOpen = storage.f;
                    // The first-open time is written only while the stored value is still 0, so
                    // later starts keep the original time.
                    if (firstOpen.a() == 0L) {
                        r1_2.l(logger);
                        verboseLog.c(firstOpenTime, "Persisting first open");
                        firstOpen.b(firstOpenTime);
                    }
                    r1_2.k(frontend);
                    o3.q1_2 state = frontend.q;
                    // The value w is cleared only when both d() and c() hold.
                    if (state.d() && state.c()) {
                        o3.e1_2 stateStorage = state.a.e;
                        r1_2.j(stateStorage);
                        stateStorage.w.b(null);
                    }
                    // When h() is false, the checks below run only if d() holds; they log missing
                    // permissions and components but do not stop the rest of setup.
                    if (!app.h()) {
                        if (app.d()) {
                            if (!utils.J("android.permission.INTERNET")) {
                                r1_2.l(logger);
                                errorLog.b("App is missing INTERNET permission");
                            }
                            if (!utils.J("android.permission.ACCESS_NETWORK_STATE")) {
                                r1_2.l(logger);
                                errorLog.b("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context appContext = app.a;
                            // The receiver and service registrations are checked only when neither
                            // w2.c_2's l() nor config.j() holds.
                            if (!w2.c_2.a(appContext).l() && !config.j()) {
                                if (!t4_2.b0(appContext)) {
                                    r1_2.l(logger);
                                    errorLog.b("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!t4_2.B(appContext)) {
                                    r1_2.l(logger);
                                    errorLog.b("AppMeasurementService not registered/enabled");
                                }
                            }
                            r1_2.l(logger);
                            errorLog.b("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        if (!TextUtils.isEmpty(app.q().n())) {
                            String gmpAppId = app.q().n();
                            storage.g();
                            String storedGmpAppId = storage.k().getString("gmp_app_id", null);
                            boolean gmpAppIdEmpty = TextUtils.isEmpty(gmpAppId);
                            boolean storedGmpAppIdEmpty = TextUtils.isEmpty(storedGmpAppId);
                            // A recheck needs both ids non-empty and different. For example,
                            // stored "A" with new "B" clears storage, while a first run with
                            // nothing stored only records the id.
                            if (!gmpAppIdEmpty && !storedGmpAppIdEmpty) {
                                com.google.android.gms.common.internal.n0.i(gmpAppId);
                                if (!gmpAppId.equals(storedGmpAppId)) {
                                    r1_2.l(logger);
                                    infoLog.b("Rechecking which service to use due to a GMP App Id change");
                                    storage.g();
                                    storage.g();
                                    Boolean measurementEnabled;
                                    // measurement_enabled is saved before clear() and written back
                                    // afterwards, so it is the one preference that survives the id
                                    // change.
                                    if (storage.k().contains("measurement_enabled")) {
                                        measurementEnabled = storage.k().getBoolean("measurement_enabled", true);
                                    } else {
                                        measurementEnabled = null;
                                    }
                                    SharedPreferences.Editor editor = storage.k().edit();
                                    editor.clear();
                                    editor.apply();
                                    if (measurementEnabled != null) {
                                        storage.g();
                                        SharedPreferences.Editor editor2 = storage.k().edit();
                                        editor2.putBoolean("measurement_enabled", measurementEnabled);
                                        editor2.apply();
                                    }
                                    // After the id change the data store, service state and stored
                                    // ID are reset, and first open is rewritten with
                                    // firstOpenTime.
                                    app.n().k();
                                    app.r.o();
                                    app.r.m();
                                    firstOpen.b(firstOpenTime);
                                    storedId.b(null);
                                }
                            }
                            String newGmpAppId = app.q().n();
                            storage.g();
                            // The current id is stored after any recheck, so the next start
                            // compares against it.
                            SharedPreferences.Editor editor = storage.k().edit();
                            editor.putString("gmp_app_id", newGmpAppId);
                            editor.apply();
                        }
                        // Denied analytics storage clears the stored ID before it is copied into
                        // the frontend's g.
                        if (!storage.n().i(analyticsStorage)) {
                            storedId.b(null);
                        }
                        r1_2.k(frontend);
                        String storedValue = storedId.a();
                        frontend.g.set(storedValue);
                        try {
                            // Loading the class only tests whether it is present; if it is absent,
                            // any stored rollouts are cleared.
                            utilsApp.a.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e2) {
                            f1.b_2 rollouts = storage.v;
                            if (!TextUtils.isEmpty(rollouts.a())) {
                                r1_2.l(logger);
                                logger.i.b("Remote config removed with active feature rollouts");
                                rollouts.b(null);
                            }
                        }
                        if (!TextUtils.isEmpty(app.q().n())) {
                            boolean enabled = app.d();
                            SharedPreferences preferences = storage.c;
                            // The deferred flag is written only when the preference is absent and
                            // config.u() is false; it stores the opposite of enabled.
                            if ((preferences == null || !preferences.contains("deferred_analytics_collection"))
                                    && !config.u()) {
                                storage.o(!enabled);
                            }
                            if (enabled) {
                                r1_2.k(frontend);
                                frontend.s();
                            }
                            y3_2 tracker = app.h;
                            r1_2.k(tracker);
                            tracker.e.p();
                            // Runs only with a non-empty app id, after the frontend is started
                            // when collection is enabled.
                            app.o().k(new AtomicReference<>());
                            app.o().l(storage.y.t());
                        }
                    }
                    j4_2.a();
                    if (config.r(null, o3.d0_2.P0)) {
                        utils.g();
                        if (utils.D() == 1L) {
                            // The delay is max(500, w0 seconds × 1000 + a random 0 to 4999 − ms
                            // since boot). For example, with w0 = 60, random 2000 and 10000 ms
                            // since boot, it is 52000 ms; long after boot the result falls to 500.
                            long delaySeconds = ((Integer) o3.d0_2.w0.a(null)).intValue();
                            int nextInt = new Random().nextInt(5000);
                            long max = Math.max(500L,
                                    delaySeconds * 1000L + nextInt - SystemClock.elapsedRealtime());
                            if (max > 500L) {
                                r1_2.l(logger);
                                verboseLog.c(max, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                            }
                            r1_2.k(frontend);
                            frontend.g();
                            if (frontend.l == null) {
                                // The k2_2 with 0 is created once and reused; b(max) schedules it
                                // after the computed delay.
                                frontend.l = new k2_2(frontend, frontendApp, 0);
                            }
                            frontend.l.b(max);
                        }
                    }
                    // Set last, after every earlier step of this case has run.
                    storage.o.b(true);
                    return;
                }
            case 15: /* Hand the entry on, depending on whether it holds a value */
                {
                    x1_2 owner = (x1_2) this.target;
                    owner.a.V();
                    o3.e_2 entry = (o3.e_2) this.payload;
                    Object value = entry.h.zza();
                    n4_2 manager = owner.a;
                    // zza() decides the handler: null goes to a0 and a value goes to Z. In both
                    // cases nothing happens when Q finds no info for the app id.
                    if (value == null) {
                        String appId = entry.f;
                        com.google.android.gms.common.internal.n0.i(appId);
                        v4_2 info = manager.Q(appId);
                        if (info != null) {
                            manager.a0(entry, info);
                        }
                    } else {
                        String appId = entry.f;
                        com.google.android.gms.common.internal.n0.i(appId);
                        v4_2 info = manager.Q(appId);
                        if (info != null) {
                            manager.Z(entry, info);
                        }
                    }
                    return;
                }
            case 16: /* Retrieve session ID from stored session ID */
                fetchSessionId();
                return;
            case 17:
                ((w2_2) this.target).x((Boolean) this.payload, true);
                return;
            case 18: /* Apply DMA consent settings */
                applyDmaConsent();
                return;
            case 19: // setEventInterceptor
                {
                    final w2_2 component = ((AppMeasurementDynamiteService) this.target).a.m;
                    r1_2.k(component);
                    final l4.d_2 initialProcessor = (l4.d_2) this.payload;
                    component.g();
                    component.h();
                    final g2_2 existingProcessor = component.d;
                    // The check with existingProcessor == null runs only when a different
                    // processor is given, so setting the same instance again skips it.
                    if (initialProcessor != existingProcessor) {
                        com.google.android.gms.common.internal.n0.k("EventInterceptor already set.", existingProcessor == null);
                    }
                    component.d = initialProcessor;
                    return;
                }
            case 20: /* Queue entries not yet recorded in storage */
                enqueueUnsentBatches();
                return;
            case 21: /* Store the identifier and reset when it changed */
                storeUserIdentifier();
                return;
            case 22: /* setCurrentScreen */
                sendCurrentScreen();
                return;
            case 23:
                ((p3_2) this.target).c.r((ComponentName) this.payload);
                return;
            case 24: /* Retry the connection later on error 7777, otherwise give up */
                scheduleRetryOnError();
                return;
            case 25: /* Queue a pending task */
                addPendingTask();
                return;
            case 26: /* Report the processed upload job */
                finishJobUpload();
                return;
            case 27:
                installSecurityProvider();
                return;
            case 28:
                fillResults();
                return;
            default:
                {
                    // In finally, so completion.a() runs even when the target throws; the
                    // exception then propagates.
                    u1.i_2 completion = (u1.i_2) this.payload;
                    try {
                        ((Runnable) this.target).run();
                    } finally {
                        completion.a();
                    }
                    return;
                }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                {
                    // Only kind 0 gets the helper-based text, with the callback stored in a
                    // chained l4.d_2 holder; other kinds use Object.toString().
                    k1.q_2 helper = new k1.q_2(TaskRunnable.class.getSimpleName());
                    m0_2 callback = (m0_2) this.target;
                    l4.d_2 holder = new l4.d_2(8);
                    ((l4.d_2) helper.d).c = holder;
                    helper.d = holder;
                    holder.b = callback;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Builds kind 16. The target must not be null, and payload receives the session ID.
     */
    public TaskRunnable(final w2_2 target, final g6_2 payload) {
        this.kind = 16;
        this.payload = payload;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * General form that sets kind, target and payload from the arguments.
     */
    public TaskRunnable(final Object target, final boolean flag, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds kind 25, where payload is the manager and target is the task queued on it.
     */
    public TaskRunnable(final androidx.core.view.f_2 delegate, final n4_2 payload, final Runnable target) {
        this.kind = 25;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds kind 13, with payload as the remote service and target as the connection.
     */
    public TaskRunnable(f1_2 target, v5_2 payload, f1_2 delegate) {
        this.kind = 13;
        this.payload = payload;
        this.target = target;
    }

    /**
     * General form used for kinds without a dedicated constructor; payload and target must match
     * what run() casts for that kind.
     */
    public TaskRunnable(final int kind, final Object payload, final Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds kind 22. The target must not be null, and payload may be null to clear the current
     * screen.
     */
    public TaskRunnable(final q3_2 target, final d3_2 payload) {
        this.kind = 22;
        this.payload = payload;
        Objects.requireNonNull(target);
        this.target = target;
    }
}
