@file:JvmName("OptionalKt")

package fr.brasano.ddi.dwilens_lib.core.tools

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport

/**
 * Function to filter Optional objects without null.
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T> Observable<Optional<T>>.filterEmptyOptional(): Observable<T> =
    filter { it.isPresent() }.map { it.get() }
