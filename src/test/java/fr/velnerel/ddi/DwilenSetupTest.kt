package fr.velnerel.ddi

import android.widget.Button
import android.widget.ImageButton
import fr.velnerel.ddi.activity.ActivityChooseDwilenPairing
import fr.velnerel.ddi.activity.ActivityDwilenIntro
import fr.velnerel.ddi.activity.ActivityDwilenSetup
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The pairing entry points: the setup screen of each type, and the intro offered after a login. */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class DwilenSetupTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dwilen4SetupOpensTheDwilen4Pairing() {
        RestServer.start()
        val start = AppStart().launch(ActivityDwilenSetup.getIntentForType(app, 40), 1)
        val setup = start.top
        setup.findViewById<Button>(R.id.buttonAskPermission).performClick()

        assertTrue(setup.isFinishing)
        val pairing = shadowOf(app).nextStartedActivity.component!!.className
        assertTrue(pairing, pairing.startsWith("fr.velnerel.dwilen4."))
    }

    @Test
    fun firstDashboardAfterLoginOffersTheIntroThenTheChosenSetupAndLaterStartsNoSetup() {
        RestServer.start()
        val di = (app as DIAware).di
        val prefs: IPreferencesUtils = di.direct.instance()
        prefs.isCGUAccepted = true
        // FragmentLogin's login, whose screen set showIntro
        di.direct.instance<ApiHelper>().login(PostLogin(
            fr.velnerel.ddi.utils.HashUtils.sha256("driver@example.com".uppercase()),
            fr.velnerel.ddi.utils.HashUtils.sha256("Secret123"), AuthUtils.getTarget(app))).blockingAwait(20, TimeUnit.SECONDS)
        prefs.showIntro = true

        val start = AppStart().launch()
        val started = start.activities.map { it.get() }
        assertTrue(started.any { it is ActivityMain })
        val intro = started.filterIsInstance<ActivityDwilenIntro>().single()
        assertFalse(prefs.showIntro)

        intro.findViewById<Button>(R.id.buttonNext).performClick()
        start.follow(2)
        val choose = start.activities.map { it.get() }.filterIsInstance<ActivityChooseDwilenPairing>().single()
        choose.findViewById<ImageButton>(R.id.imageButtonDwilen3).performClick()
        start.follow(2)

        val setup = start.activities.map { it.get() }.filterIsInstance<ActivityDwilenSetup>().last()
        assertEquals(3, MetaWrapperImpl.types[setup.intent.getIntExtra("KEY_DWILEN_TYPE", -1)].type)
        // The intro shown, a later start opens no setup over the main screen (the Dwilen4 library still opens its own
        // pairing for the Dwilen 3I on the account while none is paired).
        assertTrue(AppStart().launch().activities.none { it.get() is ActivityDwilenSetup })
    }
}
