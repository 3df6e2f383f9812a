/*
 * e passes tag and message unchanged to android.util.Log.e, the error level.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Log

/** The ad SDK's log. */
class LogUtil {
    companion object {
        fun e(tag: String, message: String) {
            Log.e(tag, message)
        }
    }
}
