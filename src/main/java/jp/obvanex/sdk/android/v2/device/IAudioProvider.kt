/*
 * Supplies IAudio entries as a Kotlin Array, which Java sees as IAudio[].
 */
package jp.obvanex.sdk.android.v2.device

interface IAudioProvider {
    val audio: Array<IAudio>
}
