/*
 * Creates a LangInterceptor from the text of the dw_s_param_lang string resource, read through the
 * untagged Context binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.api.LangInterceptor
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Provider for [LangInterceptor].
 */
object LangInterceptorProvider : (NoArgSimpleBindingDI<*>) -> LangInterceptor {

    override fun invoke(binding: NoArgSimpleBindingDI<*>): LangInterceptor {
        val context = binding.directDI.Instance(
            typeToken((object : TypeReference<Context>() {}).superType) as TypeToken<Context>, null
        )
        // The string is read once, when this provider runs. It is therefore resolved against the
        // Context configuration at that moment, not on each request.
        return LangInterceptor(context.getString(R.string.dw_s_param_lang))
    }
}
