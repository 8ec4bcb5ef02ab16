/*
 * Three failure outcomes: cancelled, errored or timed out.
 */
package fr.velnerel.commondwilenlib.lib.beacon

enum class FailReason {
    CANCEL,
    ERROR,
    TIMEOUT
}
