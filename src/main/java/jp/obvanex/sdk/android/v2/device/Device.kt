/*
 * Builds a fixed snapshot of device details, copied in the constructor from the build and display
 * sources and from values passed in. osType is always android. toString formats the snapshot as
 * multi-line text.
 */
package jp.obvanex.sdk.android.v2.device

class Device: IDevice {
    override val deviceName: String
    override val deviceBrand: String
    override val osVersion: String
    override val osType: OsType
    override val displayWidth: Int
    override val displayHeight: Int
    override val displayResolution: Float
    override val language: String
    override val carrier: Array<ICarrier>
    override val ifa: String
    override val audio: Array<IAudio>
    override val network: NetworkConnectionType

    constructor(build: IBuild, carrier: Array<ICarrier>, display: IDisplay,
                ifa: String, audio: Array<IAudio>, network: NetworkConnectionType) {
        this.deviceName = build.deviceName
        this.deviceBrand = build.deviceBrand
        this.osVersion = build.osVersion
        this.language = build.language
        this.displayWidth = display.displayWidth
        this.displayHeight = display.displayHeight
        this.displayResolution = display.displayResolution
        // This is the only field not taken from an argument.
        this.osType = OsType.android
        this.carrier = carrier
        this.ifa = ifa
        this.audio = audio
        this.network = network
    }

    override fun toString(): String {
        return "DEVICE \n" +
                "\ndeviceBrand='" + deviceBrand + '\'' +
                "\nosVersion=" + osVersion +
                "\nlanguage=" + language +
                "\nifa=" + ifa +
                "\ncarrierName=" + carrier[0].carrierName +
                "\nmcc=" + carrier[0].mcc +
                "\nmnc=" + carrier[0].mnc +
                "\ndisplayWidth=" + displayWidth +
                "\ndisplayHeight=" + displayHeight +
                "\ndisplayResolution=" + displayResolution +
                "\naudioPorts=" + audio.joinToString(",", transform = {it.value}) +
                "\nnetworkConnectionType=" + network +
                "\nosType=" + osType +
                "\n"
    }
}
