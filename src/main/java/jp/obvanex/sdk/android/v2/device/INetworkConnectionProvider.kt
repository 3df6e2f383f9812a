/*
 * Supplies one NetworkConnectionType through the read-only property networkType.
 */
package jp.obvanex.sdk.android.v2.device

interface INetworkConnectionProvider {
    val networkType: NetworkConnectionType
}
