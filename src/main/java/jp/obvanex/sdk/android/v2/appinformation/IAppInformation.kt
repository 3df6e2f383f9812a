/*
 * Supplies three read-only, non-null strings: sdkVersion, version and bundleName.
 */
package jp.obvanex.sdk.android.v2.appinformation

interface IAppInformation {
    val sdkVersion: String
    val version: String
    val bundleName: String
}
