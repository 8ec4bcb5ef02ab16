@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.job.WorkerManager
import org.kodein.type.TypeReference

/**
 * TypeReference subclass whose superclass argument records WorkerManager at runtime, like
 * DeviceUnscheduleBeaconWorkerManagerRef.
 */
class DeviceUnschedulePlatformDownloadWorkerManagerRef : TypeReference<WorkerManager>()
