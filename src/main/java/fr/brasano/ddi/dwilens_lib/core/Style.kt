/*
 * Resolves the color resources chosen by an InformationsProvider against a given Context and
 * returns them either as color ints or as strings prefixed with "#".
 */
package fr.brasano.ddi.dwilens_lib.core

import android.content.Context
import androidx.core.content.ContextCompat

class Style(val provider: InformationsProvider) {

    /**
     * Integer.toHexString drops leading zeros. An opaque color gives eight digits with alpha
     * first, so 0xFF00AA33 becomes "#ff00aa33".
     */
    fun getBackgroundColorStr(poContext: Context) =
        "#" + Integer.toHexString(
            ContextCompat.getColor(
                poContext,
                provider.getBackgroundColorRes(poContext)
            )
        )

    fun getBackgroundColor(poContext: Context): Int =
        ContextCompat.getColor(poContext, provider.getBackgroundColorRes(poContext))

    fun getFontColor(poContext: Context): Int =
        ContextCompat.getColor(poContext, provider.getFontColorRes(poContext))

    fun getButtonColor(poContext: Context) =
        "#" + Integer.toHexString(ContextCompat.getColor(poContext, provider.getButtonColorRes(poContext)))

}
