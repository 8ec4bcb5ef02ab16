package fr.velnerel.ddi

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import fr.velnerel.ddi.activity.ActivityDailyDriving
import fr.velnerel.ddi.activity.ActivityDistribution
import fr.velnerel.ddi.activity.ActivityScore
import fr.velnerel.ddi.activity.ActivityScoreHelp
import fr.velnerel.ddi.fragment.FragmentScoreListV2
import fr.velnerel.ddi.fragment.FragmentScoreListV3
import fr.velnerel.ddi.model.realm.VehicleInfo
import io.realm.Realm
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.DwilenSActivationBody
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.rest.RestServer
import java.util.concurrent.TimeUnit
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import fr.velnerel.ddi.fragment.FragmentConduiteQuotidien
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.model.realm.PanelScoreV2
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.view.PanelScoreSeekbar
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class ScoresTest {
    private val app = RuntimeEnvironment.getApplication() as ApplicationImpl

    @Test
    fun scoresShowATabPerScoreAndTheHelpPages() {
        logInThroughApi()
        // As the dashboard's score card opens it.
        val start = AppStart().launch(Intent(app, ActivityScore::class.java), 3)
        val pager = start.top.findViewById<ViewPager>(R.id.viewPagerScore)
        assertEquals(4, pager.adapter!!.count)
        assertEquals(app.getString(R.string.scores_global), pager.adapter!!.getPageTitle(0))
        shadowOf(start.top).clickMenuItem(R.id.menu_info_score)
        start.follow(2)
        assertTrue(start.top is ActivityScoreHelp)
        val help = start.top.findViewById<ViewPager>(R.id.viewPagerHelp)
        assertEquals(7, help.adapter!!.count)
        // The page indicator shows under the pages.
        assertTrue(help.height > 0 && start.top.findViewById<View>(R.id.viewPagerIndicator).height > 0)
        // Each page's texts show, page 1's icon rows as labelled score pictures.
        fun View.textViews(): List<TextView> = (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).textViews() } } ?: listOfNotNull(this as? TextView)
        for (page in 0 until 7) {
            help.setCurrentItem(page, false)
            val view = start.top.supportFragmentManager.fragments.single { it.arguments?.getInt("KEY_POSITION") == page }.requireView()
            assertTrue(view.textViews().isNotEmpty() && view.textViews().all { it.text.isNotBlank() })
        }
        help.setCurrentItem(0, false)
        val icons = listOf(R.id.linearLayoutIcon1, R.id.linearLayoutIcon2).flatMap { start.top.findViewById<View>(it).textViews() }
        assertEquals(app.getString(R.string.score_prudence).uppercase(), icons.first().text.toString())
        assertTrue(icons.size == 6 && icons.all { it.compoundDrawables[1] != null })
    }

    @Test
    fun aDwilenSVehicleShowsTheV3Scores() {
        val prefs = logInThroughApi()
        val api: ApiHelper = app.di.direct.instance()
        api.apiLogged.activateDwilenS(prefs.appId!!, DwilenSActivationBody("KEY", "a1b2c3d4", "DWILEN S")).blockingAwait(20, TimeUnit.SECONDS)
        assertTrue(api.refresh(prefs.carId!!, prefs.panelId).blockingAwait(20, TimeUnit.SECONDS))
        val start = AppStart().launch(Intent(app, ActivityScore::class.java), 3)
        assertEquals(listOf(FragmentScoreListV3::class.java), start.top.supportFragmentManager.fragments.map { it.javaClass })
        assertEquals(1, start.top.findViewById<ViewPager>(R.id.viewPagerScore).adapter!!.count)
        // The seed's Global_v3 (81, panel median 70) heads the page, Pace_v3 (76) has its card.
        assertEquals(2, start.top.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(start.texts().containsAll(listOf("81", "70", app.getString(R.string.score_pace), "76")))
    }

    @Test
    fun withNoStoredVehicleInfoTheScoresShowTheV2List() {
        logInThroughApi()
        Realm.getDefaultInstance().use { it.executeTransaction { r -> r.delete(VehicleInfo::class.java) } }
        val start = AppStart().launch(Intent(app, ActivityScore::class.java), 3)
        assertEquals(listOf(FragmentScoreListV2::class.java), start.top.supportFragmentManager.fragments.map { it.javaClass })
    }

    @Test
    fun distributionTogglesAndDailyDrivingShowsTheSeedsFigures() {
        logInThroughApi()
        // As the dashboard's environment tile and "my driving" tile open them.
        val start = AppStart().launch(ActivityDistribution.getIntent(app, 3, "Road")!!, 3)
        assertTrue(start.top is ActivityDistribution)
        assertTrue(start.top.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 1)
        val byDistance = start.texts()
        shadowOf(start.top).clickMenuItem(R.id.action_duree)
        start.follow(1)
        assertNotEquals(byDistance, start.texts())
        val daily = AppStart().launch(Intent(app, ActivityDailyDriving::class.java), 3)
        assertEquals(2, daily.top.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // Both pages (duration, distance) read the car's usage rate and its one month of the seed against the panel.
        fun pages(daily: AppStart) = daily.top.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .map { it as FragmentConduiteQuotidien }.sortedBy { it.distance }.map { it.requireView() }
        val (duration, distance) = pages(daily)
        fun View.text(id: Int, row: Int = View.NO_ID) = (if (row == View.NO_ID) this else findViewById<View>(row)).findViewById<TextView>(id).text.toString()
        fun View.bars() = findViewById<BarChart>(R.id.barChart).data.dataSet.values.map { it.yVals.toList() }
        fun View.slices() = findViewById<PieChart>(R.id.pieChartHalf).data.dataSet.values.map { it.value }
        assertEquals(listOf("62.0%", "58.0%"), listOf(duration.text(R.id.textViewUser), duration.text(R.id.textViewPanel)))
        assertEquals("26 km", distance.text(R.id.textViewUser))
        // Workday then weekend: the car's daily mean against the panel's (540000 s / 190 days, 150000 s / 70 days).
        assertEquals(listOf("30 min", "47 min", "18 min", "35 min"), listOf(R.id.weekStat, R.id.weekendStat)
            .flatMap { row -> listOf(duration.text(R.id.textViewUser, row), duration.text(R.id.textViewPanel, row)) })
        assertEquals(List(11) { listOf(0f, 0f) } + listOf(listOf(1800f, 1100f)), duration.bars())
        assertEquals(listOf(30.1f, 18.4f), distance.bars().last())
        assertEquals(listOf(12f, 10f, 5f), duration.slices())
        assertEquals(listOf(14f, 11f, 2.7f), distance.slices())
        // Fourteen months on the server (a workday mean of 1 to 14 s): the chart shows the last twelve.
        logInThroughApi(seedWith { data ->
            val months = data.getAsJsonObject("vehicles/veh-1").getAsJsonArray("months")
            val month = months.remove(0).asJsonObject
            (1..14).forEach { i -> months.add(month.deepCopy().apply {
                addProperty("month", java.time.YearMonth.of(2025, 9).plusMonths(i.toLong()).toString()); addProperty("workingDayMeanDailyDuration", i) }) }
        })
        assertEquals((3..14).map { listOf(it.toFloat(), 1100f) }, pages(AppStart().launch(Intent(app, ActivityDailyDriving::class.java), 3)).first().bars())
        RestServer.start()
    }

    @Test
    fun aV2PanelSetsTheBarsLength() {
        // As AdapterScoreV2 sets a row's panel: a maximum of 50 fills half the width.
        val bar = PanelScoreSeekbar(app).apply { setPanelV2(PanelScoreV2("p", 20, 30, 40, 45, 50)) }.findViewById<View>(R.id.panelView).background
        val rights = mutableListOf<Float>()
        bar.setBounds(0, 0, 200, 60)
        bar.draw(object : Canvas() { override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { rights.add(rect.right) } })
        assertEquals(100f - app.dip(3f), rights.last())
    }

    @Test
    fun aChildScoreEndingWithARoadTypeIsNotGlobal() {
        assertEquals(listOf(true, true, false, false),
            listOf("veh-1_Global", "veh-1_Motorway", "veh-1_Anticipation_Motorway", "veh-1_Attention_Urban").map { ScoreDataV2.isGlobal(it) })
    }

    private val android.app.Activity.supportFragmentManager get() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
}
