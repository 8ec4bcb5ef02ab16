/*
 * Lets += and -= edit a list LiveData, using a new list when it is null, then reassigning it so
 * observers are notified.
 */
package fr.velnerel.dwilen4.core.utils

import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

operator fun <T> MutableLiveData<MutableList<T>>.plusAssign(item: T) {
    val value = this.value ?: ArrayList()
    value.add(item)
    this.value = value
}

operator fun <T> MutableLiveData<MutableList<T>>.minusAssign(item: T) {
    val value = this.value ?: ArrayList()
    value.remove(item)
    this.value = value
}
