package coroutine.context

/** A context: a set of elements, each under its own key. */
interface g_2 {
    operator fun <E : e_2> get(key: f_2<E>): E?

    fun <R> fold(initial: R, operation: (R, e_2) -> R): R

    fun minusKey(key: f_2<*>): g_2

    /** This context with the elements of context added; an added element replaces one with its key. */
    fun plus(context: g_2): g_2 =
        if (context === h_2.a) this else context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === h_2.a) element else CombinedContext(element, removed)
        }
}
