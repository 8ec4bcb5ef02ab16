/*
 * Builds the default Retrofit instance from the untagged HttpUrl and OkHttpClient bindings, adding
 * Gson body conversion and an RxJava2 call adapter. Its setup matches CsRetrofitProvider except
 * for which URL binding it resolves.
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
 * Provider for the default [Retrofit].
 */
object DefaultRetrofitProvider : (NoArgSimpleBindingDI<*>) -> Retrofit {

    override fun invoke(binding: NoArgSimpleBindingDI<*>): Retrofit {
        // A null tag resolves the untagged HttpUrl binding, not the one tagged "csurl".
        val dwsUrl = binding.directDI.Instance(
            typeToken((object : TypeReference<HttpUrl>() {}).superType) as TypeToken<HttpUrl>, null
        )
        val httpClient = binding.directDI.Instance(
            typeToken((object : TypeReference<OkHttpClient>() {}).superType) as TypeToken<OkHttpClient>, null
        )
        // Retrofit throws if the base URL path lacks a trailing slash. With Schedulers.io() passed
        // to the adapter factory, every Rx call it creates subscribes on the io scheduler.
        return Retrofit.Builder()
            .baseUrl(dwsUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

}
