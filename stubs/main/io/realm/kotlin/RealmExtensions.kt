// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmObjectChangeListener
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)

fun RealmModel.isManaged(): Boolean = RealmObject.isManaged(this)

fun RealmModel.isValid(): Boolean = RealmObject.isValid(this)

fun RealmModel.isLoaded(): Boolean = RealmObject.isLoaded(this)

fun RealmModel.load(): Boolean = RealmObject.load(this)

fun RealmModel.deleteFromRealm() = RealmObject.deleteFromRealm(this)

fun <E : RealmModel> E.addChangeListener(listener: RealmChangeListener<E>) = RealmObject.addChangeListener(this, listener)

fun <E : RealmModel> E.addChangeListener(listener: RealmObjectChangeListener<E>) = RealmObject.addChangeListener(this, listener)
