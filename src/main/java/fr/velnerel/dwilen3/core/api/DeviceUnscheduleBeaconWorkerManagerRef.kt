/*
 * Captures WorkerManager through TypeReference so the generic type is readable at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.job.WorkerManager
import org.kodein.type.TypeReference

class DeviceUnscheduleBeaconWorkerManagerRef : TypeReference<WorkerManager>()
