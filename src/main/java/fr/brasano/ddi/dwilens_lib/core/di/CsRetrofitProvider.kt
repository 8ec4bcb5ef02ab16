/*
 * Builds the Retrofit instance for the CS service. It takes the HttpUrl bound under the "csurl"
 * tag as base URL and uses the untagged OkHttpClient. It then adds Gson body conversion and an
 * RxJava2 call adapter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provider for CS [Retrofit].
 */
object CsRetrofitProvider : (NoArgSimpleBindingDI<*>) -> Retrofit {

    override fun invoke(binding: NoArgSimpleBindingDI<*>): Retrofit {
        // The "csurl" tag picks a different HttpUrl binding from the untagged one used by
        // DefaultRetrofitProvider.
        val csUrl = binding.directDI.Instance(
            typeToken((object : TypeReference<HttpUrl>() {}).superType) as TypeToken<HttpUrl>, "csurl"
        )
        val httpClient = binding.directDI.Instance(
            typeToken((object : TypeReference<OkHttpClient>() {}).superType) as TypeToken<OkHttpClient>, null
        )
        // Retrofit rejects a base URL whose path does not end in a slash. createWithScheduler
        // makes the returned Rx types subscribe on the io scheduler.
        return Retrofit.Builder()
            .baseUrl(csUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

}
