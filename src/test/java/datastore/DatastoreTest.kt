/*
 * Covers three datastore pieces against files in a temporary directory. CanonicalPathMapper must
 * map differently spelled paths to one CanonicalPath. FileStore must read through a plain-text
 * serializer and stop reading once closed. MigrationLoop.run must pass a value through each
 * applicable migration and queue one cleanup per migration it applied, without running any of
 * them.
 */
package datastore

import java.io.File
import java.io.InputStream
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatastoreTest {
    /**
     * JUnit builds one test instance per test method, so each test gets its own fresh directory
     * and no shared files.
     */
    private val dir: File = Files.createTempDirectory("datastore").toFile()

    private val textSerializer = object : Serializer {
        // Reads the whole stream and decodes it as UTF-8, so the stored value is the file's exact
        // text.
        override fun readFrom(input: InputStream): Any? = input.readBytes().decodeToString()
        override fun getDefaultValue(): Any? = "default"
    }

    @Test
    fun canonicalPathMapperCollapsesAliases() {
        // Creates sub so that the aliased path below goes through a real directory.
        File(dir, "sub").mkdir()
        val expected = CanonicalPath(File(dir, "data.pb").canonicalFile.absolutePath)
        assertEquals(expected, CanonicalPathMapper.instance(File(dir, "sub/../data.pb")))
        assertEquals(expected, CanonicalPathMapper.instance(File(File(dir, "."), "data.pb")))
    }

    @Test
    fun fileStoreReadsThroughTheSerializerUntilClosed() = runBlocking {
        val file = File(dir, "store.txt")
        val store = FileStore(file, textSerializer)
        // The file does not exist yet, so the serializer's default comes back.
        assertEquals("default", store.readFromFile())
        file.writeText("saved")
        assertEquals("saved", store.readFromFile())
        store.close()
        // After close the store gives null instead of reading, even though the file still holds
        // "saved".
        assertNull(store.readFromFile())
    }

    @Test
    fun migrationLoopThreadsTheValueAndQueuesEachCleanup() = runBlocking {
        val cleaned = mutableListOf<String>()
        fun migration(name: String, applies: (Any?) -> Boolean) = object : Migration {
            override suspend fun shouldMigrate(current: Any?) = applies(current)
            override suspend fun migrate(current: Any?): Any? = "$current+$name"
            override suspend fun cleanUp() {
                cleaned.add(name)
            }
        }
        val cleanups = ArrayList<suspend () -> Unit>()
        // Starting from "v", "one" applies and gives "v+one", and "skip" declines and leaves the
        // value alone. "two" sees "v+one", applies, and gives "v+one+two".
        val result = MigrationLoop.run(
            listOf(migration("one") { true }, migration("skip") { false }, migration("two") { it == "v+one" }),
            cleanups, "v")

        assertEquals("v+one+two", result)
        assertEquals(2, cleanups.size)
        // Running the queued cleanups shows that they belong to one and two, in migration order.
        cleanups.forEach { it() }
        assertEquals(listOf("one", "two"), cleaned)
    }
}
