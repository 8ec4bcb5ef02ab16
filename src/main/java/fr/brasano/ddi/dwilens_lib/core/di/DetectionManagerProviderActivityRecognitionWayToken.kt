/*
 * Fixes ActivityRecognitionDetectionWay as a runtime type, which DetectionManagerProvider reads
 * for its first lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.ActivityRecognitionDetectionWay
import org.kodein.type.TypeReference

class DetectionManagerProviderActivityRecognitionWayToken : TypeReference<ActivityRecognitionDetectionWay>()
