/*
 * Three stages of a query, declared in start-to-finish order.
 */
package fr.velnerel.dwilen2.core.event

enum class QueryStatus {
    NOT_STARTED,
    STARTED,
    FINISHED
}
