/*
 * Own and optional panel DurationDistanceSpeed values, each paired with its DistributionEnum; the
 * statistics may be null.
 */
package fr.velnerel.ddi.model

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed

class DistributionItem(
    var myDistribution: Pair<DurationDistanceSpeed?, DistributionEnum>,
    var panelDistribution: Pair<DurationDistanceSpeed?, DistributionEnum>?
)
