/*
 * TypeReference subclass that makes PairingManager available to Kodein as a runtime type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.PairingManager

import org.kodein.type.TypeReference

class InitPairingManagerType : TypeReference<PairingManager>()
