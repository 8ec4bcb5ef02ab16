package fr.velnerel.ddi.injection

import android.content.Context
import okhttp3.Cache
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

/**
 * Needs a bound Context. 20L * 1024 * 1024 = 20,971,520 bytes.
 */
internal object CacheProvider : ((NoArgSimpleBindingDI<Any>) -> Cache) {
    // 20 MB HTTP cache in the app cache directory
    override fun invoke(injector: NoArgSimpleBindingDI<Any>): Cache =
        Cache(injector.instance<Context>().cacheDir, 20L * 1024 * 1024)
}
