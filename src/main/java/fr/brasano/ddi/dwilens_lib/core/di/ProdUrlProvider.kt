/*
 * Reads the prod URL from the dw_s_url_prod string resource through the container's untagged
 * Context and parses it into an HttpUrl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.R
import okhttp3.HttpUrl
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Provider for the prod URL.
 */
object ProdUrlProvider : (NoArgSimpleBindingDI<*>) -> HttpUrl {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): HttpUrl {
        val context = binding.directDI.Instance(
            typeToken((object : TypeReference<Context>() {}).superType) as TypeToken<Context>, null
        )
        // HttpUrl.get throws IllegalArgumentException when the resource text is not a well-formed
        // http or https URL.
        return HttpUrl.get(context.getString(R.string.dw_s_url_prod))
    }
}
