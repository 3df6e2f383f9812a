/*
 * Supplies four read-only, non-null strings: deviceBrand, osVersion, language and deviceName.
 */
package jp.obvanex.sdk.android.v2.device

interface IBuild {
    val deviceBrand: String
    val osVersion: String
    val language: String
    val deviceName: String
}
