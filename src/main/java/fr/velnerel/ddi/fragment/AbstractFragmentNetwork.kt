/*
 * Adds no members to AbstractFragment; AbstractFragmentLogged extends it.
 */
package fr.velnerel.ddi.fragment

abstract class AbstractFragmentNetwork : AbstractFragment()
