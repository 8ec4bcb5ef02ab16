package fr.velnerel.dwilen2.core.lib.util

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport

/**
 * Conteneur pouvant contenir une valeur ou être vide
 */
class Optional<T> {

    private var valueStored: T? = null

    private constructor(value: T) {
        valueStored = value
    }

    private constructor()

    /**
     * A null passed to of() is stored but reads as empty, so of(null) behaves like empty().
     */
    val isPresent: Boolean
        get() = valueStored != null

    /**
     * @return the stored value
     * @throws NullPointerException if Optional is empty
     */
    fun get(): T {
        // Throws NullPointerException when empty. Check isPresent or use orElse instead.
        return valueStored!!
    }

    fun orElse(value: T): T {
        return valueStored ?: value
    }

    companion object {

        /**
         * Filter out "empty optionals" and push downstream resolved optionals values
         */
        @CheckReturnValue
        @SchedulerSupport(SchedulerSupport.NONE)
        fun <T> Observable<Optional<T>>.filterEmptyOptional(): Observable<T> {
            // The filter guarantees get() never throws in this map.
            return filter { it.isPresent } .map { it.get() }
        }

        /**
         * Création d'un [Optional] grâce à un paramètre
         *
         * @param element paramètre servant à créer un attribut [Optional]
         * @return un [Optional] contenant l'objet fourni en paramètre
         */
        fun <T> of(element: T): Optional<T> {
            return Optional(element)
        }

        /**
         * Méthode permettant de créer un [Optional] vide
         *
         * @return l'[Optional] vide créé
         */
        fun <T> empty(): Optional<T> {
            return Optional()
        }
    }
}
