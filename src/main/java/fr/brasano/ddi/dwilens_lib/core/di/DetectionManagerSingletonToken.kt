/*
 * Subclassing TypeReference keeps DetectionManager available as a runtime type through superType
 * despite erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.DetectionManager
import org.kodein.type.TypeReference

class DetectionManagerSingletonToken : TypeReference<DetectionManager>()
