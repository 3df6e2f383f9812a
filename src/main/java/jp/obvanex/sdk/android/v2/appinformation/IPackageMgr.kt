/*
 * Supplies read-only, non-null version and bundleName strings, the same names IAppInformation
 * declares.
 */
package jp.obvanex.sdk.android.v2.appinformation

interface IPackageMgr {
    val version: String
    val bundleName: String
}
