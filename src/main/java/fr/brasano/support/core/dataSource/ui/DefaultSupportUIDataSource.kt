/*
 * Default visual theme: fixed color and font resource IDs, with no background image.
 */
package fr.brasano.support.core.dataSource.ui

import android.graphics.drawable.Drawable

import fr.brasano.support.R

object DefaultSupportUIDataSource : SupportUIDataSource {

    override fun primaryColor(): Int = R.color.colorPrimaryBDC

    override fun primaryDarkColor(): Int = R.color.colorPrimaryDarkBDC

    override fun secondaryColor(): Int = R.color.ddi_red_error

    override fun textColor(): Int = R.color.blue_grey_dark

    /**
     * Fresh instance each call, holding the default font resources.
     */
    override fun textUiFonts(): UIFontWithSize = UIFontWithSize()

    /**
     * Null means no background drawable is supplied.
     */
    override fun getMainScreenBackgroundImage(): Drawable? = null

    override fun toolbarTextColor(): Int = R.color.ddi_white

    override fun buttonBackgroundColor(): Int = R.color.ddi_white
}
