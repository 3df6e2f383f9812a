/*
 * Wraps one untyped value and serves several unrelated interfaces, each method casting value to
 * the one type it needs: a string list, a SessionStatus state flow, a Context, a logger or
 * reporter, an initializer array or a HandlerComponent. A call works only on a Wrapper built
 * around a matching value; otherwise the cast throws. The list methods keep alternating label and
 * key entries. checkForegroundSession and onSessionTick share session state through the handler
 * component and may call startSession, which stores the new id and clears the open flag they set.
 */
package datastore

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.arrays.StringArray
import app.codes.Codes
import app.common.Checks
import app.core.Logger2
import app.levels.Levels
import app.measurement.config.CrashReporter
import app.measurement.config.EventLogger
import app.measurement.config.EventSink
import app.measurement.config.Flags
import app.measurement.config.HandlerComponent
import app.measurement.config.MeasurementApp
import app.measurement.config.Phase
import app.measurement.config.Phases
import app.measurement.config.ReportSink
import app.platform.InstantAppCheck
import app.split.Delimiter
import app.split.SplitIterator
import app.split.Splitter
import app.strings.StringHelper
import app.telemetry.TelemetryClient
import app.telemetry.TelemetryService
import app.versions.SdkVersions
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.t_2
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.flow.MutableStateFlow

