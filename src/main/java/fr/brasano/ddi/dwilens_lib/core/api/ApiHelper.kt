/*
 * Builds the two Retrofit clients the library talks to and wraps their calls. checkUpdate reads
 * the remote configuration through the update client and writes the auto-log and gateway flags
 * into PreferencesDataSource. upload later reads the gateway preference from that same source to
 * choose its endpoint. Activation and vehicle lookups go through the injected DDIApiLogged, and
 * fetchDwilenS runs them through retryOn401 before reducing the vehicles' assignments to at most
 * one device.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.api.model.Environment
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.DeviceInfo
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.md5

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Okio
import okio.source

import org.kodein.di.direct
import org.kodein.di.instance
import org.reactivestreams.Publisher

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiHelper(private var apiLogged: DDIApiLogged) {

    /**
     * Client for HttpApi, built on httpClient, so its requests carry the fixed User-Agent.
     */
    private val httpApi: HttpApi

    /**
     * Client for ApiDwilenS, built on okHttpClient, so 401 challenges go through
     * CustomAuthenticator.
     */
    private var updateApi: ApiDwilenS

    init {
        // Update client: a 401 from the update host is retried with Basic credentials by
        // CustomAuthenticator, and request and response headers, but not bodies, go to Logger.
        val okHttpClient = OkHttpClient.Builder()
            .authenticator(CustomAuthenticator())
            .addInterceptor { chain ->
                val request: Request = chain.request()
                val newRequest = request.newBuilder().build()
                chain.proceed(newRequest)
            }
            .addInterceptor(
                HttpLoggingInterceptor { message: String ->
                    Logger.i(message)
                }.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            )
            .build()


        val httpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request: Request = chain.request()
                val newRequest = request.newBuilder()
                    .header(
                        "User-Agent",
                        "androidTest"
                    )
                    .build()
                chain.proceed(newRequest)
            }
            .addInterceptor(
                HttpLoggingInterceptor { message: String ->
                    Logger.i(message)
                }.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            )
            .build()

        httpApi = Retrofit.Builder()
            .baseUrl(HttpApi.SERVER_URL)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build().create(HttpApi::class.java)

        // Uses a Moshi with KotlinJsonAdapterFactory so DwilenSUpdate is decoded through Kotlin
        // reflection, unlike httpApi, which uses the default Moshi converter.
        updateApi = Retrofit.Builder()
            .baseUrl(ApiDwilenS.UPDATE_URL)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(ApiDwilenS::class.java)
    }

    /**
     * Makes one update request per subscription and completes once the preferences are written; a
     * request or parsing error reaches the subscriber as onError.
     */
    fun checkUpdate(): Completable {
        return updateApi.checkUpdate().flatMapCompletable { update ->
            update.log_list?.let { logList ->
                logList.forEach {
                    Logger.d("serverAutolog for :$it")
                }
                val prefDataSource: PreferencesDataSource =
                    DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
                // True only when the current device's comKey is in log_list; with no current
                // device the lookup uses an empty string, and a null log_list leaves the flag
                // untouched.
                prefDataSource.isServerAutoLogEnabled =
                    logList.contains(DwilenS.DwilenSDao().getCurrent()?.comKey ?: "")
            }

            // Starts from the environment named by default_env, and stays null if none matches.
            var environment = update.env?.firstOrNull {
                it.env == update.default_env
            }


            // An environment listing the current comKey in id_list overrides the default. Example:
            // default_env prod, with prod having gateway false and beta listing the key with
            // gateway true, ends on beta and writes true.
            update.env?.firstOrNull { pair: Environment ->
                pair.id_list?.contains(DwilenS.DwilenSDao().getCurrent()?.comKey ?: "") ?: false
            }?.let {
                environment = it
            }

            val prefDataSource: PreferencesDataSource =
                DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
            // Written on every successful check, as false when no environment was found.
            prefDataSource.setGatewayIntegration(environment?.gateway_integration ?: false)

            Completable.complete()
        }
    }

    internal fun createDwilenSRequest(
        apiUserId: String,
        loBody: DwilenSActivationBody,
    ): Completable {
        // Turns the activation call into a Completable, passing its completion or error on to the
        // subscriber.
        return Completable.create { emitter ->
            apiLogged.activateDwilenS(apiUserId, loBody)
                .subscribe({
                    Logger.d("apiLogged.activateDwilenS SUCCESS")
                    emitter.onComplete()
                }, { error ->
                    Logger.d("apiLogged.activateDwilenS FAILURE cause $error")
                    emitter.onError(error)
                })
        }
    }

    /**
     * Errors from getVehicles go through retryOn401 before the mapping runs.
     */
    internal fun fetchDwilenS(): Single<Optional<DeviceInfo>> {
        return apiLogged.getVehicles()
            .retryWhen(::retryOn401)
            .map { vehicles ->
                val devices = mutableListOf<DeviceInfo>()
                // Collects DWILEN5 assignments across all vehicles, so assignments on different
                // vehicles are counted together.
                vehicles.forEach {
                    devices += it.devicesAssignments.filter { deviceAssignement ->
                        deviceAssignement.tsp == "DWILEN5"
                    }
                }
                devices
            }
            .flatMap {
                // Zero devices gives an empty Optional and one gives that device; two or more,
                // even on separate vehicles, fail the Single.
                when (it.size) {
                    0 -> Single.just(Optional.empty<DeviceInfo>())
                    1 -> Single.just(Optional.of(it.first()))
                    else -> Single.error(Throwable("Multiple Dwilen5 found in devices assignments"))
                }
            }
    }


    /**
     * Runs synchronously: execute blocks the calling thread until the server answers, and a
     * non-2xx answer comes back as a Response, not as an exception.
     */
    fun upload(obuId: String, integration: Boolean = false, file: File, token: String) : Response<ResponseBody> {
        val data = file.name
        val builder = StringBuilder(data)
        // The full MD5 of the file content is sent with the request, while only its first five
        // characters, lowercased, go into the file name.
        val md5 = file.source().md5()
        val md5Part = "_" + md5.take(5).lowercase()
        // The hash goes before the extension, or at the end when there is none
        val name = (builder.lastIndexOf(".").takeIf { it > 0 }?.let { builder.insert(it, md5Part) }
            ?: builder.append(md5Part)).toString()
        // Example: trip.bin whose hash starts with ABCDE is sent as trip_abcde.bin; a name like
        // .log, whose only dot is at index 0, becomes .log_abcde.
        Logger.d("uploading file $name")
        val requestBody = RequestBody.create(MediaType.parse("*/*"), file)
        val filePart = MultipartBody.Part.createFormData("tripData", name, requestBody)
        // The token is checked only after hashing, so a blank token still costs a full read of the
        // file.
        if(token.isNullOrBlank()) throw IllegalStateException("token is null or blank")


        val prefDataSource: PreferencesDataSource = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
        // The gateway preference picks between the two upload hosts.
        return if(prefDataSource.isIntegrationGateway()) {
            httpApi.uploadFiles( "https://api.service.example/devices/5/${obuId}/trips", token, md5, filePart)
                .execute()
        } else {
            httpApi.uploadFiles( "https://trips.service.example/devices/${obuId}/trips", token, md5, filePart)
                .execute()
        }
    }

    // Retries at most twice; a 401 asks the provider for a token before retrying
    private fun retryOn401(errors: Flowable<Throwable>): Publisher<*> {
        // Zipping errors with a three-item range allows at most two retries; a third error is
        // passed on and not retried.
        val counter = Flowable.range(0, 3)

        // Example: a 500 and then a 401 are retried on attempts 0 and 1; a third error of any kind
        // ends the stream with that error.
        val singles = errors.zipWith(counter).flatMap { (error: Throwable, attempt: Int) ->
            when {
                attempt == 2 -> return@flatMap Flowable.error<Int>(error)

                error is HttpException -> {

                    when {
                        // The provider token is read before the resubscription; emitting 1 is what
                        // triggers the retry.
                        error.code() == 401 -> return@flatMap Completable.create { emitter: CompletableEmitter ->
                            DwilenSManager.INSTANCE.provider?.token
                            emitter.onComplete()
                        }.andThen(Flowable.just(1))

                        // 403 and 404 are final and never retried; any other HTTP code is retried
                        // without a token read.
                        error.code() == 403 || error.code() == 404 ->
                            return@flatMap Flowable.error<Int>(error)

                        else -> Flowable.just(1)
                    }
                }

                else ->
                    return@flatMap Flowable.error<Int>(error)
            }

        }

        return singles

    }
}
