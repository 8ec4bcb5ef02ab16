/*
 * Creates a LangInterceptor for a Kodein no-argument binding. It resolves the untagged Android
 * Context and passes that context's string resource param_lang to the interceptor's constructor.
 */
package fr.velnerel.ddi.injection

import android.content.Context
import fr.velnerel.ddi.R
import fr.velnerel.ddi.interceptor.LangInterceptor
import org.kodein.type.generic

internal object LangInterceptorProvider : Function1<org.kodein.di.bindings.NoArgSimpleBindingDI<*>, LangInterceptor> {
    override fun invoke(provider: org.kodein.di.bindings.NoArgSimpleBindingDI<*>): LangInterceptor =
        provider.directDI.Instance(tag = null, type = generic<Context>()).let {
            LangInterceptor(it.getString(R.string.param_lang))
        }
}
