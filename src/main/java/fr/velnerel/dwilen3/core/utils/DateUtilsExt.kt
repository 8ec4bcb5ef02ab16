/*
 * Extension shortcuts that convert a Date to a String and back by delegating to DateUtils.
 */
package fr.velnerel.dwilen3.core.utils

import java.text.DateFormatSymbols
import java.util.Date

private val dateFormatSymbols: DateFormatSymbols by lazy {
    DateFormatSymbols.getInstance()
}

fun Date.toFullFormatString() = DateUtils.dateToString(this)

fun String.toDateFullFormat() = DateUtils.stringToDate(this)
