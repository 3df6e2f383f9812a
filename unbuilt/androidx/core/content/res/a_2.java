/*
 * Packs many unrelated deferred actions into one Runnable type. The constructor stores a mode
 * number, a target object and an argument, and run() switches on the mode. Each branch casts the
 * two objects to the types it expects and calls into the matching SDK or app code. Callers must
 * pair each mode with objects of the right types, or run() throws ClassCastException. Modes 0 to
 * 28 each select a fixed action. Every other value, negatives included, reaches the default
 * branch, which adjusts the current thread and then runs a wrapped Runnable.
 */
package androidx.core.content.res;

import app.core.Logger2;

import ads_mobile_sdk.i03;
import ads_mobile_sdk.jt1;
import ads_mobile_sdk.qh2;
import ads_mobile_sdk.vb3;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.os.Trace;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import buffers.ReadTarget;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.h9;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.internal.n0;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.inject.Provider;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.sdk.controller.v_2;
import com.ironsource.y5;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import handlers.EventHandler;

import values.Empty;

import events.Event;

import http.CallbackExecutor;
import http.CallbackTask;
import http.FinishListener;
import http.FinishedRequestInfo;
import http.JavaRequest;
import http.ResponseDetails;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.obvanex.sdk.android.v2.IContextWrapper;
import jp.obvanex.sdk.android.v2.device.IfaProvider;
import jp.tjkapp.adfurikunsdk.moviereward.GlossomAdsFileBasedQueue;
import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.GlossomAdsEventTracker;

import deferred.Failures;

import org.json.JSONObject;

import providers.DeferredProvider;
import providers.ProviderSet;

import tasks.Completer;
import tasks.Handle;

import threads.ThreadConfig;

import toggles.ToggleEvent;

import tracing.Traces;

import work.EntryKey;
import app.work.TaskHandler;

public final class a_2 implements Runnable {
    /**
     * Second operand for the selected action; its runtime type depends entirely on mMode.
     */
    public final Object mArg;
    /**
     * Despite its name this is the object the action works on, such as a listener, request, map,
     * map entry, string or Integer, chosen by mMode.
     */
    public final Object mClass;
    // Chooses which action run() performs.
    public final int mMode;

