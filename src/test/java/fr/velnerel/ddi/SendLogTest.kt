package fr.velnerel.ddi

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import fr.velnerel.ddi.activity.ActivitySendLog
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.HashUtils
import fr.velnerel.ddi.utils.LogHelper
import fr.velnerel.ddi.utils.ShareUtils
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.rest.RestServer
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.io.File
import java.util.zip.ZipFile

/** ActivitySendLog, as Dwilen2's pairing opens it on "ask for support". */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class SendLogTest {

    @Test
    fun sendMailsTheDescriptionWithTheLogsZip() {
        val app = RuntimeEnvironment.getApplication()
        RestServer.start()
        // The logged-in driver asks for support
        (app as DIAware).di.direct.instance<ApiHelper>().login(PostLogin(HashUtils.sha256("driver@example.com".uppercase()),
            HashUtils.sha256("Secret123"), AuthUtils.getTarget(app))).blockingAwait(20, TimeUnit.SECONDS)
        val screen = AppStart().launch(ActivitySendLog.getActivity(app, LogHelper.CAMEFROM.OBD), 1).top
        screen.findViewById<EditText>(R.id.editTextDesc).setText("The box does not connect")
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.findViewById<Button>(R.id.buttonSend).performClick()

        var chooser: Intent? = null
        val deadline = System.currentTimeMillis() + 40_000
        while (chooser == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            chooser = shadowOf(app).nextStartedActivity
        }
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!.startsWith("<p>The box does not connect</p>"))
        val zip = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("fr.velnerel.idealtester.provider", zip.authority)
        val entries = ZipFile(File(ShareUtils.getShareDir(app), zip.lastPathSegment!!)).use { z -> z.entries().toList().map { it.name } }
        assertTrue(entries.toString(), "issue.txt" in entries)
    }
}
