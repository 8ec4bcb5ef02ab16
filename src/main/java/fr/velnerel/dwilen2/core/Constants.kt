/*
 * Declares module-internal string keys whose values equal their own names; the first three are
 * grouped as trip keys, the rest cover page, KEY_DWILEN_* fields, score, notification and trip id.
 */
package fr.velnerel.dwilen2.core

internal const val KEY_TRIPS_LIST = "KEY_TRIPS_LIST"
internal const val KEY_TRIPS_DATE = "KEY_TRIPS_DATE"
internal const val KEY_TRIPS_MULTIPLE = "KEY_TRIPS_MULTIPLE"

internal const val KEY_PAGE = "KEY_PAGE"
internal const val KEY_DWILEN_ID = "KEY_DWILEN_ID"
internal const val KEY_DWILEN_NAME = "KEY_DWILEN_NAME"
internal const val KEY_DWILEN_PIN = "KEY_DWILEN_PIN"
internal const val KEY_DWILEN_TYPE = "KEY_DWILEN_TYPE"
internal const val KEY_SCORE_TYPE = "KEY_SCORE_TYPE"
internal const val KEY_NOTIF_ID = "KEY_NOTIF_ID"
internal const val KEY_TRIP_ID = "KEY_TRIP_ID"
