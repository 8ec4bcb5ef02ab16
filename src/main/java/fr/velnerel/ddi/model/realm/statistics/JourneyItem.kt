/*
 * A Realm object with three nullable integers, min, max and value, each defaulting to zero.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class JourneyItem(var min: Int? = 0,
                       var max: Int? = 0,
                       var value: Int? = 0
) : RealmModel
