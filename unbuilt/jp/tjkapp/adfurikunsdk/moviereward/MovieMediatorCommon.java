/*
 * Shared base for a movie ad mediator: it keeps a lifecycle state, a dedicated handler thread and
 * lists of network workers, and turns their progress into tracking events. initialize must run
 * first, since it creates the handler, collections and GetInfo loader that the other methods use.
 * Delivery info flows from GetInfo through getInfoListener into applyAdInfo, which switches load
 * mode and starts or stops the periodic settings tasks. Failures go through the delayed retries of
 * getRetryAdInfo. A 3-second no-fill task watches the worker queue and reports fill or no-fill,
 * and destroy cancels the tasks and quits the thread.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.device.DeviceIdProvider;
import com.common.util.HashUtil;
import com.common.util.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

abstract class MovieMediatorCommon {

    /**
     * Seconds of empty queue before a no-fill event; 300 until the AD_NOFILL event in the loaded
     * info supplies its own interval.
     */
    private int noFillInterval = 300;
    protected int adType;
    protected int maxRetryCount = 3;
    protected ArrayList<AdnetworkWorkerCommon> workers;

    protected GetInfo infoLoader;
    protected String deviceId;
    protected String sessionId;
    protected String adUnitId;
    protected AdfurikunViewHolder viewHolder;
    protected boolean infoFailed = false;

    protected Handler workerHandler;
    protected int pendingCount;
    protected Runnable noFillTask = null;
    protected LinkedList<AdnetworkWorkerCommon> workerQueue;
    /**
     * Per-network lookup records keyed by ad network key; an entry means a lookup was sent and the
     * ad is not yet ready. destroy sets it to null, hence the null checks.
     */
    protected Map<String, AdNetworkReadyInfo> readyInfoMap;

    /**
     * When true, the next reportAppInit sends the app-init event; applyAdInfo sets it back to true
     * each time it runs.
     */
    protected boolean appInitPending = true;
    protected 	boolean enabled = true;
    protected 	boolean active = true;
    protected 	boolean hasError = false;
    /**
     * Load mode from the latest AdInfo, -1 until one is applied. Mode 1 runs the no-fill check on
     * resume; mode 2 stops it and the settings polling.
     */
    protected 	int loadMode = -1;

    protected int getInfoRetryCount = 0;
    /**
     * Seconds counted by the no-fill task while the worker queue stays empty, in steps of 3.
     */
    private int noFillElapsed;
    private boolean testMode;
    private boolean noFillScheduled = false;
    private boolean fillSent = false;

    enum LifeCycleState {
        INIT, START, RESUME, PAUSE, STOP, DESTROY
    }

    private LifeCycleState lifeCycleState;

    protected void initialize(String id, int type) {
        // Hashing the current time together with the unit id gives each mediator instance its own
        // session id.
        sessionId = HashUtil.hash(System.currentTimeMillis() + id);
        adUnitId = id;
        adType = type;

        deviceId = DeviceIdProvider.getDeviceId();
        infoLoader = new GetInfo(adUnitId, deviceId, adType);

        // Ad type 15 gets its own thread name; all other types share the reward name.
        String threadName = 15 == adType
                ? "adfurikun_native_ad_movie"
                : "adfurikun_movie_reward";

        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();

        // Every Runnable in this class is posted to this handler, so they run one at a time on the
        // new thread.
        workerHandler = new Handler(handlerThread.getLooper());

        workers = new ArrayList<>();
        workerQueue = new LinkedList<>();
        readyInfoMap = new HashMap<>();
        lifeCycleState = LifeCycleState.INIT;
    }

    protected void reportAppInit() {
        if (appInitPending) {
            AdfurikunEventTracker.INSTANCE.sendAppInit(this);
            appInitPending = false;
        }
    }

    protected void reportNetworkError() {
        AdfurikunEventTracker.INSTANCE.sendVideoError(this, null, new EventErrorInfo("network_error"));
    }

    protected void reportQueueEmpty() {
        AdfurikunEventTracker.INSTANCE.sendVideoError(this, null, new EventErrorInfo("queue_empty"));
    }

    protected void reportExpired(String key) {
        AdfurikunEventTracker.INSTANCE.sendVideoError(this, key, new EventErrorInfo("expired"));
    }

    protected void reportPlayError(String key, int code, String msg) {
        EventErrorInfo error = new EventErrorInfo("play_error",
                code, msg);
        AdfurikunEventTracker.INSTANCE.sendVideoError(this, key, error);
    }

    /**
     * Does nothing while a no-fill task exists, even one that pause removed from the handler; in
     * that case only resume, with load mode 1, posts it again.
     */
    protected void startNoFillCheck() {
        if (noFillTask == null) {
            noFillElapsed = 0;
            noFillScheduled = true;
            HandlerUtil.post(workerHandler, createNoFillTask());
        }
    }

    protected void stopNoFillCheck() {
        if (noFillTask != null) {
            noFillElapsed = 0;
            noFillScheduled = false;
            HandlerUtil.removeCallbacks(workerHandler, noFillTask);
            noFillTask = null;
        }
    }

    /**
     * Starts a lookup for the worker's network only when the worker is not already in the given
     * list; a null worker or list is ignored.
     */
    protected void lookupIfUnlisted(AdnetworkWorkerCommon worker, List<AdnetworkWorkerCommon> workers) {
        if (worker != null && workers != null) {
            String key = worker.getAdnetworkKey();
            if (!workers.contains(worker)) {
                lookupAdNetwork(key, false);
            }
        }
    }

    /**
     * A repeated lookup for a key that is still pending only bumps its retry count, so the first
     * try time is kept and no second lookup event is sent. A new key, or isRetry true, replaces
     * the record with a fresh try time and sends the lookup event.
     */
    protected void lookupAdNetwork(String adNetworkKey, boolean isRetry) {
        if (hasPendingLookup(adNetworkKey) && !isRetry) {
            if (readyInfoMap != null) {
                AdNetworkReadyInfo info = readyInfoMap.get(adNetworkKey);
                if (info != null) {
                    info.setRetryCount(info.getRetryCount() + 1);
                }
            }
        } else {
            if (readyInfoMap != null) {
                readyInfoMap.put(adNetworkKey,
                        new AdNetworkReadyInfo(adNetworkKey, System.currentTimeMillis()));
            }
            AdfurikunEventTracker.INSTANCE.sendAdLookup(this, adNetworkKey);
        }
    }

    /**
     * Sends the ready event with the pending record's retry count and try time, then drops the
     * record, so a second call for the same key sends nothing until a new lookup.
     */
    protected void markAdReady(String adNetworkKey) {
        if (hasPendingLookup(adNetworkKey)) {
            AdNetworkReadyInfo info = readyInfoMap.get(adNetworkKey);
            if (info != null) {
                info.setReadyTime(System.currentTimeMillis());
                AdfurikunEventTracker.INSTANCE.sendAdReady(this, adNetworkKey,
                        info.getRetryCount(),
                        info.getTryTime());
                readyInfoMap.remove(adNetworkKey);
            }
        }
    }

    protected boolean hasPendingLookup(String adNetworkKey) {
        if (readyInfoMap != null) {
            return readyInfoMap.containsKey(adNetworkKey);
        } else {
            return false;
        }
    }

    protected void clearReadyInfo() {
        if (readyInfoMap != null) {
            readyInfoMap.clear();
        }
    }

    /**
     * Returns false when already started or resumed, so repeated calls do not reinstall the
     * listener; any other state moves to START.
     */
    protected boolean start() {
        if (lifeCycleState == LifeCycleState.START
                || lifeCycleState == LifeCycleState.RESUME) {
            return false;
        }

        lifeCycleState = LifeCycleState.START;
        infoLoader.setGetInfoListener(getInfoListener);
        return true;
    }

    protected boolean resume() {
        if (lifeCycleState == LifeCycleState.RESUME) {
            return false;
        }

        lifeCycleState = LifeCycleState.RESUME;

        // Only load mode 1 polls for no-fill; the flag keeps a second copy of the task from being
        // posted when a check is already scheduled.
        if (1 == loadMode && !noFillScheduled) {
            noFillScheduled = true;
            HandlerUtil.post(workerHandler, createNoFillTask());
        }
        return true;
    }

    protected boolean pause() {
        if (lifeCycleState == LifeCycleState.PAUSE
                || lifeCycleState == LifeCycleState.STOP) {
            return false;
        }

        lifeCycleState = LifeCycleState.PAUSE;

        // Removes the pending task but keeps the noFillTask reference, so createNoFillTask on
        // resume re-posts the same Runnable.
        if (noFillTask != null) {
            noFillScheduled = false;
            HandlerUtil.removeCallbacks(workerHandler, noFillTask);
        }
        return true;
    }

    protected boolean stop() {
        if (lifeCycleState == LifeCycleState.STOP) {
            return false;
        }

        lifeCycleState = LifeCycleState.STOP;
        return true;
    }

    protected boolean isStopped() {
        return lifeCycleState == LifeCycleState.STOP
                || lifeCycleState == LifeCycleState.DESTROY;
    }

    protected void setViewSize(int width, int height) {
        if (viewHolder == null) {
            viewHolder = new AdfurikunViewHolder(width, height);
        } else {
            viewHolder.setWidth(width);
            viewHolder.setHeight(height);
        }
    }

    protected void setViewHolder(AdfurikunViewHolder holder) {
        this.viewHolder = holder;
    }

    protected AdInfo getCurrentAdInfo() {
        if (infoLoader != null) {
            return infoLoader.getCachedAdInfo();
        } else {
            return null;
        }
    }

    protected void setGetInfoListener(GetInfo.GetInfoListener listener) {
        if (infoLoader != null) {
            infoLoader.setGetInfoListener(listener);
        }
    }

    protected AdInfo fetchAdInfo(GetInfo.GetInfoListener listener) {
        if (infoLoader != null) {
            infoLoader.setGetInfoListener(listener);
            return infoLoader.getAdInfo(GetInfo.CacheExpirationSettings.SERVER_SETTINGS);
        } else {
            return null;
        }
    }

    protected LinkedList<AdnetworkWorkerCommon> getWorkerQueue() {
        return workerQueue;
    }

    protected void destroy() {
        lifeCycleState = LifeCycleState.DESTROY;

        HandlerUtil.removeCallbacks(workerHandler, serverSettingsTask);
        HandlerUtil.removeCallbacks(workerHandler, sdkSettingsTask);
        if (infoLoader != null) {
            infoLoader.destroy();
        }
        if (readyInfoMap != null) {
            readyInfoMap.clear();
            readyInfoMap = null;
        }

        HandlerUtil.removeCallbacks(workerHandler, getInfoRetryTask);

        if (noFillTask != null) {
            HandlerUtil.removeCallbacks(workerHandler, noFillTask);
            noFillTask = null;
        }

        for (int i = 0; i < workers.size(); i++) {
            AdnetworkWorkerCommon adnetworkWorker = workers.get(i);
            if (adnetworkWorker != null) {
                adnetworkWorker.destroy();
            }
        }

        workerQueue.clear();
        workers.clear();
        // The handler thread ends with the mediator.
        if (workerHandler != null) {
            // quitSafely lets messages already due run but drops delayed ones, so the
            // self-reposting loops end here.
            workerHandler.getLooper().quitSafely();
        }
    }

    public boolean isTestMode() {
        // Reads the flag from the head of the queue when there is one; with an empty queue it
        // returns the value last seen, false at first.
        if (!workerQueue.isEmpty()) {
            testMode = workerQueue.peek().testMode;
        }
        return testMode;
    }

    protected GetInfo.GetInfoListener getInfoListener = new GetInfo.GetInfoListener() {
        @Override
        public void updateSuccess(AdInfo mAdInfo) {
            // 正常終了したので、リトライカウントを0に戻しておく
            getInfoRetryCount = 0;

            if (mAdInfo == null) {
                return;
            }

            applyAdInfo(mAdInfo, true, false);
        }

        @Override
        public void updateFail(int code, String reason, Exception e) {
            LogUtil.detail_i("adfurikun", "配信情報がありません。" + reason);
            // When stopped, no retry is scheduled and infoFailed is cleared. Otherwise, on the
            // fourth failure in a row a cached AdInfo is applied if one exists; if not, infoFailed
            // becomes true and the settings tasks skip fetching until applyAdInfo clears it.
            if (!isStopped()) {
                AdInfo currentInfo = getRetryAdInfo();
                if (currentInfo != null) {
                    applyAdInfo(currentInfo, false, false);
                } else {
                    // 配信情報がない。
                    infoFailed = true;
                }
            } else {
                infoFailed = false;
            }
        }
    };

    protected void applyAdInfo(AdInfo mAdInfo, boolean isConnected, boolean isNoFillRequest) {
        if (isConnected) {
            // イベント送信
            reportAppInit();
        }

        // The old mode is kept to detect the switch from 2 to 1; a null AdInfo leaves loadMode
        // unchanged but still runs the checks below.
        int oldLoadMode = loadMode;

        if (mAdInfo != null) {
            loadMode = mAdInfo.getLoadMode();
        }
        if (2 == loadMode) {
            stopNoFillCheck();
            HandlerUtil.removeCallbacks(workerHandler, serverSettingsTask);
            HandlerUtil.removeCallbacks(workerHandler, sdkSettingsTask);
        } else if (2 == oldLoadMode && 1 == loadMode) {
            // ロードモードが2から1に変わった場合は設定を更新させる
            scheduleSettingsUpdate(GetInfo.CacheExpirationSettings.SERVER_SETTINGS);
        }

        infoFailed = false;
        // Set again after every apply, so each later call with isConnected true sends the app-init
        // event again.
        appInitPending = true;
    }

    private Runnable createNoFillTask() {
        if (noFillTask == null) {
            noFillTask = new Runnable() {
                @Override
                public void run() {
                    // With no loaded info or no AD_NOFILL event nothing is reported on this tick,
                    // but the task still re-posts itself below.
                    if (infoLoader.getLoadedAdInfo() != null) {
                        Map<String, AdInfoEvent> eventMap = infoLoader.getLoadedAdInfo().adInfoEventMap;
                        AdInfoEvent event = eventMap.get(AdInfoEvent.EventType.AD_NOFILL.getKey());

                        if (event != null) {
                            noFillInterval = event.getInterval();

                            // Nothing is counted until at least one worker exists.
                            if (!workers.isEmpty() && workers.size() > 0) {
                                if (workerQueue.isEmpty() || workerQueue.size() == 0) {
                                    // Each tick adds 3 seconds; with an interval of 9, the third
                                    // empty tick reaches 9, sends no-fill and resets the count to
                                    // 0.
                                    noFillElapsed += 3;
                                    if (noFillInterval <= noFillElapsed) {
                                        // Current time in seconds minus the counted seconds.
                                        long elapsed = (System.currentTimeMillis() / 1000) - noFillElapsed;
                                        noFillElapsed = 0;
                                        AdfurikunEventTracker.INSTANCE.sendAdNoFill(MovieMediatorCommon.this, elapsed);
                                    }
                                    fillSent = false;
                                } else if (!workerQueue.isEmpty() && workerQueue.size() > 0) {
                                    // fillSent is reset on every empty tick, so one fill event is
                                    // sent per change from an empty to a non-empty queue.
                                    if (!fillSent) {
                                        noFillElapsed = 0;
                                        fillSent = true;
                                        AdfurikunEventTracker.INSTANCE.sendAdFill(MovieMediatorCommon.this);
                                    }
                                }
                            }
                        }
                    }
                    // 3秒後にまたスケジューリング
                    HandlerUtil.postDelayed(workerHandler, createNoFillTask(), 3 * 1000);
                }
            };
        }
        return noFillTask;
    }

    private Runnable getInfoRetryTask = new Runnable() {
        @Override
        public void run() {
            if (isStopped()) {
                LogUtil.detail("adfurikun", "アプリ停止中: GetInfoRetryTaskを終了");
                return;
            }

            if (infoLoader != null) {
                infoLoader.forceUpdate();
            }
        }
    };

    /**
     * Returns the cached AdInfo and resets the count once more than 2 retries have run and a cache
     * exists; otherwise posts getInfoRetryTask and returns null.
     */
    protected AdInfo getRetryAdInfo() {
        AdInfo mAdInfo = getCurrentAdInfo();
        if (getInfoRetryCount > 2 && mAdInfo != null) {
            getInfoRetryCount = 0;
            return mAdInfo;
        }

        getInfoRetryCount++;

        // The delay is 30 s times the square of (count - 1) mod 5: count 1 gives 0 ms, 2 gives
        // 30000, 3 gives 120000, and count 6 wraps back to 0. The largest, 480000 ms at count 5,
        // fits in an int.
        int div = (getInfoRetryCount - 1) % 5;
        int interval = 30 * 1000 * div * div;

        HandlerUtil.postDelayed(workerHandler, getInfoRetryTask, interval);
        return null;
    }

    protected Runnable serverSettingsTask = new Runnable() {
        @Override
        public void run() {
            // The fetch is skipped while info has failed or the mediator is stopped, but the
            // 10-second re-schedule below still runs, so polling goes on until
            // scheduleSettingsUpdate refuses it.
            if (!infoFailed && !isStopped()) {
                AdInfo mAdInfo = infoLoader.getAdInfo(GetInfo.CacheExpirationSettings.SERVER_SETTINGS);
                applyAdInfo(mAdInfo, false, false);
            }

            HandlerUtil.postDelayed(workerHandler, new Runnable() {
                @Override
                public void run() {
                    scheduleSettingsUpdate(GetInfo.CacheExpirationSettings.SERVER_SETTINGS);
                }
            }, 10 * 1000);
        }
    };

    protected Runnable sdkSettingsTask = new Runnable() {
        @Override
        public void run() {
            if (!infoFailed && !isStopped()) {
                AdInfo mAdInfo;
                // Unlike the server task, a null result is not applied here, and a non-null one
                // counts as connected and sends app init again.
                mAdInfo = infoLoader.getAdInfo(GetInfo.CacheExpirationSettings.SDK_SETTINGS);
                if (mAdInfo != null) {
                    applyAdInfo(mAdInfo, true, false);
                }
            }

            // Follows up with server settings, not SDK settings, so after one SDK pass the loop
            // continues on the server path.
            HandlerUtil.postDelayed(workerHandler, new Runnable() {
                @Override
                public void run() {
                    scheduleSettingsUpdate(GetInfo.CacheExpirationSettings.SERVER_SETTINGS);
                }
            }, 10 * 1000);
        }
    };

    protected void scheduleSettingsUpdate(GetInfo.CacheExpirationSettings cacheExpSettings) {
        // && binds tighter than ||, so this returns when the loader exists and its fetch was
        // canceled, or whenever load mode is 2.
        if (infoLoader != null && infoLoader.isGetInfoCanceled() || 2 == loadMode) {
            return;
        }

        // Destroy ends the loop here; a stopped mediator still re-posts the tasks, which then skip
        // fetching.
        if (lifeCycleState == LifeCycleState.DESTROY) {
            return;
        }

        if (cacheExpSettings == GetInfo.CacheExpirationSettings.SERVER_SETTINGS) {
            // サーバ設定
            HandlerUtil.post(workerHandler, serverSettingsTask);
        } else {
            // SDK、広告設定
            HandlerUtil.post(workerHandler, sdkSettingsTask);
        }
    }
}
