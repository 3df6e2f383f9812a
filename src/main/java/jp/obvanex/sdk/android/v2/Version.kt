/*
 * Holds the SDK version as one shared instance built from the defaults 2.0.4 with no pre-release
 * label.
 */
package jp.obvanex.sdk.android.v2

data class Version private constructor(val major: Int = 2, val minor: Int = 0, val patch: Int = 4, val preRelease: String = "") {
    companion object {
        val instance = Version()
    }

    override fun toString() : String {
        var preReleaseSuffix = preRelease

        // A label such as "beta" gives "2.0.4-beta", and an empty one gives "2.0.4".
        if(preReleaseSuffix != ""){
            preReleaseSuffix = StringBuilder().append("-").append(preReleaseSuffix).toString()
        }

        return String.format("%s.%s.%s%s", major, minor, patch, preReleaseSuffix)
    }
}
