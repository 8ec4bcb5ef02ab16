/*
 * Gates a set of Retrofit HTTP services behind a stored preference and runs their calls as
 * blocking requests. webApiDataSource hands out one shared WebApiDataSource while the
 * remote-allowed flag (default true) holds, and otherwise throws RemoteNotAllowedException, so
 * callers should fetch it through that method on each use. The inner class builds its services
 * once at construction: file and integration uploads share one authenticated client, and updates
 * use a plain client. Every request calls execute(), which blocks the calling thread, so these
 * methods must run off the Android main thread.
 */
package fr.velnerel.dwilen2.core.datasource

import android.content.Context

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.exception.FileSizeException
import fr.velnerel.dwilen2.core.exception.RemoteNotAllowedException
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.rest.Dwilen2FileApi
import fr.velnerel.dwilen2.core.lib.background.rest.Dwilen2FileIntegrationApi
import fr.velnerel.dwilen2.core.lib.background.rest.DwilenUpdateApi
import fr.velnerel.dwilen2.core.lib.background.rest.authentification.Dwilen2ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen2.core.lib.background.rest.authentification.Dwilen2FileApiInterceptor
import fr.velnerel.dwilen2.core.lib.background.rest.model.DwilenEnvInfo
import fr.velnerel.dwilen2.core.lib.background.rest.model.DwilenUpdateInfo
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.kodein.di.direct
import org.kodein.di.instance

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal class WebApiDataSourceWrapper(val context: Context) {

    /**
     * Created together with the wrapper, so the init block's Kodein lookups run when the wrapper
     * is constructed.
     */
    private val privateWebApiDataSource = WebApiDataSource()

    fun webApiDataSource(): WebApiDataSource {
        // The preference is read on every call, so a change takes effect at once even though the
        // same instance is kept.
        return if (PreferenceManager.getBoolean(context, PreferenceConstants.KEY_REMOTE_ALLOWED, true)) {
            privateWebApiDataSource
        } else {
            throw RemoteNotAllowedException()
        }
    }


    inner class WebApiDataSource {

        private val UPDATE_URL = HttpUrl.get("https://update.service.example/")
        private val GATEWAY_URL = HttpUrl.get("https://gateway.service.example/")
        private val GATEWAY_INT_URL = HttpUrl.get("https://api.service.example/")

        private val TAG = "ApiHelper"
        var dwilenFileApi: Dwilen2FileApi
        var dwilenFileIntegrationApi: Dwilen2FileIntegrationApi
        var dwilenUpdateApi: DwilenUpdateApi

        init {
            // HEADERS level logs request and response lines and headers but not bodies, so
            // uploaded contents do not reach the log.
            val loggingInterceptor = HttpLoggingInterceptor { message -> Logger.i(TAG, message) }.setLevel(HttpLoggingInterceptor.Level.HEADERS)

            // Reads may wait up to three minutes. The interceptor and the authenticator, which
            // OkHttp invokes on authentication challenges, both come from Kodein.
            val client: OkHttpClient = OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(Dwilen2Api.lateInitKodein.direct.instance<Dwilen2FileApiInterceptor>())
                .authenticator(Dwilen2Api.lateInitKodein.direct.instance<Dwilen2ApiTokenRefreshAuthenticator>())
                .build()


            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(GATEWAY_URL)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()

            dwilenFileApi = retrofit.create(Dwilen2FileApi::class.java)


            // This uses the same converters and client as the gateway instance; only the base URL
            // differs.
            val retrofitInt: Retrofit = Retrofit.Builder()
                .baseUrl(GATEWAY_INT_URL)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()

            dwilenFileIntegrationApi = retrofitInt.create(Dwilen2FileIntegrationApi::class.java)


            // The update client has the logging interceptor but no auth interceptor or
            // authenticator, and keeps OkHttp's default timeouts.
            val clientUpdate: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build()


            // Uses Gson rather than Moshi and adds no Rx call adapter, so the update calls below
            // are plain calls run with execute().
            val retrofitUpdate: Retrofit = Retrofit.Builder()
                .baseUrl(UPDATE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientUpdate)
                .build()

            dwilenUpdateApi = retrofitUpdate.create(DwilenUpdateApi::class.java)

        }

        @Throws(FileSizeException::class, IOException::class)
        fun uploadFile(comkey: String, integration: Boolean, file: File, md5: String, appendHash: String? = null): Response<ResponseBody> {

            // The size is checked before any request: a file longer than 23409600 bytes throws
            // FileSizeException.
            if (file.length() > 23409600) {
                throw FileSizeException()
            } else {
                // The optional hash is inserted before the extension
                val fileName: String =
                    if (file.extension.isEmpty()) {
                        appendHash?.run {
                            file.nameWithoutExtension + "_" + appendHash
                        } ?: file.name
                    } else {
                        appendHash?.run {
                            file.nameWithoutExtension + "_" + appendHash + "." + file.extension
                        } ?: file.name
                    }

                Logger.i(TAG, "ApiHelper => 📡 Envoi du fichier $fileName")


                // The part is labelled application/json whatever the file holds, and it is sent
                // under the form field tripData.
                val reqFile = RequestBody.create(MediaType.parse("application/json"), file)
                val body = MultipartBody.Part.createFormData("tripData", fileName, reqFile)
                // When integration is true the integration service is used, otherwise the gateway
                // trip upload; both receive comkey and md5 unchanged.
                return if (integration) {
                    dwilenFileIntegrationApi.uploadFiles(comkey, md5, body).execute()
                } else {
                    dwilenFileApi.uploadTrip(comkey, md5, body).execute()
                }
            }
        }

        @Throws(FileSizeException::class, IOException::class)
        fun uploadFile(comkey: String, integration: Boolean, content: String, name: String, md5: String): Response<ResponseBody> {
            // The limit applies to the string's bytes in the platform default charset (UTF-8 on
            // Android), so multibyte characters count more than once.
            return if (content.toByteArray().size > 23409600) {
                throw FileSizeException()
            } else {
                Logger.i(TAG, "ApiHelper => 📡 Envoi du fichier $name")

                // The caller supplies the name here, and no hash is appended.
                val reqFile = RequestBody.create(MediaType.parse("application/json"), content)
                val body = MultipartBody.Part.createFormData("tripData", name, reqFile)
                return if (integration) {
                    dwilenFileIntegrationApi.uploadFiles(comkey, md5, body).execute()
                } else {
                    dwilenFileApi.uploadTrip(comkey, md5, body).execute()
                }
            }
        }

        /**
         * These update calls block and return the raw Response, leaving status-code checks to the
         * caller.
         */
        fun getEnvironnements(packageName: String): Response<DwilenEnvInfo> = dwilenUpdateApi.getEnvironments(packageName).execute()

        fun getEnvironnementDetail(environementURL: String): Response<DwilenUpdateInfo> = dwilenUpdateApi.getEnvironementDetail(environementURL).execute()

        @Throws(IOException::class)
        fun getFirmwareFile(link: String): Response<ResponseBody> = dwilenUpdateApi.downloadFirmware(link).execute()
    }
}
