@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.job.WorkerManager
import org.kodein.type.TypeReference

/**
 * Kodein type token for the WorkerManager that schedules the periodic service.
 */
class ScheduleServicePeriodicallyWorkerManagerType : TypeReference<WorkerManager>()
