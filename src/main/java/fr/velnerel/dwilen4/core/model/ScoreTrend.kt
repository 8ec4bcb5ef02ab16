/*
 * Three-way direction of a score, without the magnitude that ScoreLight.TrendEnum keeps.
 */
package fr.velnerel.dwilen4.core.model

enum class ScoreTrend {
    INCREASING,
    STABLE,
    DECREASING
}
