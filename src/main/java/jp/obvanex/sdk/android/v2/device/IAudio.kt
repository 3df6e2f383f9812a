/*
 * Declares a single read-only, non-null string property named value.
 */
package jp.obvanex.sdk.android.v2.device

interface IAudio {
    val value: String
}
