/*
 * Exposes only close, which the holder calls to end its read.
 */
package datastore

/** A read of the store, closed when done. */
interface ReadScope {
    fun close()
}
