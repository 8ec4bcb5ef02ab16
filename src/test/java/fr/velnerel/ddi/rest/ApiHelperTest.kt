package fr.velnerel.ddi.rest

import android.app.Application
import android.content.Context
import fr.velnerel.androkit.security.HashUtils
import fr.velnerel.ddi.injection.Modules
import fr.velnerel.ddi.model.NotificationDaeron
import fr.velnerel.ddi.model.realm.Battery
import fr.velnerel.ddi.model.realm.Panel
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.model.realm.UserPreference
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.rest.model.DwilenSActivationBody
import fr.velnerel.ddi.rest.model.PostChangePassword
import fr.velnerel.ddi.rest.model.PostComment
import fr.velnerel.ddi.rest.model.PostCreateAnonymousUser
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.rest.model.PostResetFinish
import fr.velnerel.ddi.rest.model.PostResetInit
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker
import fr.velnerel.ddi.utils.TargetHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubhost.rest.RestServer
import java.util.Base64
import java.util.concurrent.TimeUnit

/** The app's REST calls, through ApiHelper as the app's DI container builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val di = DI {
        bind<Context>() with singleton { app }
        import(Modules.preferenceModule)
        import(Modules.restModule)
    }
    private val apiHelper: ApiHelper = di.direct.instance()
    private val prefs: IPreferencesUtils = di.direct.instance()
    private val carId = "veh-1"

    @Before
    fun setUp() {
        RestServer.start()
        Realm.init(app)
    }

    private fun Completable.await() = assertTrue(blockingAwait(20, TimeUnit.SECONDS))
    private fun <T> Single<T>.get(): T = timeout(20, TimeUnit.SECONDS).blockingGet()

    /** FragmentLogin's hashes. */
    private fun login(password: String = "Secret123") = apiHelper.login(PostLogin(
        fr.velnerel.ddi.utils.HashUtils.sha256("driver@example.com".uppercase()),
        fr.velnerel.ddi.utils.HashUtils.sha256(password), AuthUtils.getTarget(app))).await()

    private fun <T> realm(block: (Realm) -> T) = Realm.getDefaultInstance().use(block)

    /** An unsigned token for the seed's driver, expiring [seconds] from now. */
    private fun token(seconds: Long): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val body = """{"sub":"${prefs.appId}","use":"access","exp":${System.currentTimeMillis() / 1000 + seconds}}"""
        return enc.encodeToString("""{"alg":"HS256"}""".toByteArray()) + "." + enc.encodeToString(body.toByteArray()) + ".c2ln"
    }

    @Test
    fun loginStoresTheSessionTargetAndVehicles() {
        val wrong = runCatching { login("wrong") }.exceptionOrNull()
        assertEquals(401, (wrong as HttpException).code())
        login()
        assertFalse(di.direct.instance<JWTTokenChecker>().isTokenExpired(prefs.token!!))
        assertTrue(prefs.refreshToken!!.isNotBlank())
        assertEquals("6f1c2d3e-4a5b-4c6d-8e7f-9a0b1c2d3e4f", prefs.appId)
        assertEquals("panel-fr", prefs.panelId)
        assertEquals(carId, prefs.carId)
        assertEquals("0800 000 000", TargetHelper.getTarget(app).freePhoneNumber)
        realm { assertTrue(VehicleInfo.fromId(it, carId)!!.isDwilen2()) }
        // ActivityDiscoverApplication's anonymous user: created, then logged in with its id and password unhashed.
        apiHelper.api.createAnonymousUser(PostCreateAnonymousUser("uuid-1", "12345")).get()
        apiHelper.login(PostLogin("uuid-1", "12345", AuthUtils.getTarget(app))).await()
        assertEquals("", prefs.carId)
    }

    @Test
    fun refreshStoresWhatTheScreensRead() {
        login()
        apiHelper.refresh(carId, prefs.panelId).await()
        apiHelper.refreshAdvice(carId).await()
        realm { r ->
            assertEquals("Renault Clio", Vehicle.findForId(r, carId)!!.nameVehicule)
            assertFalse(Vehicle.findForId(r, carId)!!.statistics!!.roadCycleDistribution!!.isEmpty)
            assertEquals(3550.0, Panel.findForId(r, "panel-fr")!!.statistics!!.roadCycleDistribution!!.MOTORWAY!!.distance, 0.0)
            assertEquals(2, r.where(Trip::class.java).equalTo("vehiculeId", carId).findAll().map { it.dayDate }.distinct().size)
            assertEquals("GOOD", Battery.findForId(r, carId)!!.value!!.level)
            val v2 = ScoreDataV2.getScores(r, carId)
            assertEquals(listOf("Global", "Urban", "ExtraUrban", "Motorway"), v2.map { it.name })
            assertEquals("Prudence_urban", v2[1].children!!.single().name)
            assertEquals(listOf("Global_v3", "Pace_v3"), ScoreDataV3.getScores(r, carId).map { it.name })
            assertEquals(2, r.where(NotificationDaeron::class.java).findAll().size)
            assertEquals("km", r.where(UserPreference::class.java).findFirst()!!.distunit)
            assertEquals("road", Advice.getLast(r)!!.category)
        }
        // DW3BisConfigurationProvider.scores reads the categories under the global score's children.
        val detailed = apiHelper.apiLogged.getScores(carId, prefs.panelId!!).get()
        assertEquals("Prudence", detailed.children!!.single().children!!.single().category)
    }

    @Test
    fun anExpiredOrRejectedTokenIsRefreshed() {
        login()
        prefs.token = token(-60)
        apiHelper.refreshCar(carId).await()
        assertFalse(di.direct.instance<JWTTokenChecker>().isTokenExpired(prefs.token!!))
        // Unexpired but not the server's: the 401 refreshes it and the call is made again.
        val rejected = token(600)
        prefs.token = rejected
        apiHelper.refreshCar(carId).await()
        assertNotEquals(rejected, prefs.token)
    }

    @Test
    fun tripsArePagedAndGiveTheirPoints() {
        login()
        assertEquals(2, apiHelper.vehicleTripObs(carId, 2, 0).get())
        assertEquals(1, apiHelper.vehicleTripObs(carId, 2, 1).get())
        realm { assertEquals(setOf("trip-3", "trip-2", "trip-1"), it.where(Trip::class.java).findAll().map { t -> t.id }.toSet()) }
        assertEquals(0, apiHelper.vehicleTripObs(carId, 2, 2).get())
        // A trip's points, as FragmentDetailTrip loads them.
        assertEquals(2, apiHelper.checkLogged(apiHelper.apiLogged.getTripDetail(carId, "trip-2")).get().size)
    }

    @Test
    fun accountChangesReachTheServer() {
        login()
        apiHelper.apiLogged.ackNotifications(arrayOf("notif-1")).await()
        assertEquals(listOf("notif-2"), apiHelper.apiLogged.getNotifications().get().map { it.id })
        apiHelper.apiLogged.postComment(PostComment("Nice app")).await()
        apiHelper.apiLogged.activateDwilenS(prefs.appId!!, DwilenSActivationBody("KEY", "a1b2c3d4", "DWILEN S")).await()
        apiHelper.apiLogged.updatePassword(prefs.appId!!,
            PostChangePassword(HashUtils.hashSha256Base16("Secret123"), HashUtils.hashSha256Base16("Changed1"))).await()
        login("Changed1")
        realm { assertTrue(VehicleInfo.fromId(it, carId)!!.isDwilenS()) }
        // Reset through the CS host; the code the server would mail is read from it.
        apiHelper.csapi.resetPwdInit(PostResetInit("driver@example.com")).await()
        val code = di.direct.instance<OkHttpClient>().newCall(Request.Builder()
            .url("https://cs.service.example/mails/driver@example.com").build()).execute().body()!!.string()
        apiHelper.csapi.resetPwdFinish(PostResetFinish("driver@example.com", code, "Reset123")).await()
        login("Reset123")
    }
}
