@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.job.WorkerManager
import org.kodein.type.TypeReference

/**
 * Another WorkerManager token; identical captured type to the two DeviceUnschedule tokens.
 */
class DeviceScheduleRegularTasksWorkerManagerRef : TypeReference<WorkerManager>()
