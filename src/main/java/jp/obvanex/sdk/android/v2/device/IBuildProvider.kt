/*
 * Supplies one IBuild through a read-only property named build.
 */
package jp.obvanex.sdk.android.v2.device

interface IBuildProvider {
    val build: IBuild
}