    /**
     * No checks happen here; a mode paired with objects of the wrong types only fails later, when
     * run() casts them.
     */
    public a_2(int mode, Object clazz, Object arg) {
        this.mMode = mode;
        this.mClass = clazz;
        this.mArg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mMode;
        Object arg = this.mArg;
        Object target = this.mClass;
        switch (mode) {
            // Modes 0 through 16 hold no logic beyond the casts and hand target and arg unchanged
            // to one method call.
            case 0:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) arg);
                return;
            case 1:
                ((i03) target).b((qh2) arg);
                return;
            case 2:
                jt1.a((jt1) target, (String) arg);
                return;
            case 3:
                vb3.a((Integer) target, (Runnable) arg);
                return;
            case 4:
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) target, (Long) arg);
                return;
            case 5:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) arg);
                return;
            case 6:
                com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) target, (WebView) arg);
                return;
            case 7:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) target, (AppLovinAd) arg);
                return;
            case 8:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) target, (AppLovinNativeAdImpl) arg);
                return;
            case 9:
                ImageViewUtils.b((ImageView) target, (Bitmap) arg);
                return;
            case 10:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) arg);
                return;
            case 11:
                IronSourceThreadManager.p((Runnable) target, (CountDownLatch) arg);
                return;
            case 12:
                v_2.e((v_2) target, (String) arg);
                return;
            case 13:
                InlineStoreActivity.b((Map) target, (y5) arg);
                return;
            case 14:
                UnityAdsImplementation.b((IUnityAdsLoadListener) target, (String) arg);
                return;
            case 15:
                SdkProperties.c((InitializationListener) target, (String) arg);
                return;
            case 16:
                SdkProperties.b((IUnityAdsInitializationListener) target, (String) arg);
                return;
            case 17:
                GlossomAdsEventTracker tracker = (GlossomAdsEventTracker) target;
                String param = (String) arg;
                int trackerValue = GlossomAdsEventTracker.H;
                // Any failure while queuing is swallowed, and a null queue makes the branch a
                // no-op, so this action never throws to the executing thread.
                try {
                    GlossomAdsFileBasedQueue queue = tracker.G;
                    if (queue != null) {
                        HashMap map = new HashMap();
                        // The string is stored under the key "pramString" as it is spelled here,
                        // and q() runs only after the JSON object has been added to the queue.
                        map.put("pramString", param);
                        queue.add(new JSONObject(map));
                        tracker.q();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 18:
                ((EventHandler) target).handle((Event) arg);
                return;
            case 19:
                FinishListener listener = (FinishListener) target;
                FinishedRequestInfo info = (FinishedRequestInfo) arg;
                // Only Exception is caught and logged, so a failing observer cannot break the
                // thread that delivers request events; Errors still propagate.
                try {
                    listener.onRequestFinished(info);
                    return;
                } catch (Exception e) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e);
                    return;
                }
            case 20:
                String name = (String) target;
                CallbackTask callbackTask = (CallbackTask) arg;
                // The callback's name is included in the trace label, so each callback's time is
                // attributed to it.
                Traces.begin("JavaUploadDataSinkBase#executeOnExecutor " + name + " running callback");
                try {
                    callbackTask.run();
                } catch (Throwable th) {
                    // The section is ended on the throwing path too, so a failing callback still
                    // closes it. An error raised while ending it is attached as suppressed instead
                    // of hiding the callback's throwable.
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                Trace.endSection();
                return;
            case 21:
                JavaRequest redirectRequest = (JavaRequest) target;
                ResponseDetails responseDetails = (ResponseDetails) arg;
                CallbackExecutor executor = redirectRequest.callbacks;
                String url = redirectRequest.url;
                // getClass() forces a NullPointerException here if the request has no callback
                // executor, before any task is built.
                executor.getClass();
                // The redirect details and the request's url are handed to a new task that the
                // executor runs under the label "onRedirectReceived".
                executor.execute(new h9(executor, responseDetails, url, 4), "onRedirectReceived");
                return;
            case 22:
                JavaRequest readRequest = (JavaRequest) target;
                ReadTarget readTarget = (ReadTarget) arg;
                // The read is not done here; a CallbackTask wrapping the request and read target
                // is submitted under the label "read".
                readRequest.submit(new CallbackTask(readRequest, readTarget, 2), "read");
                return;
            case 23:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) arg;
                int schedulerValue = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the job scheduler the job is done and should
                // not be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 24:
                // Like modes 0 to 16, this forwards both objects unchanged.
                IfaProvider.a((IContextWrapper) target, (IfaProvider) arg);
                return;
            case 25:
                Completer completer = (Completer) target;
                Handle handle = (Handle) arg;
                Empty empty = Empty.INSTANCE;
                // Empty.INSTANCE serves as the result value, so completion carries a signal but no
                // data.
                completer.complete(handle, empty);
                return;
            case 26:
                Provider provider = (Provider) arg;
                DeferredProvider deferredProvider = (DeferredProvider) target;
                // Once delegate differs from UNSET a provider has already been installed, so a
                // second call only reports the misuse and changes nothing.
                if (deferredProvider.delegate != DeferredProvider.UNSET) {
                    Logger2.report("provide() can be called only once.");
                    return;
                }
                Failures failures;
                // Taking pending and installing the delegate under the same lock means a waiter
                // either lands in pending before the swap or sees the new delegate afterwards. The
                // callbacks then run outside the lock.
                synchronized (deferredProvider) {
                    failures = deferredProvider.pending;
                    deferredProvider.pending = null;
                    deferredProvider.delegate = provider;
                }
                // The waiting callbacks are told of the provider. Throws NullPointerException
                // when pending was already null.
                failures.handle(provider);
                return;
            case 27:
                ProviderSet providerSet = (ProviderSet) target;
                Provider addedProvider = (Provider) arg;
                synchronized (providerSet) {
                    // Until values is created, providers are kept unresolved. After that, each new
                    // provider is resolved immediately with get() and only its value is kept, all
                    // under the set's lock.
                    if (providerSet.values == null) {
                        providerSet.providers.add(addedProvider);
                        return;
                    } else {
                        providerSet.values.add(addedProvider.get());
                        return;
                    }
                }
            case 28:
                Map.Entry entry = (Map.Entry) target;
                ToggleEvent toggleEvent = (ToggleEvent) arg;
                EntryKey entryKey = (EntryKey) entry.getKey();
                // getClass() makes a null key fail with NullPointerException before the flag is
                // read.
                entryKey.getClass();
                boolean enabled = toggleEvent.state.enabled;
                // The singleton is read under the class lock, then passed to n0.i, and the enabled
                // flag is forwarded to its payload's zza while the lock is still held.
                synchronized (TaskHandler.class) {
                    TaskHandler taskHandler = TaskHandler.instance;
                    n0.i(taskHandler);
                    ((AppMeasurementSdk) taskHandler.payload).zza(enabled);
                }
                return;
            default:
                // Reached by every mode outside 0 to 28; the thread priority always changes, while
                // the StrictMode policy changes only when config supplies one.
                ThreadConfig config = (ThreadConfig) target;
                Runnable runnable = (Runnable) arg;
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy threadPolicy = config.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                // The wrapped task runs on the current thread after both settings are applied, and
                // the settings are not restored afterwards.
                runnable.run();
                return;
        }
    }
}
