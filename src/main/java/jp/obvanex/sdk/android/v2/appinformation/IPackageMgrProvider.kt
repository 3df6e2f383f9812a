/*
 * Supplies one IPackageMgr through a read-only property, so callers obtain it indirectly.
 */
package jp.obvanex.sdk.android.v2.appinformation

interface IPackageMgrProvider {
    val packageMgr: IPackageMgr
}
