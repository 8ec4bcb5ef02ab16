/*
 * Realm object keyed by id that stores a single integer count named SUV.
 */
package fr.velnerel.ddi.model.realm.panel

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class SegmentDistribution(@PrimaryKey var id:String = "", var SUV: Int = 0) : RealmModel
