/*
 * Builds the HTML body of a support email. It starts with the user's description, then adds
 * labelled paragraphs for the tags, the source screen, the device model and brand, the Android
 * release, and the app version name and code. It ends with four Dwilen paragraphs taken from
 * Support's data dump. The object holds no state, and CAMEFROM names the screen that started the
 * request.
 */
package fr.brasano.support.core.utils

import android.content.Context
import android.os.Build
import com.github.florent37.application.provider.application
import fr.brasano.support.R
import fr.brasano.support.core.Support
import fr.brasano.support.core.model.DataDump
import java.util.Locale

object LogHelper {
    fun generateEmailContent(context: Context, description: String, joinLogs: Boolean, cameFrom: CAMEFROM): String {
        val tags = mutableListOf("android")

        val dataDump = Support.getDataDump()
        // Each find takes the first dump entry of that type, and a missing entry gives null.
        var dwilen2 = dataDump.find { it.type == DataDump.Companion.DataType.DWILEN2 }?.datas
        var dwilen3 = dataDump.find { it.type == DataDump.Companion.DataType.DWILEN3 }?.datas
        var dwilen3i = dataDump.find { it.type == DataDump.Companion.DataType.DWILEN3I }?.datas
        var dwilens = dataDump.find { it.type == DataDump.Companion.DataType.DWILENS }?.datas

        // A null or blank value falls back to a bare label, so every Dwilen paragraph is always
        // written.
        if (dwilen2.isNullOrBlank()) dwilen2 = "Dwilen 2 - "
        if (dwilen3.isNullOrBlank()) dwilen3 = "Dwilen 3 - "
        if (dwilen3i.isNullOrBlank()) dwilen3i = "Dwilen 3i - "
        if (dwilens.isNullOrBlank()) dwilens = "Dwilen S - "

        // The package name is force-unwrapped, so a null application provider or context throws a
        // NullPointerException here.
        val packageInfo = context.packageManager.getPackageInfo(application?.applicationContext?.packageName!!, 0)
        val versionName: String = packageInfo.versionName
        val versionCode = packageInfo.versionCode
        return StringBuilder().apply {
            append("<p>$description</p>")
            append("<h3>${context.getString(R.string.dwilen_send_info_email_information)}</h3>")
            append("<p>${context.getString(R.string.dwilen_send_info_email_tags)}: <i>${tags.joinToString(",")}</i></p>")
            // The enum name is lowercased, so for example CAMEFROM.OBD prints as "obd".
            append("<p>${context.getString(R.string.dwilen_send_info_email_source)}: <i>${cameFrom.name.lowercase(Locale.getDefault())}</i></p>")
            append("<p>${context.getString(R.string.dwilen_send_info_email_app_factory_model_name)}: <i>${Build.MODEL}</i></p>")
            append("<p>${context.getString(R.string.dwilen_send_info_email_app_commercial_model_name)}: <i>${Build.BRAND}</i></p>")
            append("<p>${context.getString(R.string.dwilen_send_info_email_app_system_version)}: <i>Android - ${Build.VERSION.RELEASE}</i></p>")
            append("<p>${context.getString(R.string.dwilen_send_info_email_app_version)}: <i>$versionName</i></p>")
            append("<p>${context.getString(R.string.dwilen_send_info_email_app_build)}: <i>$versionCode</i></p>")
            // This paragraph uses append, while the next three use appendLine, so a newline
            // follows only those three.
            append("<p>$dwilen2</p>")
            appendLine("<p>$dwilen3</p>")
            appendLine("<p>$dwilen3i</p>")
            appendLine("<p>$dwilens</p>")
        }.toString()
    }

    /**
     * Each value records which screen opened the support flow and appears lowercased in the Source
     * line.
     */
    enum class CAMEFROM {
        DWILEN2,
        DWILEN3,
        HELP,
        OBD,
        DWILEN5,
        DWILEN4
    }
}
