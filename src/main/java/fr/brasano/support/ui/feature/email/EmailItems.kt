/*
 * Holds an optional subject and message pair for a support email.
 */
package fr.brasano.support.ui.feature.email

data class EmailItems(val emailSubject: String? = null, val emailMessage: String? = null)
