/*
 * View types for home items, each with a span: the three tile types keep the default of 1, and
 * every other type sets 2.
 */
package fr.velnerel.ddi.model

enum class HOMEITEM_VIEWTYPE(val span: Int = 1) {
    TYPE_TILE_TITLE,
    TYPE_TILE_STAT,
    TYPE_TILE_STAT_PICTURE,
    TYPE_HEADER(span = 2),
    TYPE_TRIP_LIST(span = 2),
    TYPE_SCORE(span = 2),
    TYPE_WAITING_BEHAVIOR(span = 2),
    TYPE_PAIR_DWILEN(span = 2),
    TYPE_PAIR_DWILEN3(span = 2),
    TYPE_PAIR_DWILEN4(span = 2),
    TYPE_DWILEN_POWER_SAVE(span = 2),
    TYPE_DWILEN_BLE_SCANNING(span = 2),
    TYPE_DWILEN_LOW_BATTERY(span = 2),
    TYPE_DWILEN_DEVICE_LOCKED(span = 2),
    TYPE_DWILEN_DEVICE_BIS_LOCKED(span = 2),
    TYPE_DWILEN_BLE_DISACTIVATED(span = 2),
}
