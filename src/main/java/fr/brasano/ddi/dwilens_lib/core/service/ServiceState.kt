package fr.brasano.ddi.dwilens_lib.core.service

import io.reactivex.subjects.BehaviorSubject

object ServiceState {
    /**
     * Observable send when trip recording status change : IS STARTING (true) / IS STOPPING (false)
     */
    val tripRecorderIsRecording = BehaviorSubject.createDefault(false)
}
