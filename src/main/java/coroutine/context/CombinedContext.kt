/*
 * A persistent linked list of coroutine context elements: each node holds one element and a left
 * context, and the newest element sits at the right end. get walks leftward until a key matches,
 * and fold visits elements from the leftmost outward. minusKey and plus rebuild only the nodes
 * that change and return the existing object when nothing changes. Equality compares sizes and
 * then looks up every element of one chain in the other, so order does not matter.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

public class CombinedContext(@JvmField val element: Element, @JvmField val left: CoroutineContext) :
    CoroutineContext,
    Serializable {

    override operator fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The nearest node is checked first, so the rightmost element with a key wins.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail is not a node, so it answers the lookup itself.
                return next[key]
            }
        }
    }

    /**
     * The left side is folded first, so [A, B] gives operation(operation(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // A match drops this node, and left is not searched further.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Nothing was removed, so this node is reused.
            newLeft === left -> this
            // Only this element remains, so it is returned without a node around it.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            // an element of the added context replaces the one with the same key
            val removed = acc.minusKey(element.key)
            // For example, adding X to [A, X'] removes X' and then appends X at the right end,
            // giving [A, X].
            if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
        }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the last node counts its element and its tail element, so [A, B, C]
        // gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * The found element must be equal to this one, not merely share its key.
     */
    private fun contains(element: Element): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail at the end of the chain is cast to Element, so it must be an element.
                return contains(next as Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * This is a sum over the chain, so it does not depend on order and matches equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
