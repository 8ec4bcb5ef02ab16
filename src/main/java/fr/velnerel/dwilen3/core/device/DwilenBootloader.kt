/*
 * Persists one bootloader job in Realm, keyed by id, with its version, file name, download link,
 * state, date and last error. The state is stored as the ordinal of the nested STATE enum.
 * stateShouldUpdate decodes that ordinal to report whether an upload is pending, running, failed
 * or awaiting acknowledgement. Lookups either use the caller's Realm or go through
 * RealmDataSource.
 */
package fr.velnerel.dwilen3.core.device

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.RealmDataSource

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

@RealmClass
open class DwilenBootloader(
    id: String = "",
    version: String = "",
    filename: String = "",
    link: String = "",
    state: Int = STATE.TO_DOWNLOAD.ordinal,
    date: Date? = Date(),
    lastError: String? = null
) : RealmModel {
    @PrimaryKey
    var id: String = ""
    var version: String = ""
    var filename: String = ""
    var link: String = ""
    var state: Int = STATE.TO_DOWNLOAD.ordinal
    var date: Date? = null
    var lastError: String? = null

    /**
     * The constructor values overwrite the property defaults, so date becomes the current time
     * unless null is passed.
     */
    init {
        this.id = id
        this.version = version
        this.filename = filename
        this.link = link
        this.state = state
        this.date = date
        this.lastError = lastError
    }

    fun stateShouldUpdate(): Boolean {
        // state must hold a valid ordinal; 3 decodes to WAIT_DWILEN_ACK and gives true, while 4
        // (DONE) gives false.
        val stateLocal = STATE.values()[this.state]
        return stateLocal == STATE.TO_UPLOAD || stateLocal == STATE.ERROR || stateLocal == STATE.UPLOADING || stateLocal == STATE.WAIT_DWILEN_ACK
    }

    enum class STATE {
        TO_DOWNLOAD, TO_UPLOAD, ERROR, WAIT_DWILEN_ACK, DONE, ALREADY_UPTODATE, NEVER_DONE, UPLOADING
    }

    companion object {

        /**
         * Returns a managed object that is usable only while the caller's Realm stays open.
         */
        fun findForDwilenId(realm: Realm, dwilenID: String): DwilenBootloader? {
            return realm.where(DwilenBootloader::class.java).equalTo("id", dwilenID).findFirst()
        }

        fun findForDwilenId(dwilenID: String): DwilenBootloader? {
            return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                val bootloader = where(DwilenBootloader::class.java).equalTo("id", dwilenID).findFirst()
                // copyFromRealm returns an unmanaged copy, detached from the Realm used for the
                // read.
                if (bootloader != null) copyFromRealm(bootloader) else null
            }
        }
    }
}
