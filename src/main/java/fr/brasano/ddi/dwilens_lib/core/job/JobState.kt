/*
 * Shared PublishSubjects where upload jobs emit per-category progress; subscribers receive only
 * events sent after they subscribe.
 */
package fr.brasano.ddi.dwilens_lib.core.job

import fr.brasano.ddi.dwilens_lib.ui.feature.settings.ActionState

import io.reactivex.subjects.PublishSubject

internal object JobState {
    val beaconUploadState = PublishSubject.create<ActionState>()
    val filesUploadState = PublishSubject.create<ActionState>()
    val logsUploadState = PublishSubject.create<ActionState>()
}
