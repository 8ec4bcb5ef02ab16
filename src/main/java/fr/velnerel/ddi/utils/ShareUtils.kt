package fr.velnerel.ddi.utils

import android.content.Context
import java.io.File

object ShareUtils {
    /**
     * Folder of the files shared with other apps, inside the FileProvider paths (res/xml/provider_paths_ddi.xml).
     */
    fun getShareDir(context: Context): File = File(context.cacheDir, "share").apply { mkdirs() }
}
