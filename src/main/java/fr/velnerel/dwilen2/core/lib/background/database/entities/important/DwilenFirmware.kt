/*
 * Persists a firmware record per device ID with version, env, timestamp and a progress state
 * stored as a STATE ordinal. findForDwilenId reads through a Realm the caller owns, while setState
 * opens the important Realm, updates an existing row in one transaction and closes it. Neither
 * helper creates rows.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.important

import fr.velnerel.dwilen2.core.lib.background.RealmHolder

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class DwilenFirmware(
        @PrimaryKey
        var dwilenID: String = "",
        var version: String = "",
        var env: String = "",
        var date: Date = Date(),
        var state: Int = STATE.NEVER_DONE.ordinal
) : RealmModel {
        /**
         * Stores the typed STATE as its ordinal, e.g. TO_UPLOAD as 2, and stamps the current date.
         */
        constructor(
                dwilenID: String = "",
                version: String = "",
                env: String = "",
                state: STATE
        ) : this(
                dwilenID = dwilenID,
                version = version,
                env = env,
                date = Date(),
                state = state.ordinal
        )

        companion object {

                // Returns null when no row matches; the result stays valid only while the caller's
                // Realm is open.
                fun findForDwilenId(
                        realm: Realm,
                        dwilenID: String
                ): DwilenFirmware? {
                        return realm
                                .where(DwilenFirmware::class.java)
                                .equalTo("dwilenID", dwilenID)
                                .findFirst()
                }

                fun setState(
                        dwilenID: String?,
                        state: STATE
                ) {
                        // Null or blank IDs return before any Realm is opened.
                        if (dwilenID.isNullOrBlank()) return
                        RealmHolder
                                .important
                                .use { realm ->
                                        realm.executeTransaction {
                                                it.where(DwilenFirmware::class.java)
                                                        .equalTo("dwilenID", dwilenID)
                                                        .findFirst()
                                                        ?.also {
                                                                // Refreshed only when a row exists, before the new
                                                                // state is written.
                                                                it.date = Date()
                                                        }
                                                        ?.state = state.ordinal
                                        }
                                }
                }
        }

        /**
         * Only ordinals are persisted, so reordering these constants changes what stored rows
         * mean.
         */
        enum class STATE {
                NEVER_DONE,
                TO_DOWNLOAD,
                TO_UPLOAD,
                WAIT_DWILEN_ACK,
                DONE,
                ALREADY_UPTODATE
        }
}
