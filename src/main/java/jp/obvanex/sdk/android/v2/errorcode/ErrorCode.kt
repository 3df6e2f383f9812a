package jp.obvanex.sdk.android.v2.errorcode

/** Why a load or a show failed; callbacks receive the int value. */
enum class ErrorCode(val value: Int) {
    /** The request cannot be served, for example it names no zone. */
    InvalidRequest(1),

    /** Show was called while no ad was loaded. */
    NotReady(2)
}
