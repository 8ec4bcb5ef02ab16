/*
 * Shared view of a distribution: its labelled buckets and whether it holds data.
 */
package fr.velnerel.ddi.model.realm.statistics

import fr.velnerel.ddi.model.DistributionEnum

interface Distribution {
   val distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>

   val isEmpty: Boolean
}
