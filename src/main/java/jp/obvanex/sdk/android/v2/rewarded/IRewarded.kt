/*
 * show takes a Context and a nullable IRewardedShowCallback, so callers may pass no callback.
 */
package jp.obvanex.sdk.android.v2.rewarded

import android.content.Context

interface IRewarded {
    fun show(context: Context, callback: IRewardedShowCallback?)
}
