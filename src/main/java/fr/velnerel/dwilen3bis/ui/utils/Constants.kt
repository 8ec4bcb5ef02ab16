/*
 * Shared string keys whose values equal their own names, which covers score type, trips, dwilen
 * identity and type, notification id and page.
 */
package fr.velnerel.dwilen3bis.ui.utils

const val KEY_SCORE_TYPE = "KEY_SCORE_TYPE"

const val KEY_TRIPS_DATE = "KEY_TRIPS_DATE"
const val KEY_TRIPS_MULTIPLE = "KEY_TRIPS_MULTIPLE"
const val KEY_TRIPS_LIST = "KEY_TRIPS_LIST"
const val KEY_TRIP_ID = "KEY_TRIP_ID"
const val KEY_DWILEN_ID = "KEY_DWILEN_ID"
const val KEY_DWILEN_NAME = "KEY_DWILEN_NAME"
const val KEY_DWILEN_PIN = "KEY_DWILEN_PIN"
const val KEY_DWILEN_TYPE = "KEY_DWILEN_TYPE"
const val KEY_NOTIF_ID = "KEY_NOTIF_ID"
const val KEY_PAGE = "KEY_PAGE"
