/*
 * Has one read-only property that exposes an Android Context to whoever holds the wrapper.
 */
package jp.obvanex.sdk.android.v2

import android.content.Context

/** Hands the SDK the host's context. */
interface IContextWrapper {
    val context: Context
}
