/*
 * Three-way trend direction, with no magnitude and no undefined case, unlike ScoreLight.TrendEnum.
 */
package fr.velnerel.dwilen3bis.core.model

enum class ScoreTrend {
    INCREASING, STABLE, DECREASING
}
