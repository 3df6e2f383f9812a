/*
 * TransformFlowCollect with selector 0 applies the one-argument function to the value. With
 * selector 1 it applies the two-argument function to the array's two elements, and it emits the
 * result.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TransformFlowCollectTest {
    private val emitted = mutableListOf<Any?>()
    private val collector = FlowCollector<Any?> { emitted.add(it) }

    @Test
    fun emitsTheTransformedValueForOneOrTwoArguments() = runBlocking {
        // 21 doubled emits 42.
        TransformFlowCollect({ v -> (v as Int) * 2 }, null, 0).invoke(collector, 21)
        // 1 and "a" joined emit "1a".
        TransformFlowCollect(null, { a, b -> "$a$b" }, 1).invoke(collector, arrayOf(1, "a"))
        assertEquals(listOf<Any?>(42, "1a"), emitted)
    }
}
