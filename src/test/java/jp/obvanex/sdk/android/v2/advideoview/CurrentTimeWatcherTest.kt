/*
 * Checks that CurrentTimeWatcher runs a TimerTask repeatedly at the given period and that stop
 * halts it. The test also starts it twice with the same task and stops it twice, and expects none
 * of these calls to fail.
 */
package jp.obvanex.sdk.android.v2.advideoview

import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CurrentTimeWatcherTest {
    @Test
    fun runsTheTaskRepeatedlyUntilStopped() {
        val runs = AtomicInteger()
        val threeRuns = CountDownLatch(3)
        val watcher = CurrentTimeWatcher()
        val task = object : TimerTask() {
            override fun run() {
                runs.incrementAndGet()
                threeRuns.countDown()
            }
        }
        watcher.start(5, task)
        watcher.start(5, task)
        // Allows up to 2 s for three runs at a 5 ms period.
        assertTrue(threeRuns.await(2, TimeUnit.SECONDS))
        watcher.stop()
        val afterStop = runs.get()
        // After a 50 ms wait, an unchanged count shows that no run happened after stop returned.
        Thread.sleep(50)
        assertEquals(afterStop, runs.get())
        watcher.stop()
    }
}
