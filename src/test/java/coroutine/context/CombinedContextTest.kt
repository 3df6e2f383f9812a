/*
 * Exercises a CombinedContext built as a chain. The first constructor argument is the newest
 * element and the second is the older rest of the context. Lookup, removal, addition and equality
 * are checked against a two-element chain, and toString lists the oldest element first.
 */
package coroutine.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContextTest {
    /**
     * Key is not a data class, so two Keys with the same name are still different keys, and
     * Key("c") never matches keyA or keyB.
     */
    private class Key(val name: String) : CoroutineContext.Key<Element>

    /**
     * Element is a data class, so two elements are equal only when both their key and their value
     * match.
     */
    private data class Element(override val key: CoroutineContext.Key<*>, val value: String) : CoroutineContext.Element {
        override fun toString() = value
    }

    private val keyA = Key("a")
    private val keyB = Key("b")
    private val a = Element(keyA, "a")
    private val b = Element(keyB, "b")
    /**
     * b is the newest element and a the older one, so this context prints "[a, b]".
     */
    private val context = CombinedContext(b, a)

    @Test
    fun getFindsTheNewestElementOfAKey() {
        assertSame(a, context[keyA])
        assertSame(b, context[keyB])
        assertNull(context[Key("c")])
    }

    @Test
    fun minusKeyKeepsIdentityOrUnwrapsASingleElement() {
        assertSame(a, context.minusKey(keyB))
        assertSame(b, context.minusKey(keyA))
        // Removing a key that is absent returns the very same context object.
        assertSame(context, context.minusKey(Key("c")))
        val three = CombinedContext(Element(Key("c"), "c"), context)
        // Removing the middle key leaves c as the newest element over a.
        // Element(three.element.key, "c") rebuilds c so the comparison is by value.
        assertEquals(CombinedContext(Element(three.element.key, "c"), a), three.minusKey(keyB))
    }

    @Test
    fun plusReplacesTheElementOfTheSameKey() {
        val b2 = Element(keyB, "b2")
        val plus = context.plus(b2)
        assertSame(b2, plus[keyB])
        assertSame(a, plus[keyA])
        // b2 replaces b but prints last, so the replacement becomes the newest element instead of
        // keeping b's position.
        assertEquals("[a, b2]", plus.toString())
        assertSame(context, context.plus(EmptyCoroutineContext))
    }

    @Test
    fun equalityIgnoresOrderAndToStringListsOldestFirst() {
        assertEquals(CombinedContext(a, b), context)
        assertEquals(CombinedContext(a, b).hashCode(), context.hashCode())
        // Same keys with a different value are unequal, because Element compares the value too.
        assertEquals(false, context == CombinedContext(Element(keyB, "x"), a))
        assertEquals("[a, b]", context.toString())
    }
}
