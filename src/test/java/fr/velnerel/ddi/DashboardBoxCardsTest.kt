package fr.velnerel.ddi

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.adapter.AdapterRecyclerHome
import fr.velnerel.ddi.model.HOMEITEM_VIEWTYPE
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.HashUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.ConfigData
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.idealtester.R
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
import java.util.concurrent.TimeUnit

/** The dashboard's box cards, for an account with a paired Dwilen3 (locked, battery low) and a Dwilen4 to pair. */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class DashboardBoxCardsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun boxCardsShowAndThePairCardOpensThePairing() {
        RestServer.start()
        val di = (app as DIAware).di
        val prefs: IPreferencesUtils = di.direct.instance()
        prefs.isCGUAccepted = true
        di.direct.instance<ApiHelper>().login(PostLogin(HashUtils.sha256("driver@example.com".uppercase()),
            HashUtils.sha256("Secret123"), AuthUtils.getTarget(app))).blockingAwait(20, TimeUnit.SECONDS)
        prefs.showIntro = false
        // What the Dwilen3 box last reported: battery LOW, trip state LOCKED
        val monitoring = MonitoringData("C3KEY0001").also {
            MonitoringData::class.java.getDeclaredField("batt").apply { isAccessible = true }.setInt(it, MonitoringData.BatteryLevel.LOW.ordinal)
        }
        val dwilen3 = RealmDataSource(app)
        dwilen3.writeInRealm {
            copyToRealmOrUpdate(DwilenDevice(id = "C3KEY0001", name = "C3KEY0001", paired = true, monitoringData = monitoring,
                configData = ConfigData("C3KEY0001").apply { tripState = DwilenTripState.LOCKED.ordinal }))
        }
        try {
            val main = AppStart().launch().activities.map { it.get() }.filterIsInstance<ActivityMain>().single()
            val recycler = main.findViewById<RecyclerView>(R.id.recyclerView)
            val cards = (recycler.adapter as AdapterRecyclerHome).homeItems.map { it.type }
            assertTrue(cards.toString(), cards.containsAll(listOf(HOMEITEM_VIEWTYPE.TYPE_DWILEN_LOW_BATTERY,
                HOMEITEM_VIEWTYPE.TYPE_DWILEN_DEVICE_LOCKED, HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN4)))

            val pair = cards.indexOf(HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN4)
            recycler.scrollToPosition(pair)
            shadowOf(Looper.getMainLooper()).idle()
            while (shadowOf(app).nextStartedActivity != null) Unit
            recycler.findViewHolderForAdapterPosition(pair)!!.itemView.findViewById<View>(R.id.textViewSeeMore).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val pairing = shadowOf(app).nextStartedActivity.component!!.className
            assertTrue(pairing, pairing.startsWith("fr.velnerel.dwilen4."))
        } finally {
            dwilen3.writeInRealm { delete(DwilenDevice::class.java) }
        }
    }
}
