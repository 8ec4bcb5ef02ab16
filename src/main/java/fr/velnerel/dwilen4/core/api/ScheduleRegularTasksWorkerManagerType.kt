/*
 * Kodein type token for WorkerManager, built by subclassing TypeReference so the argument survives
 * erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.job.WorkerManager

import org.kodein.type.TypeReference

class ScheduleRegularTasksWorkerManagerType : TypeReference<WorkerManager>()
