package fr.velnerel.ddi.utils

import android.content.Context
import com.google.gson.Gson
import fr.velnerel.ddi.model.Target

object TargetHelper {
    /**
     * The target info saved at login (PREF_TARGET), or an empty Target when none is saved.
     */
    fun getTarget(context: Context): Target {
        val json = PreferencesUtils(context).target
        return if (json.isNullOrBlank()) Target() else Gson().fromJson(json, Target::class.java) ?: Target()
    }
}
