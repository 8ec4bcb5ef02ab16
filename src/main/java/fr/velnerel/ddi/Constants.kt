/*
 * Shared constants: the default background drawable, plus string keys for API credentials,
 * fragment pages, Dwilen details and stored preferences. The value of each key is its own name.
 */
package fr.velnerel.ddi

internal const val DEFAULT_BACKGROUND = R.drawable.jour_route_resgen

/*
* API keys
* */
internal const val KEY_EMAIL = "KEY_EMAIL"
internal const val KEY_PASSWORD = "KEY_PASSWORD"

/*
* Fragments
* */
internal const val KEY_PAGE = "KEY_PAGE"

/*
* Dwilens
 * */
internal const val KEY_DWILEN_NAME = "KEY_DWILEN_NAME"
internal const val KEY_DWILEN_ID = "KEY_DWILEN_ID"
internal const val KEY_DWILEN_PIN = "KEY_DWILEN_PIN"
internal const val KEY_DWILEN_TYPE = "KEY_DWILEN_TYPE"

internal const val KEY_ID = "KEY_ID"

/*
* Preferences keys
* */
internal const val KEY_TRIPS_DATE = "KEY_TRIPS_DATE"
internal const val KEY_TRIP_ID = "KEY_TRIP_ID"
internal const val KEY_SCORES_IDS = "KEY_SCORES_IDS"
internal const val KEY_POSITION = "KEY_POSITION"
