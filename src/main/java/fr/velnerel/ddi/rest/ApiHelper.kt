/*
 * Synchronizes the local Realm database with the remote REST services and manages the login tokens
 * kept in preferences. The public refresh methods chain per-resource Completables in a fixed order
 * with Completable.concatArray and wrap the chain in checkLogged, so a missing or expired token is
 * refreshed before any call runs. Each resource method fetches through apiLogged, retries through
 * retryOn401 and writes the result into Realm in a transaction; some swallow their errors so one
 * absent resource does not stop a whole refresh. Login and token refresh go through api, store
 * tokens and panels via ResponseLogin.insert, fetch the target, then reload the vehicle list.
 */
package fr.velnerel.ddi.rest

import android.content.Context
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.insertInTransaction
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.rest.model.PostCreateAnonymousUser
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.rest.model.PostRefresh
import fr.velnerel.ddi.rest.model.ResponseLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.realm.Realm
import io.realm.Sort
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.io.use
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.reactivestreams.Publisher
import retrofit2.HttpException
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber

class ApiHelper(
    val context: Context,
    var api: DDIApi,
    var apiLogged: DDIApiLogged,
    var csapi: CSDDIApi,
    val preferencesUtils: IPreferencesUtils,
    val tokenChecker: JWTTokenChecker
) {

    companion object {

        /**
         * Default page size for vehicleTripObs when a caller gives no numberOfTrip.
         */
        const val NB_TRIP = 20

    }

    /**
     * Raised when there is no refresh token, when the refresh call is rejected with 401 or 403, or
     * when a query retried after a relog still gets 401.
     */
    class NotLoggedException : Exception("Error not logged")


    /**
     * Each step starts only after the previous one completes. vehicleMine, vehicleInfosObs,
     * vehicleTripObs and both score steps let their errors through and so stop the chain; the
     * panel, battery, notification, user and advice steps end quietly on failure.
     */
    fun refresh(carId: String, panelId: String?, callAdvice : Boolean = true): Completable {
        return Completable.concatArray(
            vehicleMine(),
            vehicleInfosObs(carId),
            vehicleTripObs(carId).ignoreElement(),
            if (panelId.isNullOrBlank()) {
                // No panel selected means no panel call, not a failure.
                Completable.complete()
            } else {
                // Here a panel failure is swallowed, unlike in refreshPanel where it fails the
                // chain.
                panelInfosObs(panelId)
                    .onErrorComplete()
            },
            batteryObs(carId),
            scoresV2Obs(carId),
            scoresV3Obs(carId),
            getNotifsObs(),
            getUser(),
            if (callAdvice) vehicleAdviceObs(carId) else Completable.complete()
        )
            .let(::checkLogged)
            .doOnError(Timber::e)
            .doOnComplete {
                Timber.d("end ws call")
                // Only written when every step has completed, so a failed refresh leaves the
                // previous timestamp.
                preferencesUtils.dateLastUpdate = System.currentTimeMillis()
                Events.eventLogOn.accept(Unit)
            }
    }

    /**
     * Refreshes only the data tied to one car; unlike refresh it skips the vehicle list,
     * notifications, user, panel and advice, and emits no log-on event.
     */
    fun refreshCar(carId: String): Completable {
        return Completable.concatArray(
            vehicleInfosObs(carId),
            vehicleTripObs(carId).ignoreElement(),
            batteryObs(carId),
            scoresV2Obs(carId),
            scoresV3Obs(carId)
        )
            .let(::checkLogged)
            .doOnError(Timber::e)
            .doOnComplete {
                Timber.d("end ws call")
                preferencesUtils.dateLastUpdate = System.currentTimeMillis()
            }
    }

    /**
     * Both steps let their errors through, so a panel failure fails this refresh.
     */
    fun refreshPanel(carId: String, panelId: String): Completable {
        return Completable.concatArray(
            panelInfosObs(panelId),
            scoresV2Obs(carId)
        )
            .let(::checkLogged)
            .doOnError(Timber::e)
            .doOnComplete {
                Timber.d("end ws call")
                preferencesUtils.dateLastUpdate = System.currentTimeMillis()
            }
    }

    /**
     * Goes through checkLogged, but the advice step swallows its own errors, so only a login
     * failure can surface here.
     */
    fun refreshAdvice(carId: String): Completable {
        return vehicleAdviceObs(carId)
            .let(::checkLogged)
    }

    private fun batteryObs(carId: String): Completable {
        return apiLogged.getBatteryInfo(carId)
            .retryWhen(::retryOn401)
            .doOnSuccess { battery ->
                Timber.d("battery success")
                // Links the battery record to the car before storing it, so a later insert for the
                // same car updates it.
                battery.populateId(carId)
                Realm.getDefaultInstance().use { r ->
                    r.executeTransaction { realm -> realm.insertOrUpdate(battery) }
                }
            }
            .doOnError { if (it !is HttpException || it.code() != 404) Timber.e(it) }
            .ignoreElement()
            .onErrorComplete()
    }

    private fun getNotifsObs(): Completable {
        return apiLogged.getNotifications()
            .retryWhen(::retryOn401)
            .doOnSuccess { notifs ->
                Realm.getDefaultInstance().use { r ->
                    r.executeTransaction { realm ->
                        realm.insertOrUpdate(notifs)
                    }
                }
            }
            .doOnError { if (it !is HttpException || it.code() != 404) Timber.e(it) }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Only the user's preferences are stored; the rest of the user object is discarded.
     */
    private fun getUser(): Completable {

        return apiLogged.getUser()
            .retryWhen(::retryOn401)
            .doOnSuccess { user ->
                if (!user.id.isNullOrBlank() && user.preferences != null) {
                    // Preferences are stored only when both id and preferences are present, and
                    // get the user id as their owner link.
                    user.preferences?.userId = user.id

                    Realm.getDefaultInstance().use { r ->
                        r.executeTransaction { realm -> realm.insertOrUpdate(user.preferences) }
                    }
                }
            }
            .doOnError { if (it !is HttpException || it.code() != 404) Timber.e(it) }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Unlike battery or advice, errors here are logged and passed on, which stops the refresh
     * chain.
     */
    private fun scoresV2Obs(carId: String): Completable {
        return apiLogged.getScoresV2(carId)
            .retryWhen(::retryOn401)
            .doOnSuccess { scores ->
                Timber.d("scores v2 success")
                scores.forEach { s -> s.populateId(carId) }
                // Stored parents are read outside the transaction; their children are compared
                // with the new top-level scores by dbId, then their advices by text.
                Realm.getDefaultInstance().use { r ->
                    // Keep the read state of the advices already stored locally
                    ScoreDataV2.getScores(r, carId).forEach { parent ->
                        parent.children?.forEach { local ->
                            scores.forEach { new ->
                                if (new.dbId == local.dbId) {
                                    new.advices?.forEach { newA ->
                                        local?.advices?.forEach { localA ->
                                            if (localA.text == newA.text) {
                                                // Example: a stored child with dbId X holds advice
                                                // "A" marked read; the new score X with advice "A"
                                                // takes read = true before the insert overwrites it.
                                                newA.read = localA.read
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    r.executeTransaction { realm -> realm.insertOrUpdate(scores) }
                }
            }
            .doOnError(Timber::e)
            .ignoreElement()
    }

    private fun scoresV3Obs(carId: String): Completable {
        return apiLogged.getScores(carId)
            .retryWhen(::retryOn401)
            .doOnSuccess { scores ->
                Timber.d("Scores V3 success")
                scores.forEach { s -> s.populateId(carId) }
                Realm.getDefaultInstance().use { r ->
                    r.executeTransaction { realm -> realm.insertOrUpdate(scores) }
                }
            }
            .doOnError(Timber::e)
            .ignoreElement()
    }

    private fun vehicleInfosObs(carId: String): Completable {
        return apiLogged.getVehicleInfos(carId)
            .retryWhen(::retryOn401)
            .doOnSuccess {
                Timber.d("vehicule success")
                it.populateId()
                Realm.getDefaultInstance().use { r ->
                    r.insertInTransaction(it)
                }
            }
            .doOnError(Timber::e)
            .ignoreElement()
    }

    /**
     * Emits the number of rides received, counted before any filtering, so a caller can compare it
     * with numberOfTrip when paging by batch.
     */
    fun vehicleTripObs(carId: String, numberOfTrip: Int = NB_TRIP, batch: Int = 0): Single<Int> {
        return apiLogged.getVehicleTrips(carId, numberOfTrip, batch)
            .retryWhen(::retryOn401)
            .doOnSuccess { rides ->
                Timber.d("rides success received ${rides.size} cardId $carId numberReq $numberOfTrip batch $batch")
                // Keeps only rides whose begin is not blank; the rest are neither stored nor used
                // for deletion.
                val rideWithoutBegin = rides.filter { it.begin.isNotBlank() }
                val dateFormat =
                    SimpleDateFormat(
                        context.getString(R.string.trip_date_format),
                        Locale.getDefault()
                    )

                // An empty kept list skips the whole write, so no stored trip is deleted either.
                if (rideWithoutBegin.isNotEmpty()) {

                    val invalidRidesCount = rideWithoutBegin.count { !it.valid }
                    Timber.d("nb of invalid trips : $invalidRidesCount")
                    for (ride in rideWithoutBegin.iterator()) {
                        // Each ride is prepared with the car id and the locale date format before
                        // its id is populated.
                        ride.update(carId, dateFormat)
                    }
                    rideWithoutBegin.forEach { ride -> ride.populateId(ride.id) }

                    Realm.getDefaultInstance().use { r ->
                        r.executeTransaction { realm: Realm ->

                            val ridesId =
                                rideWithoutBegin.map { ride -> ride.id }.toTypedArray()

                            // Ids of rides from this response that are already stored for this
                            // car.
                            val localValid = realm.where(Trip::class.java)
                                .equalTo("vehiculeId", carId)
                                .`in`("id", ridesId)
                                .findAll()
                                .map { it.id }

                            // Trips already stored are left untouched; only new ids are inserted.
                            val toAddResult =
                                rideWithoutBegin.filterNot { localValid.contains(it.id) }

                            realm.insertOrUpdate(toAddResult)
                            // Only the first page prunes: stored trips of this car missing from
                            // the page are removed.
                            if (batch == 0) {

                                // Example: stored ids {a, b, c}, page 0 returns {b, d}; d is
                                // inserted, b kept, a and c deleted.
                                val ridesToDelete = realm.where(Trip::class.java)
                                    .equalTo("vehiculeId", carId)
                                    .not()
                                    .`in`("id", ridesId)
                                    .findAll()

                                // Points are deleted first so deleting the trips does not leave
                                // their points behind.
                                for (ride in ridesToDelete) ride.points.deleteAllFromRealm()
                                ridesToDelete.deleteAllFromRealm()
                            }
                        }
                    }
                }
            }
            .doOnError(Timber::e)
            .map { ride -> ride.size }
    }

    private fun panelInfosObs(panelId: String): Completable {
        return apiLogged.getPanelInfos(panelId)
            .retryWhen(::retryOn401)
            .doOnSuccess {
                Timber.d("panel success")
                it.populateId()
                Realm.getDefaultInstance().use { r ->
                    r.insertInTransaction(it)
                }
            }
            .doOnError(Timber::e)
            .ignoreElement()
    }

    /**
     * Errors are swallowed, and a 404 is not even logged, so a car with no advice does not fail a
     * refresh.
     */
    private fun vehicleAdviceObs(carId: String): Completable {
        return apiLogged.getVehicleAdvice(carId)
            .retryWhen(::retryOn401)
            .doOnSuccess { advice ->
                Timber.d("advice success")
                advice.populateId()
                Realm.getDefaultInstance().use { r ->
                    r.executeTransaction {
                        r.insertOrUpdate(advice)
                        Timber.d("advice inserted")
                        // Advice is sorted newest first so the oldest entries sit at the end of
                        // the results.
                        val res =
                            it.where(Advice::class.java).sort("timestamp", Sort.DESCENDING)
                                .findAll()
                        // Keeps the 20 newest advices across all cars: with 23 stored, the loop
                        // deletes the 3 oldest. The live results shrink after each deletion, which
                        // ends the loop.
                        while (res.size > 20) {
                            res.deleteLastFromRealm()
                        }
                    }
                }
            }
            .doOnError { if (it !is HttpException || it.code() != 404) Timber.e(it) }
            .ignoreElement().onErrorComplete()
    }

    /**
     * Errors are neither logged nor swallowed here, so a failure stops refresh, login and
     * refreshToken.
     */
    private fun vehicleMine(): Completable {
        return apiLogged.getVehicles()
            .retryWhen(::retryOn401)
            .doOnSuccess { list ->
                Realm.getDefaultInstance().use { r ->
                    r.executeTransaction {
                        it.insertOrUpdate(list)

                        // Deletes stored vehicle infos whose vehicleId is not in the new list; an
                        // empty list deletes nothing.
                        val vehicleId = list.map { v -> v.vehicleId }.toTypedArray()
                        if (vehicleId.isNotEmpty()) {
                            // A transaction is begun and committed here only if none is open
                            // already.
                            val startedTransaction = !it.isInTransaction
                            if (startedTransaction) it.beginTransaction()
                            val realm = it.where(VehicleInfo::class.java)
                                .not()
                                .`in`("vehicleId", vehicleId)
                                .findAll()
                            realm.deleteAllFromRealm()
                            if (startedTransaction) it.commitTransaction()
                        }

                        // Same pruning for the Vehicle table, matched on its id field.
                        val ids = list.map { v -> v.vehicleId }.toTypedArray()
                        if (ids.isNotEmpty()) {
                            val startedTransaction = !it.isInTransaction
                            if (startedTransaction) it.beginTransaction()
                            val ves = it.where(Vehicle::class.java)
                                .not()
                                .`in`("id", ids)
                                .findAll()
                            ves.deleteAllFromRealm()
                            if (startedTransaction) it.commitTransaction()
                        }

                        // Select a vehicle with data when the current one is unknown
                        if (preferencesUtils.carId.isNullOrBlank()
                            || list.none {
                                it.vehicleId == preferencesUtils.carId
                            }
                        ) {
                            // With no vehicle having data, or an empty list, the selected car
                            // becomes an empty string.
                            preferencesUtils.carId =
                                list.firstOrNull { vehicle -> vehicle.hasData }?.vehicleId ?: ""
                        }
                    }
                    Timber.d("vehicle info inserted")
                }
            }
            .ignoreElement()
    }


    // At most two retries; a 401 refreshes the token before retrying
    private fun retryOn401(errors: Flowable<Throwable>): Publisher<*> = Flowable.range(0, 2).zipWith(
        errors.flatMap { error ->
            if (error is HttpException) {
                // Each element emitted by the returned Publisher resubscribes the call; when
                // range(0, 2) runs out after two retries, zip completes and no further retry
                // happens.
                when (error.code()) {
                    401 -> {
                        // false skips the vehicle reload so that retrying one call does not run
                        // vehicleMine as well. A refresh failure passes through and ends the
                        // retries.
                        refreshToken(false)
                            .andThen(Flowable.just(1))
                    }
                    // Forbidden and not found are final: the error ends the retries.
                    403, 404 -> {
                        Flowable.error<Int>(error)
                    }
                    else -> Flowable.just(1)
                }
            } else {
                // Non-HTTP errors are not retried.
                Flowable.error<Int>(error)
            }
        }
    )


    private fun <T> Result<T>.isSuccess(): Boolean {
        val result: Boolean

        if (this.isError) {
            Timber.e(this.error())
            result = false
        } else if (this.response()?.body() == null) {
            Timber.e("result null ${this.response()?.code()}")
            result = false
        } else {
            result = true
        }

        return result
    }

    /**
     * refreshToken() with its default reloads the vehicle list before the query runs.
     */
    protected fun <T> relogIfTokenExpired(query: Single<T>): Single<T> {
        return refreshToken()
            .andThen(query)
            .onErrorResumeNext {
                // A 401 from the query after a fresh token means the session cannot be restored.
                if (it is HttpException && it.code() == 401) Single.error(
                    NotLoggedException()
                )
                else Single.error(it)
            }
    }

    protected fun relogIfTokenExpired(query: Completable): Completable {
        return refreshToken()
            .andThen(query)
            .onErrorResumeNext {
                if (it is HttpException && it.code() == 401) Completable.error(
                    NotLoggedException()
                )
                else Completable.error(it)
            }
    }

    /**
     * A missing token counts as expired, so it triggers refreshToken, which also reloads vehicles.
     */
    fun refreshTokenIfNeeded(): Completable {
        return Single.fromCallable {
            var logged = false

            preferencesUtils.token?.let { token ->
                logged = !tokenChecker.isTokenExpired(token)
            }

            logged
        }
            .flatMapCompletable {
                if (it) Completable.complete()
                else refreshToken()
            }
    }

    fun <T> checkLogged(wsCall: Single<T>): Single<T> {
        // The token check runs at subscription time, not when checkLogged is called, so the stored
        // token is read as late as possible.
        return Single.fromCallable {
            var logged = false

            preferencesUtils.token?.let { token ->
                logged = !tokenChecker.isTokenExpired(token)
            }

            logged
        }
            .flatMap {
                // A valid token runs the call directly; otherwise the token is refreshed first,
                // with a 401 turned into NotLoggedException.
                if (it) wsCall
                else relogIfTokenExpired(wsCall)
            }
    }

    fun checkLogged(wsCall: Completable): Completable {
        return Single.fromCallable {
            var logged = false

            preferencesUtils.token?.let { token ->
                logged = !tokenChecker.isTokenExpired(token)
            }

            logged
        }
            .flatMapCompletable {
                if (it) wsCall
                else relogIfTokenExpired(wsCall)
            }
    }


    /**
     * Stores the new tokens and app user id, then the panels, choosing a default panel when
     * needed.
     */
    fun ResponseLogin.insert() {
        preferencesUtils.token = this.token
        preferencesUtils.refreshToken = this.refreshToken
        preferencesUtils.appId = this.applicationData.apiUserId
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                it.insertOrUpdate(this.applicationData.panels)

                if (preferencesUtils.panelId.isNullOrBlank() || this.applicationData.panels.none {
                        it.id == preferencesUtils.panelId
                    }) {
                    // When the saved panel is blank or no longer returned, the last returned panel
                    // is chosen; an empty panel list sets an empty string.
                    preferencesUtils.panelId = this.applicationData.panels.lastOrNull()?.id ?: ""
                }
            }
        }
    }

    fun getTarget(): Single<ResponseBody> {
        return api.getTarget(context.getString(R.string.target_login))
            .doOnSuccess {
                // Reads the body into preferences, which consumes it; the value emitted downstream
                // is already read.
                preferencesUtils.target = it.string()
            }
            .onErrorReturn {
                // Any failure yields an empty JSON body, so the target fetch never fails a login
                // or token refresh.
                ResponseBody.create(MediaType.parse("application/json"), "")
            }
    }

    /**
     * mergeWith runs the login and the target fetch together; vehicleMine starts only after both
     * complete, and a login failure stops it.
     */
    fun login(login: PostLogin): Completable {
        return api.login(login)
            .doOnSuccess {
                it.insert()
            }
            .ignoreElement()
            .mergeWith(
                getTarget()
                    .ignoreElement()
            )
            .andThen(vehicleMine())
    }


    /**
     * The response is only logged, not stored: unlike login, no tokens or panels are saved here.
     */
    fun createAnonymousUser(login: PostCreateAnonymousUser): Completable {
        return api.createAnonymousUser(login)
            .doOnSuccess {
                Timber.d("user anonyme créé")
            }
            .ignoreElement()
            .mergeWith(
                getTarget()
                    .ignoreElement()
            )
            .andThen(vehicleMine())
    }


    fun refreshToken(refreshVehicles: Boolean = true): Completable {
        val refreshToken = preferencesUtils.refreshToken

        // Without a refresh token there is nothing to send, so the call fails at once without a
        // request.
        if (refreshToken.isNullOrBlank()) return Completable.error(NotLoggedException())

        // zipWith runs the refresh and the target fetch together and keeps the login response;
        // getTarget never errors, so only the refresh can fail here.
        var result = api.refreshLogin(PostRefresh(refreshToken, AuthUtils.getTarget(context)))
            .doOnSuccess {
                it.insert()
            }
            .zipWith(
                getTarget()
            )
            { t: ResponseLogin, _: ResponseBody -> t }
            .onErrorResumeNext {
                // Rejected refresh tokens become NotLoggedException; other errors, such as network
                // failures, pass through unchanged.
                if (it is HttpException &&
                    (it.code() == 401 || it.code() == 403)
                )
                    Single.error(NotLoggedException())
                else Single.error(it)
            }
            .ignoreElement()

        // vehicleMine runs only once the token refresh has succeeded.
        if (refreshVehicles) result = result.andThen(vehicleMine())

        return result
    }
}
