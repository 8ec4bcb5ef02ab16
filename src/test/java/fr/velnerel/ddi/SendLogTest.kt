package fr.velnerel.ddi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import fr.velnerel.ddi.activity.ActivitySendLog
import fr.velnerel.ddi.utils.LogHelper
import fr.velnerel.ddi.utils.ShareUtils
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

/** ActivitySendLog, as Dwilen2's pairing opens it on "ask for support". */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class SendLogTest {

    @Test
    fun sendMailsTheDescriptionWithTheLogsZip() {
        val app = RuntimeEnvironment.getApplication()
        logInThroughApi()
        val screen = AppStart().launch(ActivitySendLog.getActivity(app, LogHelper.CAMEFROM.OBD), 1).top
        screen.findViewById<EditText>(R.id.editTextDesc).setText("The box does not connect")
        // The check box says what it adds to the mail: the logs
        assertEquals(app.getString(R.string.send_log_join_logs), screen.findViewById<CheckBox>(R.id.checkbox).text.toString())
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.findViewById<Button>(R.id.buttonSend).performClick()

        // The screen opens the chooser for a result once the logs are zipped (on the io scheduler)
        val end = System.currentTimeMillis() + 60_000
        while (shadowOf(screen).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val started = shadowOf(screen).nextStartedActivityForResult
        assertNotNull("no chooser started", started)
        assertEquals(ActivitySendLog.REQUEST_SEND, started.requestCode)
        val mail = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!.startsWith("<p>The box does not connect</p>"))
        // The manifest's FileProvider shares the zip from the share directory (its "share" path)
        val zip = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("fr.velnerel.idealtester.provider", zip.authority)
        assertEquals("share", zip.pathSegments.first())
        val entries = ZipFile(File(ShareUtils.getShareDir(app), zip.lastPathSegment!!)).use { z -> z.entries().toList().map { it.name } }
        assertTrue(entries.toString(), "issue.txt" in entries)

        // Back from the mail app, the screen closes
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
    }
}
