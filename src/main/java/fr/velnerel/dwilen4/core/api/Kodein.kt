package fr.velnerel.dwilen4.core.api

import com.github.florent37.application.provider.application

import org.kodein.di.DI

/**
 * Tags of the Context bindings made by [Dwilen4Api.init].
 */
object Kodein {
    const val TAG_APPLICATION_CONTEXT = "TAG_APPLICATION_CONTEXT"
    const val TAG_ACTIVITY_CONTEXT = "TAG_ACTIVITY_CONTEXT"
}

/**
 * The library's modules and its untagged Context, as [InitDiBuilderBlock] lists them.
 */
internal fun kodeinDwilen(): DI.Module = DI.Module("kodeinDwilen", init = InitDiBuilderBlock(application!!.applicationContext))
