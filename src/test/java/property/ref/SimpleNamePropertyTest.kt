/*
 * Checks that SimpleNameProperty, given a StringBuilder receiver, reads that receiver's simple
 * class name through both get and invoke, and that compute returns the property itself.
 */
package property.ref

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SimpleNamePropertyTest {
    @Test
    fun givesTheReceiversSimpleClassName() {
        val property = SimpleNameProperty(StringBuilder("x"), Any::class.java, "simpleName", "getSimpleName()", 0)
        assertEquals("StringBuilder", property.get())
        assertEquals("StringBuilder", property.invoke())
        assertSame(property, property.compute())
    }
}
