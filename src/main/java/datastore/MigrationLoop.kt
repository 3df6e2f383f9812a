package datastore

internal object MigrationLoop {
    // Applies every migration that asks for it and queues its cleanup.
    internal suspend fun run(source: List<Migration>, target: ArrayList<suspend () -> Unit>, initial: Any?): Any? {
        var current = initial
        for (migration in source) {
            val shouldMigrate = migration.shouldMigrate(current)
            if (shouldMigrate) {
                // The cleanup is queued before migrate runs, so it stays queued even if migrate
                // throws.
                target.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }
}
