/*
 * Supplies one IDevice through a read-only property named device.
 */
package jp.obvanex.sdk.android.v2.device

interface IDeviceFactory {
    val device: IDevice
}
