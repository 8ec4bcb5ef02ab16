package fr.velnerel.dwilen4.core.utils

import java.text.DateFormatSymbols
import java.util.Date

/**
 * Both extensions go through DateUtils and share its full-date format.
 */
fun Date.toFullFormatString(): String? = DateUtils.dateToString(this)

fun String.toDateFullFormat(): Date? = DateUtils.stringToDate(this)

/**
 * DateFormatSymbols récupéré à la première utilisation puis conservé
 */
private val dateFormatSymbols: DateFormatSymbols by lazy { DateFormatSymbols.getInstance() }
