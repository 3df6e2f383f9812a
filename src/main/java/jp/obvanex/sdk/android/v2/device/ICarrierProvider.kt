/*
 * Supplies the ICarrier entries as an array, one element for each entry.
 */
package jp.obvanex.sdk.android.v2.device

interface ICarrierProvider {
    val carrier: Array<ICarrier>
}
