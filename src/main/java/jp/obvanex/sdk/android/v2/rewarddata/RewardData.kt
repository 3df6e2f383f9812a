/*
 * Wraps one reward value string, and its text form is just that value.
 */
package jp.obvanex.sdk.android.v2.rewarddata

data class RewardData(val value: String) {
    override fun toString(): String = String.format("%s", value)
}
