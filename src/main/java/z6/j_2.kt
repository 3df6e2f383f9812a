package z6

/** A property of no argument: get reads it, and invoke does the same. */
interface j_2 : b_2 {
    fun get(): Any?

    operator fun invoke(): Any?
}
