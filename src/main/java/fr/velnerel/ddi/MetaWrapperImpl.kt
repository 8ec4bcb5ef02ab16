/*
 * Supplies the concrete list of device types that the shared behaviour works over.
 */
package fr.velnerel.ddi

import fr.velnerel.ddi.dwilen.Dwilen2Type
import fr.velnerel.ddi.dwilen.Dwilen3BisType
import fr.velnerel.ddi.dwilen.Dwilen3Type
import fr.velnerel.ddi.dwilen.Dwilen4Type
import fr.velnerel.ddi.dwilen.DwilenSType
import fr.velnerel.ddi.dwilen.DwilenType

object MetaWrapperImpl : MetaWrapperCommon() {
    /**
     * The getter builds a new list of new type instances on every read. Its order decides which
     * entry `firstOrNull` lookups return.
     */
    override val types: List<DwilenType>
        get() = listOf(
            Dwilen2Type(),
            Dwilen3Type(),
            DwilenSType(),
            Dwilen3BisType(),
            Dwilen4Type()
        )

    override fun setDwilenConfig() {
    }
}
