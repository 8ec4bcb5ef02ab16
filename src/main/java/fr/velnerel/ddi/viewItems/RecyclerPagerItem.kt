/*
 * Closed set of pager card items, each wrapping one nullable vehicle, battery or advice record, so
 * a card's binding code must handle a missing record.
 */
package fr.velnerel.ddi.viewItems

import fr.velnerel.ddi.model.realm.Battery
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.advice.Advice

sealed class RecyclerPagerItem {
    data class PagerStats(val vehicle: Vehicle?) : RecyclerPagerItem()

    data class PagerYearLykm(val vehicle: Vehicle?) : RecyclerPagerItem()

    data class PagerBattery(val battery: Battery?) : RecyclerPagerItem()

    data class PagerWear(val vehicle: Vehicle?) : RecyclerPagerItem()

    data class PagerAdvice(val advice: Advice?) : RecyclerPagerItem()
}
