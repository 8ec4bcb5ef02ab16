/*
 * Holds a score, its trend and its matching panel score, each of which may be null.
 */
package fr.velnerel.ddi.model

import fr.velnerel.ddi.model.realm.PanelScore

data class MeanScoreItem(
    val score: Double?,
    val trend: String?,
    val panelScore: PanelScore?
)
