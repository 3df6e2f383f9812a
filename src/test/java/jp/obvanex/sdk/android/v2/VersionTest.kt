/*
 * Checks that Version prints as 2.0.4, and adds a hyphen and the pre-release label when copy sets
 * one.
 */
package jp.obvanex.sdk.android.v2

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionTest {
    @Test
    fun printsTheVersionWithAnOptionalPreRelease() {
        assertEquals("2.0.4", Version.instance.toString())
        assertEquals("2.0.4-beta", Version.instance.copy(preRelease = "beta").toString())
    }
}
