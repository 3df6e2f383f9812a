package property.ref

import kotlin.jvm.internal.t_2
import z6.b_2
import z6.j_2

class SimpleNameProperty(
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : t_2(
    receiver,
    owner,
    name,
    signature,
    flags
),
    j_2 {
    /**
     * Returns itself as the reflected form, so no separate reflection lookup is done.
     */
    override fun computeReflected(): b_2 {
        return this
    }

    override fun get(): Any? {
        // Returns the simple class name of the bound receiver.
        return receiver.javaClass.simpleName
    }

    override fun invoke(): Any? {
        return get()
    }
}
