/*
 * A no-argument property reference whose value is the simple class name of its receiver. invoke
 * delegates to get, and computeReflected returns this object.
 */
package property.ref

import kotlin.jvm.internal.PropertyReference0
import kotlin.reflect.KCallable

class SimpleNameProperty(
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference0(
    receiver,
    owner,
    name,
    signature,
    flags
) {
    override fun computeReflected(): KCallable<*> {
        return this
    }

    override fun get(): Any? {
        // For example, a String receiver gives "String".
        return receiver.javaClass.simpleName
    }

    override fun invoke(): Any? {
        return get()
    }
}
