/*
 * Integer codes for each Dwilen generation, and a base type whose equality depends only on that
 * code, with index from MetaWrapperImpl.
 */
package fr.velnerel.ddi.dwilen

import fr.velnerel.ddi.MetaWrapperImpl

const val DWILEN2 = 2
const val DWILEN3 = 3
const val DWILEN3BIS = 4
const val DWILEN4 = 40
const val DWILENS = 5

abstract class DwilenType(val type: Int) {
    abstract val wrapper: DwilenWrapper

    val index: Int
        get() = MetaWrapperImpl.getIndexForType(this)

    override fun equals(other: Any?): Boolean {
        return type == (other as? DwilenType)?.type
    }
}
