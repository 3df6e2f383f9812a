/*
 * Static logging helpers that write at five levels under one fixed tag. Each level checks
 * Log.isLoggable first, so a disabled level builds no string. An optional exception is appended by
 * buildExceptionMessage, whose detail depends on whether DEBUG is loggable.
 */
package jp.obvanex.sdk.android.v2

import android.util.Log

class Logger {
    companion object {
        /**
         * Every level and the DEBUG check in buildExceptionMessage use this tag, so the levels
         * enabled for it control all output.
         */
        private const val TAG = "maioSDK"

        fun verbose(message: String, exception: java.lang.Exception? = null){
            if(Log.isLoggable(TAG, Log.VERBOSE)) {
                // The message comes first and the exception text follows it, for example "load
                // failed Exception: timeout".
                Log.v(TAG, StringBuilder().append(message).append(buildExceptionMessage(exception)).toString())
            }
       }

        fun debug(message: String, exception: java.lang.Exception? = null){
            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringBuilder().append(message).append(buildExceptionMessage(exception)).toString())
            }
        }

        fun info(message: String, exception: java.lang.Exception? = null){
            if(Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, StringBuilder().append(message).append(buildExceptionMessage(exception)).toString())
            }
        }

        fun warn(message: String, exception: java.lang.Exception? = null){
            if(Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringBuilder().append(message).append(buildExceptionMessage(exception)).toString())
            }
        }

        fun error(message: String, exception: java.lang.Exception? = null){
            if(Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, StringBuilder().append(message).append(buildExceptionMessage(exception)).toString())
            }
        }

        /**
         * Returns "" for a null exception, so callers can append the result without checking it.
         */
        private fun buildExceptionMessage(exception: java.lang.Exception?): String {
            val exceptionMessage: String
            if(exception != null) {
                // The full stack trace is used only when DEBUG is loggable, whatever level
                // is being written. Otherwise only exception.message is used; if that is null,
                // "null" is appended.
                exceptionMessage = StringBuilder().append(" Exception: ").append(
                    if(Log.isLoggable(TAG, Log.DEBUG)) Log.getStackTraceString(exception)
                    else exception.message
                ).toString()
            }else {
                exceptionMessage = ""
            }

            return exceptionMessage
        }
    }
}
