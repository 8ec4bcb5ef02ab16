/*
 * Builds the main base HttpUrl from the url_prod string resource, resolving the Context from the
 * binding.
 */
package fr.velnerel.ddi.injection

import android.content.Context
import fr.velnerel.ddi.R
import okhttp3.HttpUrl
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import java.net.URL

internal object ProdUrlFactory: (NoArgSimpleBindingDI<*>) -> HttpUrl {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): HttpUrl {
        val context = binding.instance<Context>()
        // A malformed resource value makes the URL constructor throw, and a null result from
        // HttpUrl.get fails at the !!.
        return HttpUrl.get(URL(context.getString(R.string.url_prod)))!!
    }
}
