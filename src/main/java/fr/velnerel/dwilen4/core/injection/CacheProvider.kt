/*
 * Builds the OkHttp disk cache for dependency injection, stored in the app's cache directory.
 */
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import okhttp3.Cache
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/** Return the okhttp cache */
internal object CacheProvider : (NoArgBindingDI<Any>) -> Cache {
    /**
     * Context is resolved from the container; the size limit is 20 × 1024 × 1024 = 20,971,520
     * bytes.
     */
    override fun invoke(provider: NoArgBindingDI<Any>): Cache =
        Cache(
            provider.instance<Context>().cacheDir,
            20L * 1024 * 1024 // 20MB
        )
}
