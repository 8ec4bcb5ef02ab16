/*
 * Keeps one DwilenEphemerid record per id in Realm, holding a filename, a date and a STATE stored
 * as its ordinal.
 */
package fr.velnerel.dwilen3bis.core.device

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class DwilenEphemerid(
    @PrimaryKey var id: String = "",
    var filename: String = "",
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var date: Date? = Date(),
) : RealmModel {

    enum class STATE {
        TO_DOWNLOAD,
        TO_UPLOAD,
        ERROR,
        WAIT_DWILEN_ACK,
        DONE,
        ALREADY_UPTODATE,
        NEVER_DONE,
        UPLOADING
    }

    /**
     * For example, ordinal 1 decodes to TO_UPLOAD and returns true, while 4 decodes to DONE and
     * returns false.
     */
    fun stateShouldUpdate(): Boolean = STATE.values()[state].let {
        it == STATE.TO_UPLOAD || it == STATE.ERROR || it == STATE.UPLOADING || it == STATE.WAIT_DWILEN_ACK
    }
}
