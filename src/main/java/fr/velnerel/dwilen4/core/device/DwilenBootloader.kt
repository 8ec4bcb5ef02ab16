/*
 * Persists one bootloader update job per id in Realm. Each job holds its version, file name, link,
 * date, last error and a progress state saved as a STATE ordinal. stateShouldUpdate decodes that
 * ordinal to tell whether the job is mid-transfer or failed. The companion looks a job up by id,
 * either in a caller's Realm or through the injected RealmDataSource.
 */
package fr.velnerel.dwilen4.core.device

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

@RealmClass
open class DwilenBootloader(
    @PrimaryKey var id: String = "",
    var version: String = "",
    var filename: String = "",
    var link: String = "",
    // 0 //to download 1 //to upload 2 //error 3 //wait ack from dwilen 4 // done 5 //already up to date 6 // Never Done
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var date: Date? = Date(),
    var lastError: String? = null
) : RealmModel {

    /**
     * The state field stores these ordinals, so the order of the constants must stay fixed.
     */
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
        // An ordinal outside 0..7 throws here. For example, 1, 2, 3 or 7 give true, while 0, 4, 5
        // and 6 give false.
        val stateFinal = STATE.values()[this.state]
        return (stateFinal == STATE.TO_UPLOAD ) or
                (stateFinal == STATE.ERROR ) or
                (stateFinal == STATE.UPLOADING )or
                (STATE.WAIT_DWILEN_ACK == stateFinal)

    }

    companion object {

        fun findForDwilenId(realm: Realm, dwilenID: String): DwilenBootloader? {
            return realm.where(DwilenBootloader::class.java).equalTo("id", dwilenID).findFirst()
        }

        fun findForDwilenId(dwilenID: String): DwilenBootloader? {
            // Returns a copyFromRealm copy detached from the Realm, or null when no record has
            // this id.
            return Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm { val realm = this
                realm.where(DwilenBootloader::class.java).equalTo("id", dwilenID).findFirst()?.let {
                    realm.copyFromRealm(it)
                }
            }
        }
    }
}
