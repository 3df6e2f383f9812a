@file:Suppress("INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collector that hands each value together with [downstream] to [transform] and aborts the
 * flow as soon as [transform] returns false
 *
 * @param transform Called for each value; true keeps the flow going, false aborts it
 * @param downstream Collector passed to [transform] with every value
 */
internal class GuardedCollector<T, R>(
    @JvmField val transform: suspend (FlowCollector<R>, T) -> Boolean,
    @JvmField val downstream: FlowCollector<R>
) : FlowCollector<T> {

    /**
     * Values after the first false are never delivered, because the throw ends this emit and with
     * it the collection.
     */
    override suspend fun emit(value: T) {
        // Only when the transform function returns true will the flow continue to be collected, otherwise it will end
        val keepGoing = transform(downstream, value)
        // Throw an abort exception to end the flow collection process
        if (!keepGoing) {
            // The collector itself is the owner, so the catching operator can tell this abort from
            // one raised by another collector.
            throw AbortFlowException(this)
        }
    }
}
