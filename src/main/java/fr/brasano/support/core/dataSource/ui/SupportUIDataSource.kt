/*
 * Theme contract returning color and font resource IDs plus an optional background drawable.
 */
package fr.brasano.support.core.dataSource.ui

import android.graphics.drawable.Drawable

interface SupportUIDataSource {
    
    fun primaryColor(): Int
    fun primaryDarkColor(): Int
    fun secondaryColor(): Int
    fun textColor(): Int
    fun textUiFonts(): UIFontWithSize
    /**
     * Nullable, unlike the other members.
     */
    fun getMainScreenBackgroundImage(): Drawable?
    fun toolbarTextColor(): Int
    fun buttonBackgroundColor(): Int

}
