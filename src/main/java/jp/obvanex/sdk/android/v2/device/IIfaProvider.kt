/*
 * Supplies a single non-null string through the read-only property ifa.
 */
package jp.obvanex.sdk.android.v2.device

interface IIfaProvider {
    val ifa: String
}
