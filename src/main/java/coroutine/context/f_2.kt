package coroutine.context

/** The key of a context element of type E. */
interface f_2<E : e_2>
