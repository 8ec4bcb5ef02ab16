/*
 * Assembles Retrofit from container bindings: the bound HttpUrl as base URL, the OkHttp client
 * tagged "logged", and JSON conversion through the bound Gson.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory : (NoArgSimpleBindingDI<out Any>) -> Retrofit by {
    Retrofit.Builder()
        .baseUrl(it.instance<HttpUrl>())
        .client(it.instance<OkHttpClient>("logged"))
        .addConverterFactory(GsonConverterFactory.create(it.instance<Gson>()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
}
