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
import fr.velnerel.ddi.model.realm.advice.Advice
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
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.PieChart
import fr.velnerel.ddi.dialog.DialogTripStatusInfo
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.notification.Notifier
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice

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

/** A copy of the seed, its driver's data changed by [edit]. */
internal fun seedWith(edit: (JsonObject) -> Unit): String {
    val seed = JsonParser.parseString(File(System.getProperty("stubhost.seed", "stubs/host/seed.json")).readText()).asJsonObject
    edit(seed.getAsJsonArray("accounts")[0].asJsonObject.getAsJsonObject("data"))
    return File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path
}

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class TripsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listShowsTheDaysAndOpensATripOrTheInvalidDialog() {
        val prefs = logInThroughApi()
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
        // A trip's tab whose points are not stored yet: once they arrive from the server, the map shows them.
        Realm.getDefaultInstance().use { r -> r.executeTransaction { Trip.findById(it, prefs.carId!!, "trip-3")!!.points.deleteAllFromRealm() } }
        start.top.findViewById<ViewPager>(R.id.viewPagerInfo).currentItem = 1
        start.until { !top.findViewById<android.view.View>(R.id.progressBarLayout).isShown && top.findViewById<android.view.View>(R.id.frameLayoutMap).isShown }
    }

    @Test
    fun listLoadsTheNextTwentyAtTheEnd() {
        // The seed's car with 22 more trips: the refresh brings the first 20, the end of the list the next 5.
        val prefs = logInThroughApi(seedWith { data ->
            (4..25).forEach { i -> data.getAsJsonArray("v1/vehicles/veh-1/trips").add(trip("trip-$i", "2026-11-${"%02d".format(i)}T08:00:00Z")) }
        })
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
        // The trip's road distribution reaches the pie chart, a row per road type with the trip's total.
        val charts = start.top.findViewById<RecyclerView>(R.id.recyclerView)
        val pie = charts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<PieChart>(R.id.pieChart)
        assertEquals(listOf(6f, 25f), pie.data.dataSet.values.map { it.value })
        assertEquals(listOf(R.string.distribution_urban, R.string.distribution_motorway).map { app.getString(it) }, pie.data.dataSet.values.map { it.label })
        assertEquals(3, charts.adapter!!.itemCount)
    }

    @Test
    fun theDistributionOfSeveralTripsShowsTheirMeanSpeed() {
        // Beside trip-2's 15 min in town at 24 km/h: 15 min at 48 km/h, then a trip on the motorway only.
        logInThroughApi(seedWith { data -> data.getAsJsonArray("v1/vehicles/veh-1/trips").apply {
            add(JsonParser.parseString("""{"id": "trip-4", "begin": "2026-12-12T08:00:00Z", "mileage": 12.0, "duration": 900, "valid": true, "roadCycleDistribution": {"URBAN": {"duration": 900, "distance": 12.0, "averageSpeed": 48.0}}}"""))
            add(JsonParser.parseString("""{"id": "trip-5", "begin": "2026-12-11T08:00:00Z", "mileage": 25.0, "duration": 1380, "valid": true, "roadCycleDistribution": {"MOTORWAY": {"duration": 1380, "distance": 25.0, "averageSpeed": 65.2}}}"""))
        } })
        val start = AppStart().launch(ActivityTripDistribution.getIntent(app, 3, "Road", arrayListOf("trip-2", "trip-4", "trip-5")), 3)
        val urban = start.top.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("36 km/h", urban.findViewById<android.widget.TextView>(R.id.item_recycler_distribution_textview_speed).text.toString())
        RestServer.start()
    }

    @Test
    fun pullToRefreshBringsTheTripsAddedOnTheServer() {
        logInThroughApi()
        val start = AppStart().launch(Intent(app, ActivityListTrip::class.java))
        val adapter = start.top.findViewById<RecyclerView>(R.id.recyclerView).adapter as AdapterTrip
        RestServer.start(seedWith {
            it.getAsJsonArray("v1/vehicles/veh-1/trips").add(trip("trip-4", "2026-12-14T18:00:00Z"))
            it.getAsJsonObject("vehicles/veh-1/advice").getAsJsonArray("adviceDescriptions")[0].asJsonObject.addProperty("summary", "Anticipate")
        })
        // The user's pull on the list, as SwipeRefreshLayout hands it to its listener.
        val swipe = start.top.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        start.follow(3)
        assertEquals(listOf("trip-4", "trip-3", "trip-2", "trip-1"), adapter.datas.mapNotNull { it.data?.id })
        assertTrue(!swipe.isRefreshing)
        // The list's refresh leaves the advice alone: the newest stored is still the login's.
        assertEquals("Ease off on motorways", Realm.getDefaultInstance().use { Advice.getLast(it)!!.adviceDescriptions.first()!!.summary })
        RestServer.start()
    }

    @Test
    fun theBoxsPendingTripIsMergedInWithItsProgressAndOpensItsStatus() {
        // The car with its Dwilen3 box only; the box is paired on this phone and holds a trip not downloaded yet.
        logInThroughApi(seedWith { data ->
            data.getAsJsonArray("vehicles/mine")[0].asJsonObject.getAsJsonArray("devicesAssignments").removeAll { it.asJsonObject["label"].asString != "C3KEY0001" }
        })
        // Paired as the library's pairing leaves it: the box added with its PIN, then marked paired (the library's
        // device store hears each step on the main thread, as it does on a phone).
        shadowOf(Looper.getMainLooper()).idle()
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")
        Shadow.extract<ShadowBluetoothDevice>(device).setName("C3KEY0001")
        Dwilen3Api.Device.addDevice(device, "123456")
        shadowOf(Looper.getMainLooper()).idle()
        Dwilen3Api.Device.pairDevice(app, device.address)
        val box = RealmDataSource(app)
        box.writeInRealm { copyToRealmOrUpdate(DwilenFile(id = "${device.address}_T0042", fileName = "T0042", dwilenId = device.address, fileDate = System.currentTimeMillis() - 3_600_000)) }
        shadowOf(Looper.getMainLooper()).idle()
        try {
            val start = AppStart().launch(Intent(app, ActivityListTrip::class.java))
            val list = start.top.findViewById<RecyclerView>(R.id.recyclerView)
            val rows = (list.adapter as AdapterTrip).datas
            assertTrue(rows.first().dwilenLastConnection != null)
            assertEquals(listOf("AA:BB:CC:DD:EE:FF_T0042", "trip-3", "trip-2", "trip-1"), rows.mapNotNull { it.data?.id })
            assertEquals(Trip.STATE.DOWNLOAD, rows.first { it.data != null }.data!!.state)
            // The library's download progress, through the Dwilen3 receiver, reaches the row.
            Notifier.Process.downloadProgress(app, 40, 100, 1, 1, "AA:BB:CC:DD:EE:FF_T0042", -1)
            start.follow(1)
            val row = list.findViewHolderForAdapterPosition(rows.indexOfFirst { it.data != null })!!.itemView
            assertEquals(40, row.findViewById<ProgressBar>(R.id.progressBarDownload).progress)
            row.performClick()
            start.follow(1)
            val fragment = start.top.supportFragmentManager().fragments.first { it is FragmentListTrip }
            assertTrue(fragment.childFragmentManager.findFragmentByTag("child") is DialogTripStatusInfo)
            // With Bluetooth off, the box header's switch offers to turn it on; once on, the header no longer shows it.
            val switch = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.switchBluetooth) }
            assertTrue(switch().isShown && switch().text == app.getString(R.string.button_label_turn_on_bluetooth))
            switch().performClick()
            list.adapter!!.notifyItemChanged(0)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertTrue(android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled && !switch().isShown)
        } finally {
            box.writeInRealm { delete(DwilenFile::class.java); delete(DwilenDevice::class.java) }
        }
    }

    private fun trip(id: String, begin: String) =
        JsonParser.parseString("""{"id": "$id", "begin": "$begin", "mileage": 5.0, "duration": 600, "valid": true}""")

    private fun android.app.Activity.supportFragmentManager() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
}
