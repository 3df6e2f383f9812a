package datastore

/** A file's canonical absolute path, the one key for all its aliases. */
data class CanonicalPath(val path: String)
