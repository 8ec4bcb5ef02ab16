/*
 * Builds the Retrofit instance used by the REST services. It takes the untagged HttpUrl as its
 * base, the OkHttpClient bound under "logged" as its client, and the container's Gson for body
 * conversion.
 */
package fr.velnerel.ddi.injection

import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitFactory : (NoArgSimpleBindingDI<*>) -> Retrofit {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): Retrofit {
        // RxJava2CallAdapterFactory returns calls as RxJava 2 types, and createWithScheduler
        // subscribes each call on the io scheduler.
        return Retrofit.Builder()
            .baseUrl(binding.instance<HttpUrl>())
            .client(binding.instance<OkHttpClient>(tag = "logged"))
            .addConverterFactory(GsonConverterFactory.create(binding.instance<Gson>()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }
}
