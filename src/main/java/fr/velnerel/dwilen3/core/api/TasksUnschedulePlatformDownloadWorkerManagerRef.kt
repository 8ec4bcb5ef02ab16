/*
 * Records WorkerManager as the TypeReference argument, for runtime type retrieval by DI.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.job.WorkerManager
import org.kodein.type.TypeReference

class TasksUnschedulePlatformDownloadWorkerManagerRef : TypeReference<WorkerManager>()
