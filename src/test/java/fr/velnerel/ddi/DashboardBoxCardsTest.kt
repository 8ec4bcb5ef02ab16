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

/** The dashboard's box cards for an account whose boxes are not paired yet. */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class DashboardBoxCardsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pairCardOpensThePairingOfItsBox() {
        RestServer.start()
        val di = (app as DIAware).di
        val prefs: IPreferencesUtils = di.direct.instance()
        prefs.isCGUAccepted = true
        di.direct.instance<ApiHelper>().login(PostLogin(HashUtils.sha256("driver@example.com".uppercase()),
            HashUtils.sha256("Secret123"), AuthUtils.getTarget(app))).blockingAwait(20, TimeUnit.SECONDS)
        prefs.showIntro = false

        val main = AppStart().launch().activities.map { it.get() }.filterIsInstance<ActivityMain>().single()
        val recycler = main.findViewById<RecyclerView>(R.id.recyclerView)
        val cards = (recycler.adapter as AdapterRecyclerHome).homeItems.map { it.type }
        assertTrue(cards.toString(), cards.containsAll(listOf(HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN, HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN4)))

        val pair = cards.indexOf(HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN4)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        recycler.findViewHolderForAdapterPosition(pair)!!.itemView.findViewById<View>(R.id.textViewSeeMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pairing = shadowOf(app).nextStartedActivity.component!!.className
        assertTrue(pairing, pairing.startsWith("fr.velnerel.dwilen4."))
    }
}
