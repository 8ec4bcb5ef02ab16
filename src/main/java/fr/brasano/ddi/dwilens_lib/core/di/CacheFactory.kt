/*
 * Builds the OkHttp disk cache in the app's cache directory, capped at 20 × 1024 × 1024 bytes (20
 * MiB).
 */
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import okhttp3.Cache
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

object CacheFactory : (NoArgSimpleBindingDI<out Any>) -> Cache by {
    Cache(it.instance<Context>().cacheDir, 20L * 1024L * 1024L)
}
