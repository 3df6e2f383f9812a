package coroutine.context

import coroutine.context.e_2
import coroutine.context.f_2
import coroutine.context.g_2
import coroutine.context.h_2
import java.io.Serializable

public class CombinedContext(@JvmField val element: e_2, @JvmField val left: g_2) :
    g_2,
    Serializable {

    override operator fun <E : e_2> get(key: f_2<E>): E? {
        // Walks the left chain iteratively instead of recursing. Each node's own element is
        // checked before its left side, so the most recently added match is found first.
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, e_2) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: f_2<*>): g_2 {
        // Only the first match is removed. Each key is assumed to occur at most once in the chain.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity is kept when the key is absent, so nothing is reallocated.
            newLeft === left -> this
            // A single remaining element is returned bare, not wrapped in a new node.
            newLeft === h_2.a -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: g_2): g_2 =
        if (context === h_2.a) this else context.fold<g_2>(this) { acc, element ->
            // an element of the added context replaces the one with the same key
            val removed = acc.minusKey(element.key)
            if (removed === h_2.a) element else CombinedContext(element, removed)
        }

    private fun size(): Int {
        var cur = this
        // Counts this node's element plus the non-combined tail at the end of the chain. A
        // two-node chain therefore gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: e_2): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail at the end of the chain is cast to e_2, so it must be an element.
                return contains(next as e_2)
            }
        }
    }

    /**
     * Equality ignores order: the sizes must match and every element of this must be found in
     * other.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * The sum is recursive, so it equals the sum of all element hashes. This makes it
     * order-independent and consistent with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
