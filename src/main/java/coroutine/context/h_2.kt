package coroutine.context

/** Holds the empty context in a. */
object h_2 {
    @JvmField
    val a: g_2 = object : g_2 {
        override fun <E : e_2> get(key: f_2<E>): E? = null

        override fun <R> fold(initial: R, operation: (R, e_2) -> R): R = initial

        override fun minusKey(key: f_2<*>): g_2 = this

        override fun plus(context: g_2): g_2 = context

        override fun toString(): String = "EmptyContext"
    }
}
