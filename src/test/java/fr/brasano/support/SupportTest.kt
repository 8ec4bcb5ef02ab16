package fr.brasano.support

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.application.provider.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonParser
import fr.brasano.support.core.Support
import fr.brasano.support.core.callbacks.InformationsCallback
import fr.brasano.support.core.dataSource.email.SupportEmailDataSource
import fr.brasano.support.core.ext.inputStreamToString
import fr.brasano.support.core.dataSource.phone.SupportPhoneDataSource
import fr.brasano.support.core.model.DataDump
import fr.brasano.support.ui.ActivitySupport
import fr.brasano.support.ui.feature.email.FragmentAssistanceEmail
import fr.brasano.support.ui.feature.phone.FragmentAssistancePhone
import fr.brasano.support.ui.feature.support.v1.SupportUxV2Fragment
import fr.brasano.support.ui.feature.support.v2.FragmentSupport
import fr.brasano.support.ui.utils.showDialog
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubhost.rest.RestServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SupportTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // As DDIApplication does
        Support.init(object : InformationsCallback {
            override fun getToken(): String? = null
            override fun getDataDump() = listOf(DataDump("Dwilen 2 - 42", DataDump.Companion.DataType.DWILEN2))
        }, app)
        Support.Ui.setSupportPhoneDataSource(object : SupportPhoneDataSource {
            override fun getSupportPhoneNumber() = "0 800 000 000"
        })
        Support.Ui.setSupportMailDataSource(object : SupportEmailDataSource {
            override fun getSupportEmailAddress() = "support@helpdesk.example"
        })
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHelp(): ActivitySupport {
        Support.Ui.startHelpActivity(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ActivitySupport::class.java, intent).setup().get().also { idle() }
    }

    /** The e-mail sheet, with the server up to take its ticket. */
    private fun openEmailSheet(activity: ActivitySupport): View {
        RestServer.start()
        activity.showDialog(FragmentAssistanceEmail.getNewInstance())
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<FragmentAssistanceEmail>().single().requireView()
    }

    /** Items: phone, help centre, e-mail (the phone number is set). */
    private fun clickItem(activity: ActivitySupport, position: Int) {
        val list = activity.requireViewById<RecyclerView>(R.id.supportRecyclerView)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun startHelpActivityOpensTheV2Screen() {
        val activity = openHelp()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentSupport)
        assertEquals(3, activity.requireViewById<RecyclerView>(R.id.supportRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun versionKeyOneOpensTheV1Screen() {
        val intent = Intent(app, ActivitySupport::class.java)
            .putExtra(ActivitySupport.SUPPORT_FRAGMENT_VERSION_KEY, ActivitySupport.SupportVersion.V1.version)
        val activity = Robolectric.buildActivity(ActivitySupport::class.java, intent).setup().get()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_framelayout) is SupportUxV2Fragment)
        assertEquals("0 800 000 000", activity.requireViewById<TextView>(R.id.textViewHelpCall).text.toString())
    }

    @Test
    fun phoneSheetDialsTheConfiguredNumber() {
        val activity = openHelp()
        clickItem(activity, 0)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FragmentAssistancePhone>().single()
        sheet.requireView().requireViewById<ImageView>(R.id.phone_assistance_call_image_view).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:0 800 000 000"), dial.data)
    }

    @Test
    fun emailSheetSendsTheChosenSubjectAndDescription() {
        val activity = openHelp()
        val view = openEmailSheet(activity)
        val subjects = view.requireViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        assertEquals(listOf("My box", "My trips", "Other"), (0 until subjects.adapter.count).map { subjects.adapter.getItem(it) })
        subjects.onItemClickListener.onItemClick(null, null, 1, 1)
        idle()
        val send = view.requireViewById<MaterialButton>(R.id.send_support_message_button)

        send.performClick()
        assertEquals("Vous n'avez pas choisie un sujet ou votre message est vide", ShadowToast.getTextOfLatestToast())

        view.requireViewById<EditText>(R.id.support_message_edit_text).setText("Le boîtier ne s'appaire plus")
        idle()
        send.performClick()
        var wait = 250 // the request goes to the server off the main thread
        while (ShadowToast.getTextOfLatestToast() != "Votre ticket a été créer avec succès" && wait-- > 0) { Thread.sleep(20); idle() }
        assertEquals("Votre ticket a été créer avec succès", ShadowToast.getTextOfLatestToast())
        // The server holds just the request sent
        val kept = JsonParser.parseString(URL(app.getString(R.string.support_zendesk_url) + "/api/v2/requests").readText())
            .asJsonObject.getAsJsonArray("requests").single().asJsonObject
        assertEquals("My trips", kept.get("subject").asString)
        assertEquals("Le boîtier ne s'appaire plus", kept.get("description").asString)
    }

    @Test
    fun emailSheetClosedBeforeTheTicketIsAnsweredStillSendsIt() {
        val activity = openHelp()
        val view = openEmailSheet(activity)
        view.requireViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).onItemClickListener.onItemClick(null, null, 0, 0)
        idle()
        view.requireViewById<EditText>(R.id.support_message_edit_text).setText("Plus de trajets")
        idle()
        view.requireViewById<MaterialButton>(R.id.send_support_message_button).performClick()
        view.requireViewById<ImageView>(R.id.close_button).performClick()
        idle()
        val requests = app.getString(R.string.support_zendesk_url) + "/api/v2/requests"
        var wait = 250 // the request goes to the server off the main thread, its answer comes back on it
        while (JsonParser.parseString(URL(requests).readText()).asJsonObject.getAsJsonArray("requests").size() == 0 && wait-- > 0) { Thread.sleep(20); idle() }
        repeat(25) { Thread.sleep(20); idle() }
        assertTrue(activity.supportFragmentManager.fragments.none { it is FragmentAssistanceEmail })
        assertEquals("My box", JsonParser.parseString(URL(requests).readText()).asJsonObject.getAsJsonArray("requests").single().asJsonObject.get("subject").asString)
    }

    @Test
    fun sendLogsAsksForZipsAndMailsTheDataDumps() {
        // LogHelper reads the application kept by this provider, which Android creates at start
        Robolectric.setupContentProvider(ApplicationProvider::class.java)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.7.5"
        val zipRequests = RxNotificationReceiver(app).test()
        val activity = openHelp()
        clickItem(activity, 2)
        zipRequests.assertValue(RxNotificationReceiver.NotificationType.SEND_LOGS)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!
        assertTrue(body, body.contains("<i>help</i>") && body.contains("<i>1.7.5</i>") && body.contains("<p>Dwilen 2 - 42</p>") && body.contains("<p>Dwilen S - </p>"))
    }

    @Test
    fun faqAndArticleScreensOpen() {
        val activity = openHelp()
        clickItem(activity, 1)
        assertEquals("zendesk.support.guide.HelpCenterActivity", shadowOf(app).nextStartedActivity.component!!.className)
        activity.requireViewById<CardView>(R.id.zendesk_item_container_second).performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals("zendesk.support.guide.ViewArticleActivity", article.component!!.className)
        assertTrue(article.extras!!.keySet().any { article.extras!!.get(it) == 360012801739L })
    }

    @Test
    fun inputStreamToStringReadsPastWhatAvailableReports() {
        val stream = object : java.io.ByteArrayInputStream("héllo wörld".toByteArray()) { override fun available() = 3 }
        assertEquals("héllo wörld", stream.inputStreamToString())
    }
}
