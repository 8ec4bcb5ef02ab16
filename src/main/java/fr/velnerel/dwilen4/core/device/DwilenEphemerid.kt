/*
 * Persists one file transfer job per id in Realm, with its file name, date, a list of retry values
 * and a progress state saved as a STATE ordinal. stateShouldUpdate decodes that ordinal with the
 * same rule as DwilenBootloader.
 */
package fr.velnerel.dwilen4.core.device

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class DwilenEphemerid(
    @PrimaryKey var id: String = "",
    var filename: String = "",
    // 0 //to download 1 //to upload 2 //error 3 //wait ack from dwilen 4 // done 5 //already up to date 6 // Never Done
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var date: Date? = Date(),
    var ephSendRetry: RealmList<Long> = RealmList(),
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


    fun stateShouldUpdate(): Boolean {
        // An ordinal outside 0..7 throws here. Only TO_UPLOAD, ERROR, WAIT_DWILEN_ACK and
        // UPLOADING give true.
        val stateFinal = STATE.values()[this.state]
        return (stateFinal == STATE.TO_UPLOAD ) or
                (stateFinal == STATE.ERROR ) or
                (stateFinal == STATE.UPLOADING ) or
                (STATE.WAIT_DWILEN_ACK == stateFinal)

    }

}
