package fr.velnerel.dwilen2.core.lib.util

object VersionChecker {

    /**
     * Compare two versions (should not be semantic versioning)
     * @param oldVersion : comparison version to check if older
     * @param newVersion : version to compare to
     *
     * @return true if newVersion, compared part by part from the first, is equal to or higher than oldVersion
     */
    fun isVersionAbove(oldVersion: String, newVersion: String): Boolean {
        // Every part must be numeric and both strings need at least four parts, or toInt and the
        // index access throw.
        val version1 = newVersion.split(".").map { it.toInt() }
        val version2 = oldVersion.split(".").map { it.toInt() }

        for (array in 0..3) {
            if (version2[array] != version1[array]) {
                return version2[array] < version1[array]
            }
        }
        return true
    }

    /**
     * Compare two versions
     * @param currentVersion : version to check
     * @param targetVersion : version to compare to
     *
     * @return true if both versions have four numeric parts and currentVersion, compared part by part from the first, is equal to or higher than targetVersion
     */
    fun isVersionAboveOrEqual(currentVersion: String, targetVersion: String): Boolean {
        // Non-numeric parts are dropped, so "1.2.x.4" keeps three parts and the check yields
        // false.
        val targetVersionSchema = targetVersion.split(".").mapNotNull { it.toIntOrNull() }
        val currentVersionSchema = currentVersion.split(".").mapNotNull { it.toIntOrNull() }

        if (currentVersionSchema.size != 4 || targetVersionSchema.size != 4) {
            return false
        }

        for (i in 0..3) {
            if (currentVersionSchema[i] != targetVersionSchema[i]) {
                return currentVersionSchema[i] > targetVersionSchema[i]
            }
        }
        return true
    }
}
