/*
 * Builds a Retrofit instance for a Kodein binding from the untagged HttpUrl and the untagged
 * OkHttpClient. It uses Gson for bodies, and its RxJava2 calls subscribe on the io scheduler.
 */
package fr.velnerel.ddi.injection

import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.kodein.type.generic
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object DefaultRetrofitProvider : Function1<org.kodein.di.bindings.NoArgSimpleBindingDI<*>, Retrofit> {
    override fun invoke(provider: org.kodein.di.bindings.NoArgSimpleBindingDI<*>): Retrofit {
        // Kodein fails the resolution if either dependency is unbound. Retrofit rejects a base URL
        // whose path does not end in a slash.
        return Retrofit.Builder().baseUrl(provider.directDI.Instance(generic<HttpUrl>(), null))
            .client(provider.directDI.Instance(generic<OkHttpClient>(), null))
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }
}
