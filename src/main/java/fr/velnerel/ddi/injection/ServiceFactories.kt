package fr.velnerel.ddi.injection

import android.content.Context
import com.squareup.picasso.Picasso
import fr.velnerel.ddi.utils.BackgroundRefresh
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

/**
 * Creators of the service module's singletons.
 */
internal fun NoArgSimpleBindingDI<*>.createPicasso(): Picasso = Picasso.Builder(instance<Context>()).build()

internal fun NoArgSimpleBindingDI<*>.createBackgroundRefresh(): BackgroundRefresh = BackgroundRefresh(instance(), instance())
