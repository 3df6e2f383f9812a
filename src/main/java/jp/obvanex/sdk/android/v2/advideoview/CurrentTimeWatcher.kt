/*
 * Runs a TimerTask repeatedly on its own Timer. The started flag lets start and stop be called any
 * number of times and in any order.
 */
package jp.obvanex.sdk.android.v2.advideoview

import java.util.Timer
import java.util.TimerTask

import jp.obvanex.sdk.android.v2.ITimerScheduler

class CurrentTimeWatcher : ITimerScheduler {
    private var started = false
    private lateinit var timer : Timer

    override fun start(delay: Long, task: TimerTask) {

        // start()が複数回呼ばれたらエラー(クラッシュ)になるので対策。
        if (!started) {
            started = true
            // A new Timer is made on each start because a cancelled Timer cannot schedule again.
            timer = Timer()
            // The first run is after 1 ms, then it repeats every delay ms.
            timer.schedule(task, 1L, delay)
        }
    }

    override fun stop() {
        // stop()が呼ばれても start() されてなければエラー(クラッシュ)になるので対策。
        if (started) {
            timer.cancel()
            timer.purge()
            started = false
        }
    }
}
