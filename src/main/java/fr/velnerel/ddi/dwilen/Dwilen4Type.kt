/*
 * Links the DWILEN4 type constant to the Dwilen4Wrapper singleton.
 */
package fr.velnerel.ddi.dwilen

class Dwilen4Type : DwilenType(DWILEN4) {
    override val wrapper: DwilenWrapper
        get() = Dwilen4Wrapper

}
