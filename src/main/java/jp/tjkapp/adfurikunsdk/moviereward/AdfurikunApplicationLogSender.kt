/*
 * Sends short application log lines as events through AdfurikunEventTracker. If the movie
 * registered under appKey has a mediator whose GetInfo holds ad info, it uses the overload that
 * takes that mediator, and otherwise the plain overload. Errors are swallowed in both methods, so
 * logging never throws to the caller.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.AdfurikunEventTracker

import org.json.JSONArray
import org.json.JSONObject

object AdfurikunApplicationLogSender {
    @JvmStatic
    fun sendApplicationLog(line: String, appKey: String? = null) {
        // Blank or whitespace-only lines are dropped before any JSON is built.
        if (line.isBlank()) {
            return
        }
        try {
            // Only the first 100 characters are sent, so a 150-character line goes out as
            // characters 0 to 99.
            val sendLine = if (line.length > 100) line.substring(0, 100) else line
            val additionalJSON = JSONArray().apply {
                put(
                    JSONObject().apply {
                        put("key", "application_log")
                        put("value", sendLine)
                    }
                )
            }
            sendEvent(additionalJSON, appKey)
        } catch (e: Exception) {
            return
        }
    }

    internal fun sendEvent(
        additionalJSON: JSONArray,
        appKey: String? = null,
        elapsedTime: Long? = null
    ): Boolean {
        // The value of the if expression is what the tracker call returned, and any exception
        // becomes false.
        return try {
            val appMovie = AdfurikunSdk.mMovieMap[appKey]
            val mediater = appMovie?.mMediater
            val getInfo = mediater?.mGetInfo
            if (mediater != null && getInfo?.adInfo != null) {
                AdfurikunEventTracker.sendApplicationLog(
                    mediater,
                    null,
                    additionalJSON,
                    appKey,
                    elapsedTime
                )
            } else {
                AdfurikunEventTracker.sendApplicationLog(
                    additionalJSON,
                    appKey,
                    elapsedTime
                )
            }
        } catch (e: Exception) {
            return false
        }
    }
}
