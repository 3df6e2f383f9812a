/*
 * Declares width and height as Int and resolution as Float; the Java class Display implements
 * these through getters.
 */
package jp.obvanex.sdk.android.v2.device

interface IDisplay {
    val displayWidth: Int
    val displayHeight: Int
    val displayResolution: Float
}
