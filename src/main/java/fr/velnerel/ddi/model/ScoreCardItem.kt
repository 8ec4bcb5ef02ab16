/*
 * Groups a score, its trend, a history of labelled values and panel data with an integer title and
 * icon.
 */
package fr.velnerel.ddi.model

import fr.velnerel.ddi.model.realm.PanelScore

data class ScoreCardItem(
    val score: Double?,
    val trend: String?,
    val history: List<Pair<String, Double>>?,
    val panelData: PanelScore?,
    val title: Int,
    val icon: Int
)
