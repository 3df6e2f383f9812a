/*
 * Both results are untyped Any?, so callers cast them to the stored type.
 */
package datastore

import java.io.InputStream

/** Reads the stored value from a file's stream, and gives the value of a missing file. */
interface Serializer {
    fun readFrom(input: InputStream): Any?

    fun getDefaultValue(): Any?
}
