/*
 * Ties the DWILENS value to the DwilenSWrapper object, returned on every access.
 */
package fr.velnerel.ddi.dwilen

class DwilenSType : DwilenType(DWILENS) {
    override val wrapper: DwilenWrapper
        get() = DwilenSWrapper
}
