/*
 * Checks that GuardedCollector passes each value, together with the downstream collector, to the
 * transform. Once the transform returns false, collection ends with a CancellationException.
 */
package app.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GuardedCollectorTest {
    @Test
    fun stopsTheUpstreamWhenTheTransformReturnsFalse() = runBlocking {
        val produced = mutableListOf<Int>()
        val received = mutableListOf<Int>()
        val guarded = GuardedCollector<Int, Int>({ downstream, value ->
            if (value < 3) downstream.emit(value * 10)
            value < 3
        }, FlowCollector { received.add(it) })

        val aborted = try {
            flow { for (i in 1..5) { produced.add(i); emit(i) } }.collect(guarded)
            false
        } catch (e: CancellationException) {
            true
        }
        assertTrue(aborted)
        // 3 is produced and its transform returns false, so 4 and 5 are never produced.
        assertEquals(listOf(1, 2, 3), produced)
        // Only 1 and 2 pass through, as 10 and 20.
        assertEquals(listOf(10, 20), received)
    }
}
