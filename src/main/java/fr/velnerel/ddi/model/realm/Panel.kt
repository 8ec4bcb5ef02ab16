/*
 * Realm entity for a panel whose primary key comes from its description's panelId. populateId
 * copies that key into itself and then into the statistics, and findForId returns a detached copy
 * of a stored panel.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.model.realm.panel.PanelDescription
import fr.velnerel.ddi.model.realm.panel.PanelStatistics

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Panel(
        @PrimaryKey
        var id: String = "",
        var description: PanelDescription? = null,
        var statistics: PanelStatistics? = null
) : RealmModel {

    /**
     * Repopulate id of children
     */
    fun populateId() {
        // A missing description or panelId gives an empty id.
        this.id = description?.panelId.orEmpty()
        // Must run after the id is set so the statistics receive the new key rather than the old
        // one.
        statistics?.populateId(id)
    }

    companion object {
        fun findForId(realm: Realm, id: String?): Panel? {
            return if (id == null || id.isBlank()) {
                null
            } else {
                // copyFromRealm detaches the result, so edits to it are not persisted until
                // written back in a transaction.
                realm.where(Panel::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
            }
        }
    }
}
