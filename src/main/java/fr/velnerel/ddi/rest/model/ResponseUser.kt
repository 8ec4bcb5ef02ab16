/*
 * User response whose id and preferences are both nullable and default to null.
 */
package fr.velnerel.ddi.rest.model

import fr.velnerel.ddi.model.realm.UserPreference

data class ResponseUser(
    val id: String? = null,
    val preferences: UserPreference? = null,
)
