package coroutine.context

/** An element of a context, which is a context of itself alone. */
interface e_2 : g_2 {
    val key: f_2<*>

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : e_2> get(key: f_2<E>): E? = if (this.key == key) this as E else null

    override fun <R> fold(initial: R, operation: (R, e_2) -> R): R = operation(initial, this)

    override fun minusKey(key: f_2<*>): g_2 = if (this.key == key) h_2.a else this
}
