/*
 * Sends HTTP tracking events one at a time from file-backed queues, doing the queue work on one
 * background handler thread. sendEvent fills URL placeholders and posts the event into eventQueue.
 * sendNextQueuedEvent then takes the queue head as currentEvent and sends it through
 * GlossomAdsDataLoader, and the shared finish listener decides what follows. On success the event
 * is removed and the next one is posted. On failure the event is either copied into
 * retryEventQueue with a due time, which retryEventTask moves back later, or resent with
 * square-law backoff up to maxRetryCount; the attempt count is kept in preferences. trackerStat
 * gates sending, initialize must run before events can be queued, and onPause/onResume stop and
 * restart the handler tasks.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler
import android.os.HandlerThread
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GlossomAdsEventTracker {
    /**
     * IDLE lets sendNextQueuedEvent start a send. RUNNING makes it return at once while a request
     * or a backoff wait is pending. PAUSE, set only by onPause, blocks sending, and
     * finishCurrentEvent keeps it rather than resetting to IDLE.
     */
    private enum class TrackerStat {
        IDLE,
        RUNNING,
        PAUSE
    }

    /**
     * onStartEvent from sendCurrentEvent receives the URL as stored, while the onFinishEvent and
     * onRetryEvent calls in the queued path pass GlossomAdsUtils.decode of it. Those calls are
     * skipped with a log line when the decoded URL is blank. The uniqueId argument is always read
     * from currentEvent.
     */
    interface GlossomAdsEventListener {
        fun onStartEvent(url: String?, uniqueId: String?)
        fun onFinishEvent(url: String?, isSuccess: Boolean, uniqueId: String?)
        fun onRetryEvent(url: String?, retryCount: Int, responseCode: Int, isTimeout: Boolean, uniqueId: String?)
    }

    private var eventListener: GlossomAdsEventListener? = null
    private var loaderFinishListener: GlossomAdsLoader.OnLoaderFinishListener? = null
    private var eventQueue: GlossomAdsFileBasedQueue? = null
    private var retryEventQueue: GlossomAdsFileBasedQueue? = null
    private var discardedEventQueue: GlossomAdsFileBasedQueue? = null
    /**
     * Stays null until initialize or clear sets it; a null value does not block sending, because
     * only RUNNING and PAUSE are tested.
     */
    private var trackerStat: TrackerStat? = null
    /**
     * Set when a send starts and reset to 0 by clear. sendNextQueuedEvent uses it to hold back a
     * second send of the same event within 3 seconds.
     */
    private var lastEventTime: Long = 0
    private var eventHandler: Handler? = null
    /**
     * The event being sent. It stays at the head of eventQueue until finishCurrentEvent removes
     * it, so a retry resends the same object, and every getEvent* accessor reads it.
     */
    private var currentEvent: JSONObject? = null
    /**
     * The retryEventQueue head that retryEventTask is waiting on; it is cleared once that entry
     * has been moved.
     */
    private var currentRetryEvent: JSONObject? = null
    /**
     * Null until initialize creates it, so setReplaceParam, addReplaceParam and removeReplaceParam
     * do nothing before then.
     */
    private var replaceParams: HashMap<String, String>? = null
    /**
     * Used only when the current event has a blank sendType. Events queued through sendEvent
     * always carry POST.
     */
    private var defaultSendType = SEND_TYPE_GET
    private var maxRetryCount = 5
    /**
     * Seconds per backoff step; scheduleRetry multiplies it by the square of the attempt count.
     */
    private var retrySleepTime = 30
    /**
     * Overwritten from FileUtil each time deleteOversizedFiles runs, so the initial 1 is never the
     * limit used.
     */
    private var maxFileSizeKb = 1f
    private var maxQueuingEventCount = 500
    /**
     * Set when the object is first initialized and reported as the whole seconds elapsed, in the
     * runtime statistic.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Set just before a request is built; the finish listener subtracts it to get lastLatency.
     */
    private var sendStartTime: Long = 0
    private var incrementCount = 0
    private var failedEventCount = 0
    private var lastLatency = 0f
    /**
     * These last* values go into the next event body that has an "event" object, and addStatistics
     * then empties them, so each value is reported once.
     */
    private var lastEventId: String? = ""
    private var lastEventType: String? = ""
    private var lastFailedEventId: String? = ""
    private var lastFailedEventType: String? = ""
    private var lastErrorReason: String? = ""

    /**
     * Kept as a single instance so that removeCallbacks can drop any pending copy before it is
     * posted again; without this, repeated posts would start overlapping sends.
     */
    private val sendNextTask: Runnable = Runnable {
        sendNextQueuedEvent()
    }

    private val retryTask: Runnable = Runnable {
        notifyRetryAndSend()
    }

    /**
     * Handles retryEventQueue strictly in order, looking only at its head. When the head's
     * next_retry_time has passed, the entry is copied into eventQueue, a send is triggered, and
     * the task posts itself again for the next entry. Otherwise it sleeps until that time. A
     * missing next_retry_time defaults to now, so the entry is due at once. A non-numeric value
     * throws, the exception is swallowed, and this run ends without rescheduling.
     */
    private val retryEventTask: Runnable = object : Runnable {
        override fun run() {
            try {
                if (retryEventQueue == null || retryEventQueue!!.isEmpty()) return
                if (currentRetryEvent == null) {
                    currentRetryEvent = retryEventQueue!!.peek()
                }
                if (currentRetryEvent == null) return

                val now = System.currentTimeMillis()
                val nextRetry: Long = currentRetryEvent!!.optString("next_retry_time", now.toString()).toLong()

                //retryEventTaskのキューイングされていたものを全て削除
                getEventHandler()?.removeCallbacks(this)
                if (now >= nextRetry) {
                    if (eventQueue != null) {
                        // The whole retry record is queued, including failed_time and
                        // last_error_reason, which addStatistics later reports as status.
                        eventQueue!!.add(currentRetryEvent!!)
                        trimQueue(eventQueue!!)
                        getEventHandler()?.removeCallbacks(sendNextTask)
                        getEventHandler()?.post(getSendTask())
                    }
                    // The count is taken before the remove below, so it includes the entry being
                    // moved; with three entries queued, 3 is reported.
                    logResendEvent(retryEventQueue!!.size)
                    // currentRetryEvent is removed only after it was copied, and is then cleared
                    // so that the reposted run peeks the new head.
                    retryEventQueue!!.remove(currentRetryEvent!!)
                    currentRetryEvent = null
                    //次のタスクのタイマーをキューイングしておく
                    getEventHandler()?.post(this)
                } else {
                    //まだ再送タイミングでは無いのでタスクをキューイング
                    var diff = nextRetry - now
                    if (diff <= 0) diff = 0
                    getEventHandler()?.postDelayed(this, diff)
                }
            } catch (e: Exception) {
                // Exception
            }
        }
    }

    /**
     * Posting puts the eventQueue change on the handler thread. The call passes uniqueId before
     * key and value because enqueueEvent declares them in that order.
     */
    private fun postEnqueueEvent(
        requestMethod: String,
        url: String?,
        key: String?,
        value: String?,
        uniqueId: String?,
        bodyCompression: Int,
        retryInterval: Long
    ) {
        getEventHandler()?.post(Runnable {
            enqueueEvent(
                requestMethod,
                url,
                uniqueId,
                key,
                value,
                bodyCompression,
                retryInterval
            )
        })
    }

    /**
     * The error reason and interval are posted rather than applied here. The retry record is then
     * built on the handler thread after the work already queued, from the event current then.
     */
    private fun postRetryEvent(errorReason: String?, retryInterval: Long) {
        getEventHandler()?.post(Runnable { addRetryEvent(retryInterval, errorReason) })
    }

    /**
     * Sends one request without queuing it, so a failed request is neither retried nor stored. Its
     * completion still reaches the shared finish listener, which acts on whatever currentEvent
     * holds at that moment.
     */
    private fun sendRequest(sendType: String, url: String, paramVal: String?, bodyCompression: Int) {
        eventListener?.onStartEvent(url, getUniqueId())
        val loader = if (SEND_TYPE_GET == sendType) {
            GlossomAdsDataLoader(
                getLoaderFinishListener(), url,
                GlossomAdsLoader.HttpMethod.GET, 15000, 15000,
                bodyCompression
            )
        } else {
            GlossomAdsDataLoader(
                getLoaderFinishListener(), url,
                GlossomAdsLoader.HttpMethod.POST, paramVal, 15000, 15000,
                bodyCompression
            )
        }
        // load() returning false is reported as a failure straight away. There is no delayed
        // resend here, unlike in sendCurrentEvent.
        if (!loader.load()) {
            eventListener?.onFinishEvent(url, false, getUniqueId())
        }
    }

    /**
     * Drains discardedEventQueue with poll and forwards each entry's application_log, id and
     * sdk_time_ms to AdfurikunEventSender. The GetInfo is stored on AdfurikunEventSender before
     * the first forward.
     */
    private fun sendDiscardedEvents(getInfo: GetInfo) {
        try {
            if (discardedEventQueue != null && discardedEventQueue!!.size > 0) {
                var jo: JSONObject?
                AdfurikunEventSender.mLatestGetInfo = getInfo

                var holder = discardedEventQueue!!.poll()
                while (holder != null) {
                    // An entry with no pramString parses "" and throws. That entry has already
                    // been polled, and the catch below ends the drain, so later entries stay
                    // queued.
                    jo = JSONObject(holder.optString("pramString", ""))
                    val paramString = jo.toString()
                    if (!paramString.isBlank()) {
                        val id = jo.optString("id", "")
                        val sdkTimeMs = jo.optLong("sdk_time_ms", System.currentTimeMillis())
                        val applicationLog = jo.optJSONArray("application_log")
                        if (applicationLog != null) {
                            AdfurikunEventSender.sendEvent(applicationLog, id, sdkTimeMs)
                        }
                    }
                    holder = discardedEventQueue!!.poll()
                }
            }
        } catch (e: Exception) {
            // Exception
        }
    }

    /**
     * Returns "" for null or blank input. Each macro key is replaced literally by its encoded
     * value. For example, with {"__UID__" to "abc"}, "u?i=__UID__" has __UID__ replaced by
     * encode("abc"). HashMap order is not defined, so keys that overlap one another can give
     * differing results.
     */
    private fun applyReplaceParams(src: String?, macro: HashMap<String, String>?): String {
        var result = ""
        if (src.isNullOrBlank()) {
            return result
        }

        result = src
        if (macro != null) {
            val it = macro.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                val param = entry.key
                val value = GlossomAdsUtils.encode(entry.value)
                result = result.replace(param, value)
            }
        }
        return result
    }

    /**
     * Caller macros are applied first, then the fixed device tokens. __SDK_TIME__ is in seconds
     * and is taken at sendEvent time, not at send time.
     */
    private fun applyPlaceholders(src: String?): String {
        var result: String = applyReplaceParams(src, replaceParams)
        result = result.replace("__SDK_TIME__", GlossomAdsUtils.encode((System.currentTimeMillis() / 1000).toString()))
        result = result.replace("__USER_AGENT__", GlossomAdsUtils.encode(GlossomAdsDevice.getUserAgent(AdfurikunSdk.appContext, false, true)))
        result = result.replace("__OS_VERSION__", GlossomAdsUtils.encode(GlossomAdsDevice.getOsVersion()))
        result = result.replace("__OS__", GlossomAdsUtils.encode(GlossomAdsDevice.getOsName()))
        result = result.replace("__MODEL__", GlossomAdsUtils.encode(GlossomAdsDevice.getModelName()))
        result = result.replace("__HARDWARE_VERSION__", GlossomAdsUtils.encode("1"))
        result = result.replace("__MAKER__", GlossomAdsUtils.encode(GlossomAdsDevice.getMakerName()))
        // With no app context, the context-dependent tokens from __LANGUAGE__ to __IFA__ stay in
        // the URL as literal text.
        if (AdfurikunSdk.appContext != null) {
            result = result.replace(
                "__LANGUAGE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getLocalLanguage(AdfurikunSdk.appContext))
            )
            result = result.replace(
                "__DEVICE_TYPE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getDeviceType(AdfurikunSdk.appContext).toString())
            )
            result = result.replace(
                "__COUNTRY__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getCountryName(AdfurikunSdk.appContext))
            )
            result = result.replace(
                "__CONNECTION_TYPE__",
                GlossomAdsUtils.encode(
                    GlossomAdsDevice.getConnectionType(AdfurikunSdk.appContext).toString()
                )
            )
            result = result.replace(
                "__CARRIER_NAME__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getCarrierName(AdfurikunSdk.appContext))
            )
            result = result.replace(
                "__APP_VERSION__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getAppVersionName(AdfurikunSdk.appContext))
            )
            result = result.replace(
                "__APP_BUNDLE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getAppName(AdfurikunSdk.appContext))
            )
            result = result.replace(
                "__IFA__",
                GlossomAdsUtils.encode(
                    GlossomAdsDevice.getPreferencesAdvertisingId(AdfurikunSdk.appContext)
                )
            )
        }
        return result
    }

    private fun postCleanOldFiles() {
        getEventHandler()?.post { deleteOversizedFiles() }
    }

    /**
     * Does not remove anything. An event already set as currentEvent takes priority over the queue
     * head, so an unfinished event is always resent before the next one.
     */
    @Synchronized
    private fun peekNextEvent(): JSONObject? {
        var holder = currentEvent
        if (holder == null && eventQueue != null && eventQueue!!.size > 0) {
            holder = eventQueue!!.peek()
        }
        return holder
    }

    /**
     * The only path that drops an event from eventQueue after a send attempt, whether it
     * succeeded, failed or was given up on.
     */
    private fun finishCurrentEvent() {
        removeCurrentEvent()
        // Clearing the persisted retry state matters because initialize and onResume read
        // eventRetry to decide whether to resume a backoff retry.
        GlossomAdsPreferencesUtil.setInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "eventRetry", 0)
        GlossomAdsPreferencesUtil.setInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "response_code", -1)
        GlossomAdsPreferencesUtil.setBoolean(AdfurikunSdk.appContext, "GlossomAdsLibrary", "is_timeout", false)
        // A pause stays in force here, so a request that finishes after onPause does not start the
        // next send.
        if (trackerStat != TrackerStat.PAUSE) {
            trackerStat = TrackerStat.IDLE
            getEventHandler()?.removeCallbacks(sendNextTask)
            getEventHandler()?.post(getSendTask())
        }
    }

    private fun removeCurrentEvent() {
        if (currentEvent != null) {
            eventQueue?.remove(currentEvent!!)
        }
        currentEvent = null
    }

    /**
     * Wraps the raw text as {"pramString": params}, the shape that sendDiscardedEvents reads back.
     */
    private fun addDiscardedEventToQueue(params: String?) {
        try {
            if (discardedEventQueue != null) {
                val queueInfo = HashMap<String?, String?>()
                queueInfo["pramString"] = params

                discardedEventQueue!!.add(JSONObject(queueInfo))
                trimQueue(discardedEventQueue!!)
            }
        } catch (e: Exception) {
            // Exception
        }
    }

    /**
     * Snapshots currentEvent into a retry record. The body is kept only for POST, and
     * retryInterval is taken as milliseconds. For example, retryInterval 60000 at time T ms gives
     * next_retry_time T+60000 and failed_time T/1000 seconds. Nothing is stored when currentEvent
     * is null. The caller must run this before finishCurrentEvent, which clears currentEvent.
     */
    private fun addRetryEvent(retryInterval: Long, errorReason: String?) {
        try {
            if (currentEvent != null) {
                if (retryEventQueue == null) {
                    return
                }

                val queueInfo = HashMap<String?, String?>()
                val sendType = currentEvent!!.optString("sendType")
                queueInfo["sendType"] = sendType
                val url = currentEvent!!.optString("url")
                queueInfo["url"] = url
                val uniqueId = currentEvent!!.optString("uniqueId")
                if (!uniqueId.isNullOrBlank()) {
                    queueInfo["uniqueId"] = uniqueId
                }
                val paramString = currentEvent!!.optString("pramString")
                if (SEND_TYPE_POST == sendType && !paramString.isNullOrBlank()) {
                    queueInfo["pramString"] = paramString
                }
                queueInfo["bodyCompression"] = getBodyCompression().toString()
                queueInfo["retry_interval"] = retryInterval.toString()
                queueInfo["last_error_reason"] = errorReason ?: ""
                queueInfo["failed_time"] = (System.currentTimeMillis() / 1000).toString()
                queueInfo["next_retry_time"] = (System.currentTimeMillis() + retryInterval).toString()

                retryEventQueue!!.add(JSONObject(queueInfo))
                // The resend task is posted at once; retryEventTask works out the remaining delay
                // from next_retry_time itself.
                trimQueue(retryEventQueue!!)
                scheduleResendTask()
            }
        } catch (e: Exception) {
            // Exception
        }
    }

    /**
     * Queues an extra info event alongside the retry entry that retryEventTask has just moved. It
     * copies that entry's POST body, stamps sdk_time and sdk_time_ms, and replaces "event" with a
     * resend_event info event that carries the count.
     */
    private fun requeueRetryEvent(resendEventCount: Int) {
        try {
            if (currentRetryEvent != null) {
                if (eventQueue == null) {
                    return
                }

                val queueInfo = HashMap<String?, String?>()
                val sendType = currentRetryEvent!!.optString("sendType")
                queueInfo["sendType"] = sendType
                val url = currentRetryEvent!!.optString("url")
                queueInfo["url"] = url
                val uniqueId = currentRetryEvent!!.optString("uniqueId")
                if (!uniqueId.isNullOrBlank()) {
                    queueInfo["uniqueId"] = uniqueId
                }
                // Retry entries without pramString, which includes every GET entry, make this
                // parse throw. The catch then leaves nothing queued.
                val paramString = JSONObject(currentRetryEvent!!.optString("pramString", ""))
                if (SEND_TYPE_POST == sendType) {
                    val paramRaw = paramString.toString()
                    if (!paramRaw.isBlank()) {
                        // 再送回数を info イベントとして付加する
                        val paramLongTime = System.currentTimeMillis()
                        paramString.put("sdk_time", paramLongTime / 1000)
                        paramString.put("sdk_time_ms", paramLongTime)
                        val eventListObj = JSONObject()
                        eventListObj.put("type", "info")
                        val eventListObjChild = JSONObject()
                        eventListObjChild.put("information_type", "resend_event")
                        val eventInfoArray = JSONArray()
                        eventInfoArray.put(
                            JSONObject().put("key", "resend_event_count")
                                .put("value", resendEventCount.toString())
                        )
                        eventListObjChild.put("information", eventInfoArray)
                        eventListObj.put("ext", eventListObjChild)
                        paramString.put("event", eventListObj)
                        queueInfo["pramString"] = paramString.toString()
                    }
                }
                var retryInterval: Long = -1
                if (currentEvent != null) {
                    // retry_interval comes from the event being sent, not from the retry record;
                    // it is -1 when no event is current.
                    retryInterval = currentEvent!!.optString("retry_interval", "-1").toLong()
                }
                queueInfo["bodyCompression"] = getBodyCompression().toString()
                queueInfo["retry_interval"] = retryInterval.toString()

                // After the entry is added, sendNextQueuedEvent is called directly rather than
                // posted, which is possible because this already runs on the handler thread.
                eventQueue!!.add(JSONObject(queueInfo))
                trimQueue(eventQueue!!)
                sendNextQueuedEvent()
            }
        } catch (e: Exception) {
            // Exception
        }
    }

    /**
     * Sends currentEvent and leaves the result to the finish listener. Only a failed load() is
     * handled here.
     */
    private fun sendCurrentEvent() {
        // send the current event
        val eventUrl = getEventUrl()
        if (!eventUrl.isNullOrBlank()) {
            lastEventTime = System.currentTimeMillis()
        }
        val encUrl = getEventUrl()
        // addStatistics also empties the last* statistics fields, so it runs once for each
        // attempt, retries included.
        val paramString: String? = addStatistics(getEventParams())
        val bodyCompression = getBodyCompression()
        eventListener?.onStartEvent(encUrl, getUniqueId())
        // An event with a blank URL cannot be sent. It is reported as failed and dropped through
        // finishCurrentEvent.
        if (encUrl.isNullOrBlank()) {
            eventListener?.onFinishEvent("", false, getUniqueId())
            finishCurrentEvent()
            return
        }
        var sendType = getEventSendType()
        if (sendType.isNullOrBlank()) {
            sendType = defaultSendType
        }
        // With no app context no request is made, and trackerStat is left unchanged.
        if (AdfurikunSdk.appContext != null) {
            val currentEventUrl = getEventUrl()
            if (!currentEventUrl.isNullOrBlank()) {
                sendStartTime = System.currentTimeMillis()
            }
            var loader: GlossomAdsLoader?
            if (SEND_TYPE_GET == sendType) {
                loader = GlossomAdsDataLoader(
                    getLoaderFinishListener(), encUrl,
                    GlossomAdsLoader.HttpMethod.GET, 15000, 15000,
                    bodyCompression
                )
            } else {
                loader = GlossomAdsDataLoader(
                    getLoaderFinishListener(), encUrl,
                    GlossomAdsLoader.HttpMethod.POST, paramString, 15000, 15000,
                    bodyCompression
                )
            }
            // The event stays at the queue head and the next send is posted after 1 s. That run
            // sees the same event within 3 s of lastEventTime and defers by 3 s more. For example,
            // a failure at t=0 gives a check at t=1 s and the actual resend at t=4 s.
            if (!loader.load()) {
                // the current event has not been sent
                val listener = eventListener
                listener?.let {
                    val decodedUrl = GlossomAdsUtils.decode(encUrl)
                    if (!decodedUrl.isNullOrBlank()) {
                        it.onFinishEvent(decodedUrl, false, getUniqueId())
                    }else{
                        LogUtil.detail(
                            "adfurikun", "send finish event failed. decoded url is null"
                        )
                    }
                }
                loader.cancel()
                trackerStat = TrackerStat.IDLE
                getEventHandler()?.removeCallbacks(sendNextTask)
                GlossomAdsHandlerUtils.postDelayed(
                    getEventHandler(),
                    getSendTask(),
                    (1 * 1000).toLong()
                )
            }
        }
    }

    /**
     * Builds a queue record from sendType, url, uniqueId, bodyCompression and retry_interval. Even
     * when no queue exists or the add throws, it still tries to send whatever is queued.
     */
    private fun enqueueEvent(
        requestMethod: String,
        url: String?,
        uniqueId: String?,
        key: String?,
        value: String?,
        bodyCompression: Int,
        retryInterval: Long
    ) {
        try {
            if (eventQueue != null) {
                val queueInfo = HashMap<String?, String?>()
                queueInfo["sendType"] = requestMethod
                queueInfo["url"] = if (url != null) url else ""
                if (!uniqueId.isNullOrBlank()) {
                    queueInfo["uniqueId"] = uniqueId
                }
                // The body is stored under the given key, "pramString" from sendEvent, but only
                // for POST and only when both key and value are non-blank.
                if (SEND_TYPE_POST == requestMethod && !key.isNullOrBlank() && !value.isNullOrBlank()) {
                    queueInfo[key] = value
                }
                queueInfo["bodyCompression"] = bodyCompression.toString()
                queueInfo["retry_interval"] = retryInterval.toString()

                eventQueue!!.add(JSONObject(queueInfo))
                trimQueue(eventQueue!!)
            }
        } catch (e: Exception) {
            // Exception
        }
        sendNextQueuedEvent()
    }

    /**
     * Deletes each of the three cache queue files whose length exceeds the configured size in KB.
     * A whole file is deleted, with every event in it, rather than being trimmed.
     */
    private fun deleteOversizedFiles() {
        try {
            maxFileSizeKb = FileUtil.getEventMaxFileSize().toFloat()
            val activity = AdfurikunSdk.appContext
            if (null != activity) {
                // For example, a limit of 100 KB gives 102400 bytes, and a file of 102401 bytes is
                // deleted.
                val maxFileSizeBytes = maxFileSizeKb * 1024.0
                // event.q
                var file = File(
                    activity.applicationContext.cacheDir.absolutePath,
                    "event.q"
                )
                if (file.exists()) {
                    if (file.length() > maxFileSizeBytes) {
                        // ファイルの削除
                        file.delete()
                    }
                }

                // retry_event.q
                file = File(
                    activity.applicationContext.cacheDir.absolutePath,
                    "retry_event.q"
                )
                if (file.exists()) {
                    if (file.length() > maxFileSizeBytes) {
                        // ファイルの削除
                        file.delete()
                    }
                }

                // discarded_event.q
                file = File(
                    activity.applicationContext.cacheDir.absolutePath,
                    "discarded_event.q"
                )
                if (file.exists()) {
                    if (file.length() > maxFileSizeBytes) {
                        // ファイルの削除
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            // Exception
        }
    }

    /**
     * Created once and shared by queued and direct sends. A null result leaves requestUrl blank,
     * which falls into the branch that reports failure and drops the event.
     */
    private fun getLoaderFinishListener(): GlossomAdsLoader.OnLoaderFinishListener {
        if (loaderFinishListener == null) {
            loaderFinishListener = object : GlossomAdsLoader.OnLoaderFinishListener {
                override fun finishLoad(result: GlossomAdsResponse?) {
                    var requestUrl = ""
                    var responseCode = 0
                    var isTimeout = false
                    var isSuccess = false
                    if (result != null) {
                        requestUrl = result.getRequestUrl() ?: ""
                        responseCode = result.getResponseCode()
                        isTimeout = result.isTimeout()
                        isSuccess = result.isSuccess()
                    }

                    if (!requestUrl.isNullOrBlank()) {
                        // Seconds since sendStartTime; for example, a start at 1000 ms with a
                        // finish at 2500 ms gives 1.5.
                        lastLatency = ((System.currentTimeMillis() - sendStartTime).toFloat() / 1000);
                    }

                    if (isTimeout || !isSuccess) {
                        var errorReason = ""
                        if (result != null) {
                            errorReason = result.getErrorMessage() ?: "";
                        }
                        LogUtil.detail(
                            "adfurikun", "failed to send event url = " + GlossomAdsUtils.decode(
                                requestUrl
                            ) + ", reason = " + errorReason
                        )
                        // Only a failure with a known URL is retried; a failure without one is
                        // reported and the event is dropped.
                        if (!requestUrl.isNullOrBlank()) {
                            lastErrorReason = errorReason;
                            lastFailedEventId = getEventId();
                            lastFailedEventType = requestUrl;

                            // A positive retry_interval moves the event into retryEventQueue and
                            // frees the main queue. Events queued through sendEvent carry 0 by
                            // default and so take the backoff path instead.
                            val retryInterval = getRetryInterval()
                            if (retryInterval > 0) {
                                addRetryEvent(retryInterval, errorReason)
                                finishCurrentEvent()
                                return
                            }

                            // Response code and timeout are persisted so that notifyRetryAndSend
                            // can report them when the delayed retry runs.
                            GlossomAdsPreferencesUtil.setInt(
                                AdfurikunSdk.appContext,
                                "GlossomAdsLibrary",
                                "response_code",
                                responseCode
                            )
                            GlossomAdsPreferencesUtil.setBoolean(
                                AdfurikunSdk.appContext,
                                "GlossomAdsLibrary",
                                "is_timeout",
                                isTimeout
                            )
                            scheduleRetry()
                        } else {
                            if (eventListener != null) {
                                val decodedUrl = GlossomAdsUtils.decode(requestUrl)
                                if (!decodedUrl.isNullOrBlank()) {
                                    eventListener!!.onFinishEvent(decodedUrl, false, getUniqueId())
                                }else{
                                    LogUtil.detail(
                                        "adfurikun", "send finish event failed. decoded url is null"
                                    )
                                }

                            }
                            finishCurrentEvent()
                        }
                    } else {
                        // incrementCount counts only successes with a known URL; it goes into the
                        // next event's statistics.
                        if (!requestUrl.isNullOrBlank()){
                            incrementCount++
                            lastEventId = getEventId();
                            lastEventType = requestUrl;
                        }

                        if (eventListener != null) {
                            val decodedUrl = GlossomAdsUtils.decode(requestUrl)
                            if (!decodedUrl.isNullOrBlank()) {
                                eventListener!!.onFinishEvent(decodedUrl, true, getUniqueId())
                            }else{
                                LogUtil.detail(
                                    "adfurikun", "send finish event failed. decoded url is null"
                                )
                            }
                        }
                        // the current event has been sent
                        LogUtil.detail(
                            "adfurikun",
                            "send event url = " + GlossomAdsUtils.decode(requestUrl)
                        )
                        // instead of re-run the current event, just get next event
                        finishCurrentEvent()
                    }
                }
            }
        }
        return loaderFinishListener!!
    }

    /**
     * Returns the input unchanged when it is blank or not valid JSON. event_send_time is always
     * added. Status and statistics are added only when an "event" object is present, and only then
     * are the last* fields emptied.
     */
    private fun addStatistics(paramString: String?): String? {
        var retValue: String? = paramString
        try {
            if (paramString.isNullOrBlank()) {
                return retValue
            }

            val jo = JSONObject(paramString)
            jo.put("event_send_time", System.currentTimeMillis() / 1000)
            val eventObject = jo.optJSONObject("event")
            if (eventObject != null) {
                val statusObject = JSONObject()
                val failedTime = getFailedTime()
                // A positive failed_time marks an event that came back from retryEventQueue.
                // resend_interval is in seconds; for example, failed_time 1000 sent at 1060 s
                // gives 60. Other events report the persisted attempt count instead.
                if (failedTime > 0) {
                    statusObject.put("failed_time", failedTime)
                    statusObject.put("resend_interval", (System.currentTimeMillis() / 1000) - failedTime)
                    statusObject.put("last_error_reason", getLastErrorReason())
                } else {
                    statusObject.put("retry_count", getRetryCount())
                    statusObject.put("last_error_reason", lastErrorReason)
                }
                eventObject.put("status", statusObject)

                val statisticsObject = JSONObject()
                statisticsObject.put("runtime", ((System.currentTimeMillis() - startTime) / 1000.0f).toInt());
                statisticsObject.put("increment_count", incrementCount);
                statisticsObject.put("failed_event_count", failedEventCount);
                statisticsObject.put("last_failed_event_id", lastFailedEventId);
                statisticsObject.put("last_failed_event_type", lastFailedEventType);
                statisticsObject.put("last_latency", lastLatency);
                statisticsObject.put("last_event_id", lastEventId);
                statisticsObject.put("last_event_type", lastEventType);
                statisticsObject.put("queuing_event_count", if (eventQueue != null) eventQueue!!.size else 0);
                statisticsObject.put("resend_event_count", if (retryEventQueue != null) retryEventQueue!!.size else 0);
                eventObject.put("statistics", statisticsObject)

                lastFailedEventId = ""
                lastFailedEventType = ""
                lastEventId = ""
                lastEventType = ""
                lastErrorReason = ""

                retValue = jo.toString()
            }

        } catch (e: JSONException) {
            // JSONException
        }
        return retValue
    }

    const val SEND_TYPE_GET = "GET"
    const val SEND_TYPE_POST = "POST"

    /**
     * Drops one entry through remove() when size exceeds the cap. Each add is followed by one
     * call, so a queue of 501 with a cap of 500 goes back to 500. Lowering the cap shrinks a queue
     * by only one entry per add.
     */
    private fun trimQueue(queue: GlossomAdsFileBasedQueue) {
        try {
            if (queue.size > maxQueuingEventCount) {
                queue.remove()
            }
        } catch (e: Exception) {
            // Exception
        }
    }


    /**
     * Kept in preferences, so the attempt count survives a restart and lets initialize and
     * onResume resume a retry.
     */
    private fun getRetryCount(): Int {
        return GlossomAdsPreferencesUtil.getInt(
            AdfurikunSdk.appContext,
            "GlossomAdsLibrary",
            "eventRetry",
            0
        )
    }

    private fun hasRetryCount(): Boolean = getRetryCount() > 0

    private fun incrementRetryCount() {
        val count = getRetryCount() + 1
        GlossomAdsPreferencesUtil.setInt(
            AdfurikunSdk.appContext,
            "GlossomAdsLibrary",
            "eventRetry",
            count
        )
    }

    /**
     * Cancels any pending run, then posts one immediately only while retryEventQueue has entries.
     */
    private fun scheduleResendTask() {
        getEventHandler()?.let {
            it.removeCallbacks(retryEventTask)
            if (retryEventQueue.isNullOrEmpty()) return
            it.post(retryEventTask)
        }
    }

    /**
     * The info event is queued only when the resend_event level is enabled. It is built at once,
     * from the retry entry that is being moved.
     */
    private fun logResendEvent(count: Int) {
        if (AdfurikunEventTracker.isSendEventLevel("resend_event")) {
            requeueRetryEvent(count)
        }
    }

    /**
     * Compares the given event with currentEvent by URL, and for POST events by body as well.
     * Returns false when either is null.
     */
    private fun isCurrentEvent(currentEvent: JSONObject?): Boolean {
        if (currentEvent == null || this.currentEvent == null) {
            return false
        }
        val type: String? = getEventSendType()
        val isSameUrl = currentEvent.optString("url", "") == getEventUrl()
        if (type.isNullOrBlank() || SEND_TYPE_GET.equals(type)) {
            return isSameUrl
        }
        val isSameParams = currentEvent.optString("pramString", "") == getEventParams()
        return isSameUrl && isSameParams
    }

    /**
     * Offline, this returns without changing anything: the event stays current and the count stays
     * as it was. It reads the count, then stores count+1. Counts 0 to maxRetryCount-1 schedule a
     * resend. Reading maxRetryCount gives up, so the default of 5 allows one first send plus five
     * resends.
     */
    private fun scheduleRetry() {
        if (!GlossomAdsUtils.isConnected(AdfurikunSdk.appContext)) {
            return
        }
        trackerStat = TrackerStat.RUNNING
        val retryCount = getRetryCount()
        incrementRetryCount()
        // The given-up event is counted in failedEventCount once, and only when it has a URL.
        if (retryCount == maxRetryCount)
        {
            val url: String? = getEventUrl()
            if (url != null && !url.isBlank()){
                failedEventCount++;
            }
        }
        if (retryCount < maxRetryCount) {
            if (!GlossomAdsUtils.isConnected(AdfurikunSdk.appContext)) {
                return
            }
            // The delay is count² × retrySleepTime × 1000 ms; with 30 s, counts 0, 1, 2 and 4 give
            // 0, 30000, 120000 and 480000 ms. The product is an Int, so it must stay below
            // Int.MAX_VALUE.
            val sleepInSeconds: Int = retryCount * retryCount * retrySleepTime * 1000
            LogUtil.detail("adfurikun", "wait before retry event(" + (sleepInSeconds / 1000) + " sec)")
            getEventHandler()?.removeCallbacks(retryTask)
            GlossomAdsHandlerUtils.postDelayed(getEventHandler(), getRetryTask(), sleepInSeconds.toLong())
        } else {
            if (eventListener != null) {
                val decodedUrl = GlossomAdsUtils.decode(getEventUrl())
                if (!decodedUrl.isNullOrBlank()) {
                    eventListener!!.onFinishEvent(decodedUrl, false, getUniqueId())
                }else{
                    LogUtil.detail("adfurikun","send finish event failed. decoded url is null")
                }
            }
            // it must have failed, just get next event
            finishCurrentEvent()
        }
    }

    /**
     * Paused or without network; in either case a send attempt is not started.
     */
    private fun isSendBlocked(): Boolean {
        return (trackerStat == TrackerStat.PAUSE
                || !GlossomAdsUtils.isConnected(AdfurikunSdk.appContext))
    }

    /**
     * Runs when the backoff delay ends. It reports the retry with the persisted count, response
     * code and timeout, then resends currentEvent. If sending is blocked it does nothing, and the
     * event waits for onResume to schedule the retry again.
     */
    private fun notifyRetryAndSend() {
        if (isSendBlocked()) {
            return
        }
        val retryCount = GlossomAdsPreferencesUtil.getInt(
            AdfurikunSdk.appContext,
            "GlossomAdsLibrary",
            "eventRetry",
            0
        )
        val responseCode = GlossomAdsPreferencesUtil.getInt(
            AdfurikunSdk.appContext,
            "GlossomAdsLibrary",
            "response_code",
            -1
        )
        val isTimeout = GlossomAdsPreferencesUtil.getBoolean(
            AdfurikunSdk.appContext,
            "GlossomAdsLibrary",
            "is_timeout",
            false
        )
        if (eventListener != null) {
            val decodedUrl = GlossomAdsUtils.decode(getEventUrl())
            if (!decodedUrl.isNullOrBlank()) {
                eventListener!!.onRetryEvent(decodedUrl, retryCount, responseCode, isTimeout, getUniqueId())
            }else{
                LogUtil.detail("adfurikun","retry event failed. decoded url is null")
            }
        }
        LogUtil.detail(
            "adfurikun",
            "retry event request (url = " + GlossomAdsUtils.decode(getEventUrl()) + ", count = " + retryCount + ")"
        )
        sendCurrentEvent()
    }

    /**
     * The single entry point for sending from eventQueue. A running tracker and a blocked one both
     * return without change. An empty queue resets the tracker through clear.
     */
    private fun sendNextQueuedEvent() {
        if (TrackerStat.RUNNING == trackerStat) {
            // already running
            return
        }
        if (isSendBlocked()) {
            // paused or disconnected
            return
        }
        val previousEvent = currentEvent
        currentEvent = peekNextEvent()
        if (currentEvent != null) {
            var isSend = true
            // The same event as last time that was attempted less than 3 s ago is deferred by 3 s
            // and the tracker goes back to IDLE. This spaces out resends after a failed load().
            if (isCurrentEvent(previousEvent)) {
                // 3sec
                if (System.currentTimeMillis() < lastEventTime + (3 * 1000)) {
                    getEventHandler()?.removeCallbacks(sendNextTask)
                    GlossomAdsHandlerUtils.postDelayed(getEventHandler(), getSendTask(), (3 * 1000).toLong())
                    isSend = false
                }
            }
            if (isSend) {
                trackerStat = TrackerStat.RUNNING
                sendCurrentEvent()
            } else {
                trackerStat = TrackerStat.IDLE
            }
        } else {
            clear()
        }
    }

    /**
     * Creates the background thread and its Handler on first use. Every posted task and every
     * queue instance shares this one thread.
     */
    fun getEventHandler(): Handler? {
        if (eventHandler == null) {
            val handlerThread = HandlerThread("glossomAdsLibraryEvent")
            handlerThread.start()
            eventHandler = Handler(handlerThread.looper)
        }
        return eventHandler
    }

    private fun getSendTask(): Runnable {
        return sendNextTask
    }

    private fun getRetryTask(): Runnable {
        return retryTask
    }

    /**
     * 通信先URLのメソッドをJSONより取得して返す
     *
     * @return 通信先URLのメソッド
     */
    fun getEventSendType(): String? = currentEvent?.optString("sendType", "")

    /**
     * 通信先URLをJSONより取得して返す
     *
     * @return 通信先URL
     */
    fun getEventUrl(): String? = currentEvent?.optString("url", "")

    /**
     * パラメータをJSONより取得して返す
     *
     * @return パラメータ
     */
    fun getEventParams(): String? = currentEvent?.optString("pramString", "")

    /**
     * イベントIDをJSONより取得して返す
     *
     * @return uniqueId イベントID
     */
    fun getUniqueId(): String? = currentEvent?.optString("uniqueId", "")

    /**
     * bodyCompression をJSONより取得して返す
     */
    fun getBodyCompression(): Int {
        // Missing, blank or non-numeric values all give 0; with no current event the "0" fallback
        // is used.
        var bodyCompression = 0
        try {
            val bodyCompressionStr = currentEvent?.optString("bodyCompression", "0") ?: "0"
            if (bodyCompressionStr.isNotBlank()) {
                bodyCompression = bodyCompressionStr.toInt()
            }
        } catch (e: java.lang.Exception) {
        }

        return bodyCompression
    }

    /**
     * -1 when there is no current event or the value is not numeric. The finish listener moves an
     * event into retryEventQueue only for values above 0.
     */
    fun getRetryInterval(): Long {
        var retryInterval: Long = -1
        try {
            val retryIntervalStr = currentEvent?.optString("retry_interval", "-1") ?: "-1"
            if (retryIntervalStr.isNotBlank()) {
                retryInterval = retryIntervalStr.toLong()
            }
        } catch (e: java.lang.Exception) {
        }

        return retryInterval
    }

    /**
     * Seconds, written by addRetryEvent. It is -1 for events that never went through
     * retryEventQueue.
     */
    fun getFailedTime(): Int {
        var failedTime = -1
        try {
            val failedTimeStr = currentEvent?.optString("failed_time", "-1") ?: "-1"
            if (failedTimeStr.isNotBlank()) {
                failedTime = failedTimeStr.toInt()
            }
        } catch (e: java.lang.Exception) {
        }

        return failedTime
    }

    fun getLastErrorReason(): String {
        var lastErrorReason = ""
        try {
            lastErrorReason = currentEvent?.optString("last_error_reason", "") ?: ""
        } catch (e: java.lang.Exception) {
        }

        return lastErrorReason
    }

    /**
     * Reads "id" from the JSON body; it is "" when the body is missing or is not valid JSON.
     */
    fun getEventId(): String {
        var eventId = ""
        try {
            val paramString = currentEvent?.optString("pramString", "") ?: ""
            if (paramString.isNotBlank()) {
                eventId = JSONObject(paramString).optString("id", "")
            }
        } catch (e: JSONException) {
            // JSONException
        }
        return eventId
    }

    /**
     * Any value other than GET or POST is ignored, and the current default is kept.
     */
    fun initialize(defaultSendType: String) {
        if (!defaultSendType.isBlank() && (SEND_TYPE_GET.equals(defaultSendType) || SEND_TYPE_POST.equals(defaultSendType))) {
            this.defaultSendType = defaultSendType
        }
        initialize()
    }

    /**
     * Posts the cleanup of oversized queue files, sets IDLE, and opens any queue not yet opened.
     */
    fun initialize() {
        postCleanOldFiles()
        trackerStat = TrackerStat.IDLE
        // Replaced on each call, so macros set before a repeated initialize are lost.
        replaceParams = HashMap()
        if (eventQueue == null) {
            eventQueue = GlossomAdsFileBasedQueue.getInstance("event", AdfurikunSdk.appContext, getEventHandler())
        }
        if (retryEventQueue == null) {
            retryEventQueue = GlossomAdsFileBasedQueue.getInstance(
                "retry_event",
                AdfurikunSdk.appContext,
                getEventHandler()
            )
        }
        if (discardedEventQueue == null) {
            discardedEventQueue = GlossomAdsFileBasedQueue.getInstance(
                "discarded_event",
                AdfurikunSdk.appContext,
                getEventHandler()
            )
        }
        // A persisted attempt count means a backoff retry was pending, so the queue head becomes
        // currentEvent again for onResume's scheduleRetry to resend.
        if (hasRetryCount()) {
            currentEvent = peekNextEvent()
        }
    }

    /**
     * Only the stored queues are emptied; currentEvent and the persisted attempt count stay as
     * they are.
     */
    fun clearEventData() {
        try {
            eventQueue?.clear()
            retryEventQueue?.clear()
            discardedEventQueue?.clear()
        } catch (e: Exception) {
            // Exception
        }
    }

    /**
     * Lets the next send to the same event skip the 3 s check and marks the tracker idle.
     */
    fun clear() {
        lastEventTime = 0
        trackerStat = TrackerStat.IDLE
    }

    fun sendEvent(url: String?, jsonObject: JSONObject?) {
        sendEvent(url, jsonObject?.toString())
    }

    /**
     * Blank URLs are ignored. Placeholders are filled on the caller's thread before queuing.
     * Queued events are always POST, and retryInterval 0 means failures use backoff rather than
     * retryEventQueue.
     */
    fun sendEvent(
        url: String?,
        params: String?,
        isDirect: Boolean = false,
        uniqueId: String? = null,
        bodyCompression: Int = 0,
        retryInterval: Long = 0
    ) {
        if (url.isNullOrBlank()) {
            return
        }
        val eventUrl = applyPlaceholders(url)
        // A direct send goes out immediately, bypassing the queue, retries and statistics.
        if (isDirect) {
            sendRequest(SEND_TYPE_POST, eventUrl, params, bodyCompression)
        } else {
            postEnqueueEvent(
                SEND_TYPE_POST,
                eventUrl,
                "pramString",
                params,
                uniqueId,
                bodyCompression,
                retryInterval
            )
        }
    }

    fun sendEvent(
        url: String?,
        jsonObject: JSONObject?,
        isDirect: Boolean,
        uniqueId: String? = null,
        bodyCompression: Int = 0,
        retryInterval: Long = 0
    ) {
        sendEvent(url, jsonObject?.toString(), isDirect, uniqueId, bodyCompression, retryInterval)
    }

    /**
     * A pending attempt count resumes backoff, and scheduleRetry counts this as another attempt.
     * For example, count 2 waits 2² × 30 s and stores 3. Otherwise the tracker goes idle and a
     * fresh send is posted. In both cases the resend task for retryEventQueue is restarted.
     */
    fun onResume() {
        if (hasRetryCount()) {
            scheduleRetry()
        } else {
            trackerStat = TrackerStat.IDLE
            getEventHandler()?.removeCallbacks(sendNextTask)
            getEventHandler()?.post(sendNextTask)
        }
        scheduleResendTask()
    }

    /**
     * Cancels every pending handler task. A request already in flight still completes through the
     * finish listener, which keeps PAUSE in place.
     */
    fun onPause() {
        getEventHandler()?.let {
            it.removeCallbacks(sendNextTask)
            it.removeCallbacks(retryTask)
            it.removeCallbacks(retryEventTask)
        }
        trackerStat = TrackerStat.PAUSE
    }

    fun setGlossomAdsEventListener(listener: GlossomAdsEventListener?) {
        eventListener = listener
    }

    /**
     * A null map is ignored; otherwise its entries replace all current macros. Before initialize
     * this does nothing.
     */
    fun setReplaceParam(replaceParam: HashMap<String, String>?) {
        if (replaceParam == null) {
            return
        }
        replaceParams?.clear()
        replaceParams?.putAll(replaceParam)
    }

    fun addReplaceParam(key: String, value: String) {
        replaceParams?.put(key, value)
    }

    fun removeReplaceParam(key: String?) {
        replaceParams?.remove(key)
    }

    fun setMaxRetryCount(maxRetryCount: Int) {
        this.maxRetryCount = maxRetryCount
    }

    fun setRetrySleepTime(retrySleepTime: Int) {
        this.retrySleepTime = retrySleepTime
    }

    /**
     * Takes effect at the next trimQueue call and removes at most one entry per add.
     */
    fun setMaxQueuingEventCount(count: Int) {
        maxQueuingEventCount = count
    }

    /**
     * 破棄済みイベントのキューを取り出し、アプリケーションログとして送信する
     * @param getInfo
     */
    @Synchronized
    fun sendDiscardedEvent(getInfo: GetInfo) {
        // The lock covers only the posting; the drain itself runs later on the handler thread.
        getEventHandler()?.post {
            sendDiscardedEvents(getInfo)
        }
    }

    fun addDiscardedEvent(eventInfo: String) {
        getEventHandler()?.post { addDiscardedEventToQueue(eventInfo) }
    }

    /**
     * Changes only what the getEvent* accessors and the send path read; eventQueue itself is left
     * untouched.
     */
    fun setCurrentEvent(currentEvent: JSONObject?) {
        this.currentEvent = currentEvent
    }
}
