package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms each value and emits the result to the collector
 *
 * @param transform The transformation function that receives the value and returns the transformed value
 * @param transformWithArgs Transformation function for two parameters, taken from an array of two values
 * @param caseId Call mode flag: 0 for one parameter, other values for two parameters
 */
internal class TransformFlowCollect(
    private val transform: (suspend (Any?) -> Any?)?,
    private val transformWithArgs: (suspend (Any?, Any?) -> Any?)?,
    private val caseId: Int
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * Case 0 needs a non-null transform; otherwise transformWithArgs must be non-null and value an
     * array of at least two elements, or this throws.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Unpack the value: two-parameter calls receive both values in an array
        val (actualValue, actualCollector) = if (caseId == 0) {
            // One parameter transform
            value to collector
        } else {
            // Two parameter transform
            val args = value as Array<*>
            (args[0] to args[1]) to collector
        }
        // Invoke the appropriate transform method by case status
        val transformedValue = if (caseId == 0) {
            transform!!(actualValue)
        } else {
            val (val1, val2) = actualValue as Pair<*, *>
            // For example, value arrayOf(1, "a") becomes transformWithArgs(1, "a").
            transformWithArgs!!(val1, val2)
        }
        // Suspends until the collector has handled the transformed value.
        actualCollector.emit(transformedValue)
    }
}
