package fr.velnerel.ddi.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityListTrip
import fr.velnerel.ddi.activity.ActivityScore

/**
 * The launcher shortcuts of a logged user: the trips and the scores.
 */
object ShortcutHelper {
    private const val ID_TRIPS = "shortcut_trips"
    private const val ID_SCORES = "shortcut_scores"

    fun createShortcuts(context: Context) {
        ShortcutManagerCompat.setDynamicShortcuts(
            context, listOf(
                shortcut(context, ID_TRIPS, R.string.generic_trips, Intent(context, ActivityListTrip::class.java)),
                shortcut(context, ID_SCORES, R.string.scores_title, Intent(context, ActivityScore::class.java))
            )
        )
    }

    fun removeShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    private fun shortcut(context: Context, id: String, label: Int, intent: Intent) =
        ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(context.getString(label))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_notif))
            .setIntent(intent.setAction(Intent.ACTION_VIEW))
            .build()
}