class Wrapper(val value: Any?) :
    ReportSink,
    EventSink,
    RemoteCall<TelemetryClient, Void>,
    Splitter,
    ViewModelProvider.Factory {

    /**
     * Picks the wrapped value by mode: 1 an empty ArrayList, 8 an empty insertion-ordered
     * LinkedHashSet, any other number a state flow starting at Defaults.
     */
    constructor(mode: Int) : this(
        when (mode) {
            1 -> ArrayList<String>(20) // preallocate size
            8 -> LinkedHashSet<String>()
            else -> MutableStateFlow<SessionStatus>(Defaults)
        },
    )

    override fun splitIterator(delimiter: Delimiter, sequence: CharSequence): Iterator<String> {
        return SplitIterator(this, delimiter, sequence)
    }

    // Writes the optional payload as a presence flag followed by the parcelable itself.
    @Throws(RemoteException::class)
    override fun accept(client: TelemetryClient, source: TaskCompletionSource<Void>) {
        val service = client.getService() as TelemetryService

        val data = value as t_2?

        val out = service.zaa()
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, 0)
        }
        // The parcel goes out under code 1, and the task is completed only after zad returns, so a
        // RemoteException propagates with no result set.
        service.zad(1, out)
        source.setResult(null)
    }

    override fun logEvent(tag: String?, requestAnalytics: String?, payload: Bundle?) {
        val logger = value as EventLogger
        // Only a null or empty tag is forwarded, always as "auto" and "_err" with the payload;
        // requestAnalytics is unused and any other tag only logs an error.
        if (TextUtils.isEmpty(tag)) {
            logger.log("auto", "_err", payload)
        } else {
            Logger2.error("Unexpected call on client side")
        }
    }

    override fun reportError(msg: String?, err: Int, tr: Throwable?, e: ByteArray?, manifest: Map<String, String>?) {
        val reporter = value as CrashReporter
        reporter.report(msg, err, tr, e, manifest)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        val initializers = value as Array<ViewModelInitializer<*>>
        var f: ViewModel? = null

        // The loop does not stop at a match: every initializer whose class equals modelClass
        // exactly is invoked and the last result is kept; subclasses do not match.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                f = initializer.initializer.invoke(extras)
            }
        }

        val generatedInstance = f
        if (generatedInstance != null) {
            @Suppress("UNCHECKED_CAST")
            return generatedInstance as T
        }
        Logger2.reject("No initializer set for given class ".plus(modelClass.name))
    }

    fun addValidated(label: String, key: String) {
        Checks.requireNotEmpty(label)
        Checks.requireValidKey(key, label)
        addEntry(label, key)
    }

    @Suppress("UNCHECKED_CAST")
    fun addEntry(label: String, key: String) {
        (value as ArrayList<String>).add(label)
        val trimmedKey = StringHelper.normalize(key)
        (value as ArrayList<String>).add(trimmedKey.toString())
    }

    fun buildArray(): StringArray {
        @Suppress("UNCHECKED_CAST")
        val list = value as ArrayList<String>
        // Copies the list, so later additions do not show in the returned array.
        val strArray = list.toTypedArray()
        return StringArray(strArray)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfoFor(flags: Int, packageName: String): ApplicationInfo {
        val context = value as Context
        return context.getPackageManager().getApplicationInfo(packageName, flags)
    }

    fun currentState(): SessionStatus {
        @Suppress("UNCHECKED_CAST")
        val flow = value as MutableStateFlow<SessionStatus>
        return flow.value
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfoFor(flags: Int, packageName: String): PackageInfo {
        val context = value as Context
        return context.getPackageManager().getPackageInfo(packageName, flags)
    }

    /**
     * A caller in this process is checked through InstantAppCheck on this context; a foreign
     * caller's uid is mapped to a package name, which needs Android O or later, and a missing name
     * gives false.
     */
    fun isCallerInstantApp(): Boolean {
        val context = value as Context
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppCheck.isInstantApp(context)
        } else {
            return if (SdkVersions.isAtLeastO()) {
                val packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid()) ?: return false
                context.getPackageManager().isInstantApp(packageName)
            } else {
                false
            }
        }
    }

    // The list holds name/value pairs, so a match removes two entries.
    fun removeIgnoreCase(keyPrefix: String) {
        @Suppress("UNCHECKED_CAST")
        val map = value as ArrayList<String>
        var i = 0
        while (i < map.size) {
            // Matching is whole-string and case-insensitive against even indexes only; for [a, 1,
            // B, 2] and "b", i=2 matches and both entries go, giving [a, 1].
            if (keyPrefix.equals(map[i], ignoreCase = true)) {
                map.removeAt(i)
                map.removeAt(i)
                // Stepping back two and then forward two leaves i on the same index, so the pair
                // that shifted into place is checked too.
                i -= 2
            }
            i += 2
        }
    }

    fun updateState(newState: SessionStatus) {
        @Suppress("UNCHECKED_CAST")
        val flow = value as MutableStateFlow<SessionStatus>
        while (true) {
            val oldState = flow.value
            // Idle and Defaults accept any new state, Terminal never changes, and Active moves
            // only to a higher rank: at rank 2 it stays for a rank 1 request and is replaced by
            // rank 3.
            val nextState = when (oldState) {
                is Idle, Defaults -> newState
                is Active -> if (newState.rank > oldState.rank) newState else oldState
                is Terminal -> oldState
            }
            // If another writer changed the flow between the read and this set, compareAndSet
            // fails and the loop recomputes from the newer value.
            if (flow.compareAndSet(oldState, nextState)) {
                return
            }
        }
    }

    fun checkForegroundSession() {
        val component = value as HandlerComponent
        component.requireMainThread()

        val appState = component.app
        val sessionState = appState.sessionState
        MeasurementApp.requireSession(sessionState)

        val wallClockNow = System.currentTimeMillis()
        // Expiry is checked against wall-clock time here, while onSessionTick checks its bootClock
        // argument.
        if (sessionState.isExpired(wallClockNow)) {
            val sessionState = appState.sessionState
            MeasurementApp.requireSession(sessionState)
            // The open flag is set even if the process is not foreground below, so a later
            // onSessionTick will then call startSession.
            sessionState.sessionOpen.set(true)

            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Importance 100 is the platform's foreground level; only then is a session started
            // right away.
            if (info.importance == 100) {
                val logger = appState.logger
                MeasurementApp.requireLogger(logger)
                logger.messages.info("Detected application was in foreground")

                val bootClockNow = System.currentTimeMillis()
                // bootClockNow holds wall-clock time; the second clock is elapsedRealtime only
                // when the ELAPSED_REALTIME flag is enabled, else 0.
                val bootClockFinal = if (appState.config.isEnabled(null, Flags.ELAPSED_REALTIME)) SystemClock.elapsedRealtime() else 0L
                startSession(bootClockNow, bootClockFinal)
            }
        }
    }

    fun onSessionTick(bootClock: Long, finalBootClock: Long) {
        val component = value as HandlerComponent
        component.requireMainThread()
        component.ensureHandler()
        val appState = component.app

        val sessionState = appState.sessionState
        MeasurementApp.requireSession(sessionState)
        // An expired session is marked open and ended, so the open-flag check below starts a fresh
        // one.
        if (sessionState.isExpired(bootClock)) {
            MeasurementApp.requireSession(sessionState)
            sessionState.sessionOpen.set(true)
            appState.sessionManager().endSession()
        }

        MeasurementApp.requireSession(sessionState)
        // lastActivity is updated on every tick, expired or not, before any new session starts.
        sessionState.lastActivity.set(bootClock)
        if (sessionState.sessionOpen.get()) {
            startSession(bootClock, finalBootClock)
        }
    }

    fun startSession(bootClock: Long, finalBootClock: Long) {
        val component = value as HandlerComponent
        component.requireMainThread()

        val appState = component.app
        // Nothing, not even lastActivity, is touched until the app reports it has started.
        if (!appState.isStarted()) {
            return
        }

        val sessionState = appState.sessionState
        MeasurementApp.requireSession(sessionState)
        sessionState.lastActivity.set(bootClock)

        val elapsedRealtime = android.os.SystemClock.elapsedRealtime()
        val logger = appState.logger
        MeasurementApp.requireLogger(logger)
        logger.messages.timed(elapsedRealtime, "Session started, time")

        // Integer division truncates: bootClock 12_345 gives 12, used for the logged seconds, the
        // stored id and the _sid parameter.
        val epochSeconds = bootClock / 1000L
        val wallClockEpochSeconds = epochSeconds
        val events = appState.events
        MeasurementApp.requireEvents(events)
        events.logSessionId(bootClock, wallClockEpochSeconds, "auto", "_sid")

        MeasurementApp.requireSession(sessionState)
        sessionState.sessionId.set(epochSeconds)
        // Clearing the open flag stops later ticks from starting another session until expiry or
        // the foreground check sets it again.
        sessionState.sessionOpen.set(false)

        val secondTrack = Bundle()
        secondTrack.putLong("_sid", epochSeconds)
        MeasurementApp.requireEvents(events)
        events.logWithParams(bootClock, finalBootClock, secondTrack, "auto", "_s")

        val referrer = sessionState.referrer.get()
        // The _ssr event is sent only with a non-empty referrer, carried as _ffr.
        if (!TextUtils.isEmpty(referrer)) {
            val thirdTrack = Bundle()
            thirdTrack.putString("_ffr", referrer)
            MeasurementApp.requireEvents(events)
            events.logWithParams(bootClock, finalBootClock, thirdTrack, "auto", "_ssr")
        }
    }


    companion object {
        @JvmStatic
        fun forCode(rawCode: Int): Wrapper {
            val s = Levels.toLevel(rawCode)
            val code = Codes.toCode(s)
            return Wrapper(code)
        }

        @JvmStatic
        fun parseSingleChar(raw: String?): Wrapper {
            // Null, empty or multi-character input gives UNINITIALIZED; exactly one character goes
            // to Phases.of, so "x" uses 'x' while "xy" does not.
            val phase = if (raw.isNullOrEmpty() || raw.length > 1) {
                Phase.UNINITIALIZED
            } else {
                Phases.of(raw[0])
            }
            return Wrapper(phase)
        }
    }
}
