package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.job.WorkerManager

import org.kodein.type.TypeReference

/**
 * Kodein type token; subclassing keeps the WorkerManager type readable at runtime.
 */
class UnscheduleBeaconWorkerManagerType : TypeReference<WorkerManager>()
