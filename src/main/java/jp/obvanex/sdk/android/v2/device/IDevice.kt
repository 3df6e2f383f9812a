/*
 * Gathers under one read-only interface the names that IBuild, IDisplay, the carrier, audio, ifa
 * and network providers declare, plus an OsType.
 */
package jp.obvanex.sdk.android.v2.device

interface IDevice {
    val deviceName: String
    val deviceBrand: String
    val osVersion: String
    val osType: OsType
    val displayWidth: Int
    val displayHeight: Int
    val displayResolution: Float
    val language: String
    val carrier: Array<ICarrier>
    val ifa: String
    val audio: Array<IAudio>
    val network: NetworkConnectionType
}
