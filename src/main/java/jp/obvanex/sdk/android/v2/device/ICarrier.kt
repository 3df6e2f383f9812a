/*
 * Carrier name and mcc are non-null, mnc may be null, and isUsing is a Boolean flag.
 */
package jp.obvanex.sdk.android.v2.device

interface ICarrier {
    val carrierName: String
    val mcc: String
    val mnc: String?
    val isUsing: Boolean
}
