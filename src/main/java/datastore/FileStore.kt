/*
 * Reads a value from a file through its serializer, yielding the serializer's default when the
 * file is absent. close only sets a flag; any later read reports an error and returns null.
 */
package datastore

import app.core.FailureReporter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileStore(
    val file: File,
    val serializer: Serializer,
) : ReadScope {

    val closed = AtomicBoolean(false)

    // A missing file during the first read falls back to an existence check.
    open suspend fun readFromFile(): Any? {
        if (closed.get()) {
            FailureReporter.error("This scope has already been closed.")
            return null
        }

        return try {
            FileInputStream(file).use { serializer.readFrom(it) }
        } catch (e: FileNotFoundException) {
            // If the file exists after the open failed, the read is retried once and a second
            // failure propagates.
            if (file.exists()) {
                FileInputStream(file).use { serializer.readFrom(it) }
            } else {
                serializer.getDefaultValue()
            }
        }
    }

    override fun close() {
        closed.set(true)
    }
}
