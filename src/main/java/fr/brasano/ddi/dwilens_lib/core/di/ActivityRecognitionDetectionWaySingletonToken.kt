/*
 * Subclassing TypeReference keeps ActivityRecognitionDetectionWay available as a runtime type
 * through superType despite generic erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.ActivityRecognitionDetectionWay
import org.kodein.type.TypeReference

class ActivityRecognitionDetectionWaySingletonToken : TypeReference<ActivityRecognitionDetectionWay>()
