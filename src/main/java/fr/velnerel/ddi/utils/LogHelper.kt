/*
 * Builds support reports for the app and for each entry in MetaWrapperImpl.types. sendLog runs
 * inside an RxJava Single, so nothing happens until subscription. It can write the user's
 * description to a cache file and zip it with each wrapper's log zip and the app's own .log files,
 * then builds an ACTION_SEND intent whose recipient depends on the flavor and whose HTML body
 * comes from generateEmailContent. getDataDump gives the support library the same device facts as
 * plain text plus one DataDump per wrapper, with translate mapping wrapper type ints to DataDump
 * types. The body and the dumps include only wrappers that have a dwilen on the account, and
 * DWILENS only when paired.
 */
package fr.velnerel.ddi.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import androidx.core.content.FileProvider
import fr.brasano.support.core.Support
import fr.brasano.support.core.model.DataDump
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.BuildConfig
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DWILEN2
import fr.velnerel.ddi.dwilen.DWILEN3
import fr.velnerel.ddi.dwilen.DWILEN3BIS
import fr.velnerel.ddi.dwilen.DWILEN4
import fr.velnerel.ddi.dwilen.DWILENS
import fr.velnerel.ddi.log.AppFileLogger
import io.reactivex.Single
import java.io.File
import java.nio.charset.Charset
import okio.buffer
import okio.sink
import org.zeroturnaround.zip.ZipUtil
import timber.log.Timber

object LogHelper {

    /**
     * Name of the description file written in cacheDir; each call rewrites it from scratch.
     */
    private const val ISSUE_FILE = "issue.txt"

    private const val SUPPORT_MAIL_IDEAL_TESTER = "support.idealtester@mail.example"
    private const val SUPPORT_MAIL_IDEAL_DRIVER = "support.idealdriver@mail.example"
    private const val SUPPORT_MAIL_BDC = "support.bdc@mail.example"
    private const val SUPPORT_MAIL_GENERIC = "support3@mail.example"

