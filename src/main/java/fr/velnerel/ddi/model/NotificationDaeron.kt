/*
 * Stores a notification as a Realm object keyed by its id, with an optional title and message, a
 * level string and an activation date. The nested enum pairs each level with a drawable and a
 * color resource for display.
 */
package fr.velnerel.ddi.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import fr.velnerel.ddi.R
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class NotificationDaeron(
    @PrimaryKey
    var id: String = "",
    var title: String? = null,
    var message: String? = null,
    var level: String = "",
    var activeDate: Date? = Date()
) : RealmModel {

    enum class LEVEL(
        @DrawableRes val resId: Int,
        @ColorRes val colorRes: Int
    ) {
        INFO(R.drawable.notification_info_resgen, R.color.ddi_notification_info),
        WARNING(R.drawable.notification_warn_resgen, R.color.ddi_notification_warn),
        ALERT(R.drawable.notification_error_resgen, R.color.ddi_notification_alert)
    }
}
