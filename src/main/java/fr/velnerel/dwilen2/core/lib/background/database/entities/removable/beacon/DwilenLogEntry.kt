/*
 * Realm-stored log entry that names a file, which getFile looks up inside the app's cache
 * directory.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon

import android.content.Context
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.io.File
import java.util.Date

@RealmClass
open class DwilenLogEntry(

    var deviceId: String = "",
    var fileName: String = "",
    var date: Date = Date()

) : RealmModel {

    /**
     * Returns null when no file of that name exists in the cache directory, so callers must handle
     * a missing file.
     */
    fun getFile(context: Context): File? {
        val file = File(context.cacheDir, fileName)
        return if (!file.exists()) null else file
    }

}
