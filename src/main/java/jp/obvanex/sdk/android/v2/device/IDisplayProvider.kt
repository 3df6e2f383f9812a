/*
 * Supplies one IDisplay through a read-only property named display.
 */
package jp.obvanex.sdk.android.v2.device

interface IDisplayProvider {
    val display: IDisplay
}
