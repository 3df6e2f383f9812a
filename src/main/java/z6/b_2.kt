package z6

/** A callable, such as a property. */
interface b_2
