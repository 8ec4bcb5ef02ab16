/*
 * Defines the vehicle status values and maps a status string onto one of them.
 */
package fr.velnerel.ddi.model

enum class VEHICULE_STATUS {
    OK, ACCEL_KO, OTHER_KO;

    companion object {
        /**
         * Null or blank input gives null. Otherwise the first name that matches ignoring case is
         * returned, so "accel_ko" gives ACCEL_KO, and unknown text gives null.
         */
        fun findStatus(status: String?): VEHICULE_STATUS? {
            if (status.isNullOrBlank()) {
                return null
            }
            return values().firstOrNull { it.name.compareTo(status, ignoreCase = true) == 0 }
        }
    }
}
