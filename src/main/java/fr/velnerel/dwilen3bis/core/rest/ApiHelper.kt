/*
 * Builds the HTTP clients and Retrofit services for update checks and trip uploads, and wraps the
 * multipart trip upload. init must run before any upload or any use of the three lateinit
 * services, because they are assigned only there. Both upload paths build a tripData part and
 * choose a device key. They require a non-blank token from the configuration provider, then run
 * the call synchronously on either the integration gateway or the regular gateway.
 */
package fr.velnerel.dwilen3bis.core.rest

import android.content.Context
import android.os.Build
import android.util.Base64
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.md5
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.source
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiHelper {

    const val UNKNOWN = "UNKNOWN"

    /**
     * Pattern of month and two-digit year joined by an underscore, used only to build the fallback
     * device key.
     */
    private val DATE_FORMAT = "MM_yy"
    private val GATEWAY_INT_URL: HttpUrl = HttpUrl.get("https://api.example/")
    private val GATEWAY_URL: HttpUrl = HttpUrl.get("https://gateway.example/")
    val UPDATE_URL: HttpUrl = HttpUrl.get("https://fota.example/")

    /**
     * Assigned only by init; reading any of these three before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateApi: HttpUpdateApi
    lateinit var gatewayApi: HttpApi
    lateinit var gatewayIntegrationApi: HttpIntegrationApi

    /**
     * Recomputed on each read; trim removes the line break that Base64.DEFAULT appends, so the
     * value equals the header CustomAuthenticator compares against.
     */
    val updateAuthorizationKey: String
        get() = ("Basic " + Base64.encodeToString("UPDATE_USER:UPDATE_PASSWORD".toByteArray(), Base64.DEFAULT)).trim()

    // Masks credential headers before they reach the log
    private fun redactCredentials(message: String): String {
        // At HEADERS level HttpLoggingInterceptor logs each header as one "Name: value" message,
        // so the text before the first colon is the header name; the comparison ignores case.
        val name = message.substringBefore(':')
        return if (name.equals("Authorization", true) || name.equals("X-AUTH-TOKEN", true)) "$name: <redacted>" else message
    }

    fun init(context: Context) {
        val appName = Dwilen3BisApi.configurationProvider.getAppName(context)
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val version: String = pInfo.versionName ?: ""
        val versionCode: Int = pInfo.versionCode
        val uaPackageName: String = pInfo.packageName
        val uaAndroidVersion: String = "Android ${Build.VERSION.RELEASE}"
        val uaAppName: String = appName
        // For example, app "X" at version "1.2", build 12, on Android 10 gives "X/1.2 (<package> ;
        // build:12; Android 10)".
        val userAgent = "$uaAppName/$version ($uaPackageName ; build:$versionCode; $uaAndroidVersion)"

        // Used by updateApi below; its authenticator answers 401 replies from the update host with
        // basic credentials.
        val okHttpClientGateway = OkHttpClient.Builder()
            .authenticator(CustomAuthenticator())
            .addInterceptor { chain: Interceptor.Chain ->
                val requestSend: Request = chain.request().newBuilder()
                    .header("User-Agent", userAgent)
                    .build()
                chain.proceed(requestSend)
            }
            .addInterceptor(HttpLoggingInterceptor { message: String ->
                Logger.i(redactCredentials(message))
            }.setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()

        // Used by both gateway services; every request carries the app version, build and OS
        // headers besides the User-Agent.
        val okHttpClientUpdate = OkHttpClient.Builder()
            .addInterceptor { chain: Interceptor.Chain ->
                val requestSend: Request = chain.request().newBuilder()
                    .header("APP_VERSION", Dwilen3BisApi.currentVersion)
                    .header("APP_BUILD", Dwilen3BisApi.currentBuild.toString())
                    .header("APP_OS", "android")
                    .header("User-Agent", userAgent)
                    .build()
                chain.proceed(requestSend)
            }
            .addInterceptor(HttpLoggingInterceptor { message: String ->
                Logger.i(redactCredentials(message))
            }.setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()

        // Only this service registers the RxJava2 adapter, which the Observable methods of
        // HttpUpdateApi need; the gateway services return plain Call objects.
        updateApi = Retrofit.Builder()
            .baseUrl(UPDATE_URL)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClientGateway)
            .build()
            .create(HttpUpdateApi::class.java)

        gatewayApi = Retrofit.Builder()
            .baseUrl(GATEWAY_URL)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(okHttpClientUpdate)
            .build()
            .create(HttpApi::class.java)

        gatewayIntegrationApi = Retrofit.Builder()
            .baseUrl(GATEWAY_INT_URL)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(okHttpClientUpdate)
            .build()
            .create(HttpIntegrationApi::class.java)
    }

    /**
     * Uploads in-memory JSON text as the tripData part under the given name, with the caller's
     * checksum sent as FILE_MD5. It blocks the calling thread and returns the raw response without
     * checking its status.
     */
    fun uploadBeacon(id: String?, integration: Boolean, name: String, content: String, md5: String): Response<ResponseBody> {
        Logger.d("uploading file $name")
        Logger.d("beacon : $content")

        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), content)
        val fileToUpload = MultipartBody.Part.createFormData("tripData", name, body)

        val sdf = SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))

        // A null or blank id falls back to UNKNOWN_ plus the current month and year, so the path
        // segment is never empty.
        val key = if (id.isNullOrBlank()) "UNKNOWN_$sdf" else id

        // Throws IllegalStateException before any network call when no usable token is configured.
        val token = Dwilen3BisApi.configurationProvider.token
        if (token.isNullOrBlank()) {
            throw IllegalStateException("token is null or blank")
        }
        val xAuthToken = Dwilen3BisApi.configurationProvider.token ?: ""

        return if (integration) {
            gatewayIntegrationApi.uploadFiles(xAuthToken, key, md5, fileToUpload).execute()
        } else {
            gatewayApi.uploadFiles(xAuthToken, key, md5, fileToUpload).execute()
        }
    }

    /**
     * Uploads a file from disk under its own name tagged with part of its checksum, and sends the
     * full checksum as FILE_MD5. The file is read once for hashing and again when the body is
     * written.
     */
    fun upload(obuId: String, integration: Boolean = false, file: File): Response<ResponseBody> {
        val md5 = file.source().md5()
        // For example, a checksum beginning "AB12C" gives the suffix "_ab12c".
        val md5End = "_" + md5.take(5).toLowerCase()
        val fileNamePlusMd5: String

        // The first hash characters go before the extension, or at the end when there is none
        val fullFileName = file.name
        // Only a dot after the first character counts: "trip.log" becomes "trip_ab12c.log", while
        // ".log" has its dot at index 0 and becomes ".log_ab12c".
        val indexOfDot = fullFileName.lastIndexOf(".")
        if (indexOfDot > 0) {
            val fileName = fullFileName.substring(0, indexOfDot)
            val extension = fullFileName.substring(indexOfDot)
            fileNamePlusMd5 = fileName + md5End + extension
        } else {
            fileNamePlusMd5 = fullFileName + md5End
        }
        Logger.d("uploading file $fileNamePlusMd5")

        // The body streams from the file when sent, so the file must still exist during execute.
        val body: RequestBody = RequestBody.create(MediaType.parse("*/*"), file)
        val fileToUpload = MultipartBody.Part.createFormData("tripData", fileNamePlusMd5, body)

        val fileDate = SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))

        val key = if (obuId.isNullOrBlank()) "UNKNOWN_$fileDate" else obuId

        val token = Dwilen3BisApi.configurationProvider.token
        if (token.isNullOrBlank()) {
            throw IllegalStateException("token is null or blank")
        }

        val xAuthToken = Dwilen3BisApi.configurationProvider.token ?: ""
        return if (integration) {
            gatewayIntegrationApi.uploadFiles(xAuthToken, key, md5, fileToUpload).execute()
        } else {
            gatewayApi.uploadFiles(xAuthToken, key, md5, fileToUpload).execute()
        }
    }

    /**
     * Keys the upload by the device's uniqueId and uses the integration gateway only when its
     * config data says so; missing config data means the regular gateway.
     */
    fun upload(device: DwilenDevice, file: File): Response<ResponseBody> {
        return upload(device.uniqueId, device.configData?.gatewayIntegration ?: false, file)
    }
}
