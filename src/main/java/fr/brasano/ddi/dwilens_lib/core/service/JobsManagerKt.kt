/*
 * Holds the shared job instances as file-level variables in the JobsManagerKt class. JobsManager's
 * constructor assigns all four and its polling loop reads them, so reading one before any
 * JobsManager exists throws UninitializedPropertyAccessException.
 */
@file:JvmName("JobsManagerKt")

package fr.brasano.ddi.dwilens_lib.core.service

import fr.brasano.ddi.dwilens_lib.core.job.BeaconDailyMakerJob
import fr.brasano.ddi.dwilens_lib.core.job.CheckAutoLogJob
import fr.brasano.ddi.dwilens_lib.core.job.FilesUploadJob
import fr.brasano.ddi.dwilens_lib.core.job.UnfinishedTripRecoveryJob

internal lateinit var beaconMakerJob: BeaconDailyMakerJob
internal lateinit var checkAutoLogJob: CheckAutoLogJob
internal lateinit var filesUploadJob: FilesUploadJob
internal lateinit var unfinishedTripRecoveryJob: UnfinishedTripRecoveryJob
