/*
 * findMatchingFiles filters the cache directory by name prefix and suffix; for example, "ad" and
 * ".mp4" match "ad_1.mp4". A null context, or listFiles returning null, gives an empty list.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import java.io.File

/** The ad SDK's files, which it keeps in the app's cache folder. */
class FileUtil {
    companion object {
        /** The files whose names start with fileType and end with extension; none without a context. */
        fun findMatchingFiles(context: Context?, fileType: String, extension: String): List<File> =
            context?.cacheDir?.listFiles { file -> file.name.startsWith(fileType) && file.name.endsWith(extension) }
                ?.toList() ?: emptyList()
    }
}
