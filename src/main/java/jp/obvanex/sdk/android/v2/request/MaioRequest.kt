/*
 * Carries the zone id, test-mode flag and bid data of one ad request, and prints them separated by
 * spaces.
 */
package jp.obvanex.sdk.android.v2.request

data class MaioRequest(
    val zoneId: String,
    val testMode: Boolean,
    val bidData: String = ""
) {
    override fun toString(): String = String.format("%s %s %s", zoneId, testMode, bidData)
}
