/*
 * A DwilenType built with DWILEN2 whose wrapper is always Dwilen2Wrapper.
 */
package fr.velnerel.ddi.dwilen

class Dwilen2Type : DwilenType(DWILEN2) {
    override val wrapper: DwilenWrapper
        get() = Dwilen2Wrapper
}
