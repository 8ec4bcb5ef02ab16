/*
 * Links the DWILEN3BIS type constant to the Dwilen3BisWrapper singleton.
 */
package fr.velnerel.ddi.dwilen

class Dwilen3BisType : DwilenType(DWILEN3BIS) {
    override val wrapper: DwilenWrapper
        get() = Dwilen3BisWrapper

}
