package fr.velnerel.ddi

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.activity.ActivityDetailTrip
import fr.velnerel.ddi.activity.ActivityListTrip
import fr.velnerel.ddi.adapter.AdapterTrip
import fr.velnerel.ddi.dialog.DialogTripInvalid
import fr.velnerel.ddi.fragment.FragmentListTrip
import fr.velnerel.ddi.fragment.FragmentDetailTrip
import fr.velnerel.ddi.activity.ActivityTripDistribution
import fr.velnerel.ddi.activity.ActivityDetailDailyTrip
import fr.velnerel.ddi.model.realm.trip.Trip
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.HashUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.rest.RestServer
import java.util.concurrent.TimeUnit
import java.io.File
import com.google.gson.JsonParser

/** The seed's driver logged in as FragmentLogin does it, with the data the splash's refresh stores. */
internal fun logInThroughApi(seed: String = System.getProperty("stubhost.seed", "stubs/host/seed.json")): IPreferencesUtils {
    RestServer.start(seed)
    val app = RuntimeEnvironment.getApplication() as ApplicationImpl
    val api: ApiHelper = app.di.direct.instance()
    val prefs: IPreferencesUtils = app.di.direct.instance()
    assertTrue(api.login(PostLogin(HashUtils.sha256("DRIVER@EXAMPLE.COM"), HashUtils.sha256("Secret123"),
        AuthUtils.getTarget(app))).blockingAwait(20, TimeUnit.SECONDS))
    assertTrue(api.refresh(prefs.carId!!, prefs.panelId).blockingAwait(20, TimeUnit.SECONDS))
    return prefs
}

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class TripsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listShowsTheDaysAndOpensATripOrTheInvalidDialog() {
        logInThroughApi()
        // As ActivityMain's menu and the dashboard's last trip open it.
        val start = AppStart().launch(Intent(app, ActivityListTrip::class.java))
        val list = start.top.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (list.adapter as AdapterTrip).datas
        assertEquals(listOf(1, 2), rows.mapNotNull { it.header?.nbTrips })
        assertEquals(listOf("trip-3", "trip-2", "trip-1"), rows.mapNotNull { it.data?.id })
        assertTrue(rows.first().vehicle != null)

        fun tap(id: String) = rows.indexOfFirst { it.data?.id == id }.let { row ->
            list.scrollToPosition(row)
            start.follow(1)
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
        tap("trip-1")
        start.follow(1)
        val fragment = start.top.supportFragmentManager().fragments.first { it is FragmentListTrip }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("invalidTrip") is DialogTripInvalid)
        (fragment.childFragmentManager.findFragmentByTag("invalidTrip") as DialogFragment).dismiss()
        tap("trip-2")
        start.follow(2)
        assertTrue(start.top is ActivityDetailTrip)
        // The day header's button opens the day.
        list.scrollToPosition(1)
        start.follow(1)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.buttonSeeMore).performClick()
        start.follow(2)
        assertTrue(start.top is ActivityDetailDailyTrip)
        // Its tabs: all the day, then each valid trip of the day.
        assertEquals(2, start.top.findViewById<TabLayout>(R.id.tabLayoutTrips).tabCount)
    }

    @Test
    fun listLoadsTheNextTwentyAtTheEnd() {
        // The seed's car with 22 more trips: the refresh brings the first 20, the end of the list the next 5.
        val seed = JsonParser.parseString(File(System.getProperty("stubhost.seed", "stubs/host/seed.json")).readText()).asJsonObject
        val trips = seed.getAsJsonArray("accounts")[0].asJsonObject.getAsJsonObject("data").getAsJsonArray("v1/vehicles/veh-1/trips")
        (4..25).forEach { i ->
            trips.add(JsonParser.parseString("""{"id": "trip-$i", "begin": "2026-11-${"%02d".format(i)}T08:00:00Z", "mileage": 5.0, "duration": 600, "valid": true}"""))
        }
        val file = File.createTempFile("seed-pages", ".json").apply { writeText(seed.toString()) }
        val prefs = logInThroughApi(file.path)
        fun stored() = Realm.getDefaultInstance().use { it.where(Trip::class.java).equalTo("vehiculeId", prefs.carId).count() }
        assertEquals(20L, stored())
        val start = AppStart().launch(Intent(app, ActivityListTrip::class.java))
        val list = start.top.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        start.follow(3)
        assertEquals(25L, stored())
        assertEquals(25, (list.adapter as AdapterTrip).datas.count { it.data != null })
        RestServer.start()
    }

    @Test
    fun detailFetchesAndDrawsThePointsAndLeadsToTheDistribution() {
        val prefs = logInThroughApi()
        // As FragmentListTrip opens it.
        val start = AppStart().launch(ActivityDetailTrip.getIntentForTrip(app, "trip-2"), 3)
        val fragment = start.top.supportFragmentManager().fragments.first { it is FragmentDetailTrip } as FragmentDetailTrip
        Realm.getDefaultInstance().use { assertEquals(2, Trip.findById(it, prefs.carId!!, "trip-2")!!.points.size) }
        val map = FragmentDetailTrip::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment)
        fun drawn(name: String) = GoogleMap::class.java.getDeclaredField(name).apply { isAccessible = true }.get(map) as List<*>
        assertEquals(2, drawn("markers").size)
        assertEquals(2, (drawn("polylines").single() as PolylineOptions).points.size)
        // The pager covers the valid trips; the sheet's distribution tile opens the charts of the trip.
        val pager = start.top.findViewById<ViewPager>(R.id.viewPagerInfo)
        assertEquals(2, pager.adapter!!.count)
        val tiles = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerViewTripDistribution) }
            .single { it.adapter!!.itemCount > 1 }
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        start.follow(2)
        assertTrue(start.top is ActivityTripDistribution)
        assertEquals(arrayListOf("trip-2"), start.top.intent.getStringArrayListExtra(ActivityTripDistribution.KEY_TRIPS_ID))
        assertTrue(start.top.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 1)
    }

    private fun android.app.Activity.supportFragmentManager() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
}
