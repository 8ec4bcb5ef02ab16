/*
 * Stores a file name and import date as a Realm record. The file name resolves to a file in the
 * app cache directory.
 */
package fr.velnerel.dwilen3bis.core.beacon

import android.content.Context
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.io.File
import java.util.Date

@RealmClass
open class StoredZip(var fileName: String = "", var date: Date = Date()) : RealmModel {
    fun getFile(context: Context): File? {
        val file = File(context.cacheDir, fileName)
        // Returns null when the cached file no longer exists.
        return if (file.exists()) {
            file
        } else {
            null
        }
    }
}
