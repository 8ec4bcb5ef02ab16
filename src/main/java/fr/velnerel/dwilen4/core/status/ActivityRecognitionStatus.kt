package fr.velnerel.dwilen4.core.status

import io.reactivex.subjects.ReplaySubject

/**
 * Gestion du status de l'activity recognition
 */
object ActivityRecognitionStatus {

    /**
     * State de l'activity recognition, sous forme d'Int, seule la dernière valeur est rejouée
     */
    val activityRecognitionState: ReplaySubject<Int> = ReplaySubject.createWithSize<Int>(1)
}
