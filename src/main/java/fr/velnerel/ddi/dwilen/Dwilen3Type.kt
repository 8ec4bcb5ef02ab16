/*
 * Links the DWILEN3 type constant to the Dwilen3Wrapper singleton.
 */
package fr.velnerel.ddi.dwilen

class Dwilen3Type : DwilenType(DWILEN3) {
    override val wrapper: DwilenWrapper
        get() = Dwilen3Wrapper

}
