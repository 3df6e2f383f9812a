/*
 * start receives a Long delay and a java.util TimerTask; stop ends what start scheduled.
 */
package jp.obvanex.sdk.android.v2

import java.util.TimerTask

/** Runs a task repeatedly until stopped. */
interface ITimerScheduler {
    fun start(delay: Long, task: TimerTask)

    fun stop()
}
