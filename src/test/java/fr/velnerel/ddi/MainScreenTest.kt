package fr.velnerel.ddi

import android.os.Looper
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.activity.ActivityChangeCar
import fr.velnerel.ddi.activity.ActivityLicenses
import fr.velnerel.ddi.activity.ActivityListTrip
import fr.velnerel.ddi.activity.ActivityUserCorner
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.fragment.FragmentAbout
import fr.velnerel.ddi.fragment.FragmentDashboard
import fr.velnerel.ddi.fragment.FragmentListAdvices
import fr.velnerel.ddi.fragment.FragmentSettings
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.idealtester.R
import io.realm.Realm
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

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun ActivityMain.content() = supportFragmentManager.findFragmentById(R.id.container_framelayout)

    @Test
    fun dashboardShowsTheStoredVehicleAndTheDrawerOpensItsScreens() {
        val start = logIn()
        val main = start.screen<ActivityMain>()
        // The pager's stats page, from the stored vehicle.
        assertTrue(textsOf(main.window.decorView).toString(), textsOf(main.window.decorView).contains("8422 km"))
        assertTrue(start.drawer(R.id.menu_advices).content() is FragmentListAdvices)
        assertTrue(start.drawer(R.id.menu_settings).content() is FragmentSettings)
        assertTrue(start.drawer(R.id.menu_about).content() is FragmentAbout)
        start.drawer(R.id.menu_list_trip)
        assertEquals(ActivityListTrip::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAdvicesIntentOpensTheTaggedAdvicesAndAMenuScreenOutlivesARecreation() {
        val start = logIn()
        start.launch(ActivityMain.getIntentAdvices(app, "Road")!!, 3)
        val advices = start.screen<ActivityMain>().content()
        assertTrue(advices is FragmentListAdvices)
        assertEquals("Road", advices!!.arguments!!.getString("ARG_TAG_ADVICE"))
        // A recreation (e.g. a rotation) keeps the menu screen shown.
        start.drawer(R.id.menu_settings)
        start.activities.last { it.get() is ActivityMain && !it.get().isFinishing }.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(start.screen<ActivityMain>().content() is FragmentSettings)
    }

    @Test
    fun theAdvicesIntentShowsOnlyTheAdvicesOfItsTag() {
        val start = logIn()
        // The server's advice is tagged "road" only.
        start.launch(ActivityMain.getIntentAdvices(app, "weather")!!, 3)
        assertTrue(!start.screen<ActivityMain>().findViewById<ListView>(R.id.fragment_list_conseils_listview).isShown)
        start.launch(ActivityMain.getIntentAdvices(app, "road")!!, 3)
        assertTrue(start.screen<ActivityMain>().findViewById<ListView>(R.id.fragment_list_conseils_listview).isShown)
    }

    @Test
    fun theAdvicesAreSearched() {
        val start = logIn()
        val list = start.drawer(R.id.menu_advices).findViewById<ListView>(R.id.fragment_list_conseils_listview)
        val search = start.screen<ActivityMain>().findViewById<SearchView>(R.id.fragment_list_conseils_searchview)
        // The server's advice, stored by the splash's refresh and again by the main screen's advice refresh.
        assertEquals(2, list.adapter.count)
        search.setQuery("brake", false)
        assertTrue(!list.isShown)
        search.setQuery("MOTORWAYS", false)
        assertTrue(list.isShown)
        list.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val advices = start.screen<ActivityMain>().content() as FragmentListAdvices
        assertTrue(advices.childFragmentManager.findFragmentByTag("dialog_advice") != null)
    }

    @Test
    fun settingsChangeTheCarFromTheServer() {
        val start = logIn("fleet@example.com")
        val settings = start.drawer(R.id.menu_settings).findViewById<RecyclerView>(R.id.recyclerViewSettings)
        // No row is a switch row: none shows a switch.
        assertTrue((0 until settings.childCount).none { settings.getChildAt(it).findViewById<android.view.View>(R.id.switchSettings).isShown })
        // Two vehicles with data: the car choice is offered.
        (0 until settings.childCount).map { settings.getChildAt(it) }
            .first { textsOf(it).contains(app.getString(R.string.settings_car_choice)) }
            .findViewById<Button>(R.id.buttonSettings).performClick()
        start.until { top is ActivityChangeCar }
        val choice = start.top
        val cars = choice.findViewById<RecyclerView>(R.id.recyclerViewCarPanel)
        (0 until cars.childCount).map { cars.getChildAt(it) }.first { textsOf(it).contains("Peugeot 208") }.performClick()
        choice.findViewById<android.view.View>(R.id.fab).performClick()
        start.until { choice.isFinishing }
        assertEquals("veh-2", prefs.carId)
        assertTrue(Realm.getDefaultInstance().use { Vehicle.findForId(it, "veh-2") } != null)
        // Back on the main screen, which shows the dashboard.
        start.deliverResult(choice, start.screen<ActivityMain>())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(start.screen<ActivityMain>().content() is FragmentDashboard)
    }

    @Test
    fun aboutOpensTheLicences() {
        val start = logIn()
        start.drawer(R.id.menu_about).findViewById<Button>(R.id.buttonLicense).performClick()
        start.until { top is ActivityLicenses }
        assertTrue(start.texts().contains(app.getString(R.string.licenses_text)))
    }

    @Test
    fun aCommentFromTheUserCornerReachesTheServer() {
        val start = logIn()
        shadowOf(start.screen<ActivityMain>()).clickMenuItem(R.id.menu_user_corner)
        start.until { top is ActivityUserCorner }
        val corner = start.top
        corner.findViewById<EditText>(R.id.editTextUserCorner).setText("Nice app")
        // Leaving with text asks first.
        corner.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(corner.supportFragmentManager().findFragmentByTag("areYouSureUserCorner") != null)
        shadowOf(corner).clickMenuItem(R.id.menu_send_comment)
        start.until { corner.isFinishing }
        val di = (app as DIAware).di.direct
        val comments = di.instance<OkHttpClient>().newCall(Request.Builder().url(di.instance<HttpUrl>().resolve("comments")!!)
            .header("x-auth-token", prefs.token!!).build()).execute().body()!!.string()
        assertTrue(comments, comments.contains("Nice app"))
    }

    private fun android.app.Activity.supportFragmentManager() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
}
