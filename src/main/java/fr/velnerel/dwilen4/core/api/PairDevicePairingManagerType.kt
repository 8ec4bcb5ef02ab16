@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.PairingManager
import org.kodein.type.TypeReference

/**
 * Kodein type token for the PairingManager that pairing resolves.
 */
class PairDevicePairingManagerType : TypeReference<PairingManager>()
