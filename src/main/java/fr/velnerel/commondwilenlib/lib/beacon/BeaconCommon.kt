package fr.velnerel.commondwilenlib.lib.beacon

import java.util.Date

/**
 * The receiver is epoch milliseconds; a null receiver gives null.
 */
fun Long?.toDate(): Date? = this?.let { Date(this) }