    /**
     * Builds the support e-mail intent, with an optional zip of the logs.
     *
     * @param title : title of the issue
     * @param description : description of the issue
     * @param joinLogs : whether the logs are attached
     */
    fun sendLog(
        context: Context,
        title: String,
        description: String,
        joinLogs: Boolean,
        cameFrom: CAMEFROM
    ): Single<Intent> {
        // fromCallable defers all file I/O and intent building until subscription, so the caller
        // chooses the thread. An exception thrown outside the try block below reaches the
        // subscriber as an error instead of an intent.
        return Single.fromCallable {

            // Generate zip file. Zip is not generated if joinLogs is false
            var zipFile: File? = null
            // A failure while writing or zipping is logged and swallowed, leaving zipFile null.
            // The mail is then still built, with no attachment and the logs-included line set to
            // no.
            if (joinLogs) {
                try {
                    // Write issues log files
                    val logFile = File(context.cacheDir, ISSUE_FILE)
                    // use closes the sink even when writing throws; the description is stored in
                    // the platform default charset.
                    logFile.sink().buffer().use {
                        it.writeString(description, Charset.defaultCharset())
                        it.flush()
                    }

                    val filesToAdd = mutableListOf<File>()
                    filesToAdd.add(logFile)

                    // Add the log zip of each dwilen type
                    MetaWrapperImpl.types.forEach { type ->
                        if (type.type != DWILENS || type.wrapper.hasPairedDwilen()) {
                            // Reached for every type except DWILENS, and for DWILENS only when a
                            // paired dwilen exists. Unlike the body below, hasDwilenOnAccount is
                            // not checked here, and a null zip from the wrapper is skipped.
                            type.wrapper.generateLogZip(context)?.let {
                                filesToAdd.add(it)
                            }
                        }
                    }
                    // Null when the logger directory holds no .log file. The archive then contains
                    // only the description and the wrapper zips.
                    getAppLogs(context)?.let {
                        filesToAdd.add(it)
                    }

                    // Create zip file
                    val output =
                        File(
                            ShareUtils.getShareDir(context),
                            "${System.currentTimeMillis()}.zip")
                    // The output is named after the current time in milliseconds, so each report
                    // normally gets its own archive in the share directory. zipFile is set only
                    // after packEntries returns, so a failed pack leaves it null.
                    ZipUtil.packEntries(filesToAdd.toTypedArray(), output)
                    zipFile = output
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }


            // Generate intent
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/html"

            // Set dest mail from flavor
            when {
                // The first matching flavor check wins: BDC is tested before IdealTester and Ddi,
                // and any other flavor gets the generic address.
                FlavorHelper.isBDC() -> {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_MAIL_BDC))
                }
                FlavorHelper.isIdealTester() -> {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_MAIL_IDEAL_TESTER))
                }
                FlavorHelper.isDdi() -> {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_MAIL_IDEAL_DRIVER))
                }
                else -> {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_MAIL_GENERIC))
                }
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)

            // Set zip attachment
            if (zipFile != null) {
                // getUriForFile throws when the file lies outside the paths this provider exposes.
                // Since this sits outside the try block, that would fail the Single.
                val myFile: Uri = FileProvider.getUriForFile(
                    context,
                    "fr.velnerel.idealtester.provider",
                    zipFile
                )
                // EXTRA_STREAM is set only when an archive exists, so the logs-included answer in
                // the body always matches the attachment.
                emailIntent.putExtra(Intent.EXTRA_STREAM, myFile)
            }

            // Generate message
            val message = generateEmailContent(context, description, zipFile != null, cameFrom)

            // Add message as formatted text
            emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                Html.fromHtml(message)
            )

            // Add raw html message
            emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, message)

            // Nothing is launched here; the built intent is only emitted to the subscriber.
            emailIntent
        }
    }

    /**
     * Builds the HTML body in this order: the user's description, a section of app, tag, source,
     * device and build facts, then the logs each qualifying wrapper appends to the same builder.
     * Tags always start with "android", so two qualifying wrappers tagged A and B give
     * android,A,B. The description is placed into the paragraph as is.
     */
    private fun generateEmailContent(
        context: Context,
        description: String,
        joinLogs: Boolean,
        cameFrom: CAMEFROM
    ): String {
        // Fill dataTags with list of dwilen tag from account and app tag
        val dataTags = mutableListOf("android")
        // This is the same filter as the log loop below, so every wrapper listed in the tags also
        // appends its logs to the body.
        MetaWrapperImpl.types.forEach {
            if (it.wrapper.hasDwilenOnAccount() && (it.type != DWILENS || it.wrapper.hasPairedDwilen())) {
                // Add dwilen tag
                dataTags.add(it.wrapper.getTag())
            }
        }
        val mailBodySb = StringBuilder()
        // Add user description
        mailBodySb.append("<p>$description</p>")

        // Add device information
        mailBodySb.append("<h3>${context.getString(R.string.dwilen_send_info_email_information)}</h3>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_name)}: <i>${context.getString(R.string.beacon_app_name)}</i></p>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_tags)}: <i>${dataTags.joinToString(",")}</i></p>")
        // The enum name is lowercased, so CAMEFROM.HELP appears as help.
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_source)}: <i>${cameFrom.name.lowercase()}</i></p>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_factory_model_name)}: <i>${Build.MODEL}</i></p>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_commercial_model_name)}: <i>${Build.BRAND}</i></p>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_system_version)}: <i>Android - ${Build.VERSION.RELEASE}</i></p>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_version)}: <i>${BuildConfig.VERSION_NAME}</i></p>")
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_build)}: <i>${BuildConfig.VERSION_CODE}</i></p>")
        // This reflects whether an archive was actually produced and attached.
        mailBodySb.append("<p>${context.getString(R.string.dwilen_send_info_email_app_logs_included)}: <i>${context.getString(if (joinLogs) R.string.generic_yes else R.string.generic_no)}</i></p>")

        // Add logs of each dwilen on the account
        MetaWrapperImpl.types.forEach {
            if (it.wrapper.hasDwilenOnAccount() && (it.type != DWILENS || it.wrapper.hasPairedDwilen())) {
                // Send logs
                it.wrapper.addLogs(context, mailBodySb)
            }
        }

        return mailBodySb.toString()
    }

    /**
     * Plain-text version of the device section of the mail, one "label: value" line each followed
     * by a newline. It leaves out the tags, the logs-included line and the wrapper logs;
     * getDataDump supplies wrapper logs as separate dumps.
     */
    fun getAppDataDump(context: Context, cameFrom: CAMEFROM): String {
        val mailBodySb = StringBuilder()

        // Add device information
        mailBodySb.append(context.getString(R.string.dwilen_send_info_email_information))
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_app_name)}: ${context.getString(R.string.beacon_app_name)}")
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_source)}: ${cameFrom.name.lowercase()}")
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_app_factory_model_name)}: ${Build.MODEL}")
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_app_commercial_model_name)}: ${Build.BRAND}")
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_app_system_version)}: Android - ${Build.VERSION.RELEASE}")
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_app_version)}: ${BuildConfig.VERSION_NAME}")
        mailBodySb.appendLine()
        mailBodySb.append("${context.getString(R.string.dwilen_send_info_email_app_build)}: ${BuildConfig.VERSION_CODE}")
        mailBodySb.appendLine()
        return mailBodySb.toString()
    }

    fun createTicket(poContext: Context) {
        Support.Ui.startHelpActivity(poContext)
    }

    /**
     * The app dump is added after the wrapper dumps, so it is always the last element and is
     * present even when no wrapper qualifies. Its source is always HELP.
     */
    fun getDataDump(poContext: Context): List<DataDump> {
        val lstDataDump = getDumpsLib(poContext)
        lstDataDump.add(DataDump(getAppDataDump(poContext, CAMEFROM.HELP), DataDump.Companion.DataType.APP))
        return lstDataDump
    }

    private fun getDumpsLib(poContext: Context): MutableList<DataDump> {
        val lstDataDump: MutableList<DataDump> = ArrayList()
        MetaWrapperImpl.types.forEach {
            // A fresh builder for each type means each DataDump carries only that wrapper's logs.
            // The builder is created for every type but filled only when the filter passes.
            val dataBuilder = StringBuilder()
            if (it.wrapper.hasDwilenOnAccount() && (it.type != DWILENS || it.wrapper.hasPairedDwilen())) {
                it.wrapper.addLogs(poContext, dataBuilder)
                val dumpLog = dataBuilder.toString()
                lstDataDump.add(DataDump(dumpLog, translate(it.type)))
            }
        }


        return lstDataDump
    }

    enum class CAMEFROM {
        DWILEN2, DWILEN3, HELP, OBD, DWILEN5, DWILEN4;
    }

    /**
     * Translate the DwilenWrapper type to the type used by the support library
     *
     * @param piType int
     * @return DataDump.Companion.DataType
     */
    fun translate(piType: Int): DataDump.Companion.DataType {
        // DWILEN4 maps to DWILEN3I rather than a value of the same name. Any unlisted int falls
        // back to APP, so an unknown wrapper's logs are labelled as app data.
        return when (piType) {
            DWILEN2 -> DataDump.Companion.DataType.DWILEN2
            DWILEN3 -> DataDump.Companion.DataType.DWILEN3
            DWILEN3BIS -> DataDump.Companion.DataType.DWILEN3BIS
            DWILENS -> DataDump.Companion.DataType.DWILENS
            DWILEN4 -> DataDump.Companion.DataType.DWILEN3I
            else -> DataDump.Companion.DataType.APP
        }
    }

    /**
     * Zips every file ending in .log from the app logger's directory into a single app.zip in
     * cacheDir, reused on every call. Returns null when there is no such file.
     */
    fun getAppLogs(context: Context): File? {
        val logDirectory = AppFileLogger.getLogDirectory(context)
        val files = logDirectory.listFiles { _, name -> name.endsWith(".log") }

        // Send file to zip only if have one
        if (files.isNotEmpty()) {
            val zipFile = File(context.cacheDir, "app.zip")
            // Any earlier app.zip is removed first, so the archive is rebuilt only from the
            // current log files.
            if (zipFile.exists()) {
                zipFile.delete()
            }
            ZipUtil.packEntries(files, zipFile)
            return zipFile
        }
        Timber.e("no app log found")
        return null
    }
}
