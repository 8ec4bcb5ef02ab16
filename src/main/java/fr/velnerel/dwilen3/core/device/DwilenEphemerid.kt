/*
 * Persists one Realm record per id, holding a file name, a state stored as an ordinal of its STATE
 * enum, a date and a list of Long values in ephSendRetry. stateShouldUpdate decodes the ordinal
 * with the same rule as DwilenBootloader.
 */
package fr.velnerel.dwilen3.core.device

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class DwilenEphemerid(
    id: String = "",
    filename: String = "",
    state: Int = STATE.TO_DOWNLOAD.ordinal,
    date: Date? = Date(),
    ephSendRetry: RealmList<Long> = RealmList()
) : RealmModel {
    @PrimaryKey
    var id: String = ""
    var filename: String = ""
    var state: Int = STATE.TO_DOWNLOAD.ordinal
    var date: Date? = null
    var ephSendRetry: RealmList<Long> = RealmList()

    init {
        this.id = id
        this.filename = filename
        this.state = state
        this.date = date
        this.ephSendRetry = ephSendRetry
    }


    fun stateShouldUpdate(): Boolean {
        // For example, 1 (TO_UPLOAD) or 7 (UPLOADING) gives true, and 0 (TO_DOWNLOAD) gives false.
        val stateLocal = STATE.values()[this.state]
        return stateLocal == STATE.TO_UPLOAD || stateLocal == STATE.ERROR || stateLocal == STATE.UPLOADING || stateLocal == STATE.WAIT_DWILEN_ACK
    }

    enum class STATE {
        TO_DOWNLOAD, TO_UPLOAD, ERROR, WAIT_DWILEN_ACK, DONE, ALREADY_UPTODATE, NEVER_DONE, UPLOADING
    }
}
