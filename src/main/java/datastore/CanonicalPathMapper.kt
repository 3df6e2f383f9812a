/*
 * Turns a file into a CanonicalPath holding its canonical absolute path; a shared instance is
 * exposed.
 */
package datastore

import java.io.File

class CanonicalPathMapper : (File) -> CanonicalPath {
    override fun invoke(file: File): CanonicalPath {
        val path = file.canonicalFile.absolutePath
        return CanonicalPath(path)
    }

    companion object {
        @JvmField
        val instance = CanonicalPathMapper()
    }
}
