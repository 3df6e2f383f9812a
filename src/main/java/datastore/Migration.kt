/*
 * Suspending hooks over an untyped stored value: shouldMigrate tests the value, and migrate
 * returns its replacement.
 */
package datastore

/** A step that migrates the stored value, with cleanup to run once all migrations are done. */
interface Migration {
    suspend fun shouldMigrate(current: Any?): Boolean

    suspend fun migrate(current: Any?): Any?

    suspend fun cleanUp()
}
