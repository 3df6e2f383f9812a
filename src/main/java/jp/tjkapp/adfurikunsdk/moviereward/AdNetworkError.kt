package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Only adNetworkKey must be given; errorCode and errorMessage default to null when omitted.
 */
class AdNetworkError
/**
 * インスタンス生成
 *
 * @param adNetworkKey ad-network-key
 * @param errorCode error code
 * @param errorMessage error message
 */
constructor(val adNetworkKey: String?, val errorCode: Int? = null, val errorMessage: String? = null)
