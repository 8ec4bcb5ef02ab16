/*
 * Subclassing TypeReference lets superType report DetectionManager at runtime despite generic
 * erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.DetectionManager
import org.kodein.type.TypeReference

class DetectionManagerBindToken : TypeReference<DetectionManager>()
