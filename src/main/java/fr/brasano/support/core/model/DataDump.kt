package fr.brasano.support.core.model

/**
 * This model contains a string of data and a [DataType] that give information about the type of data
 *
 */
data class DataDump(val datas: String, val type: DataType) {
    /**
     * Nested in the companion object, so code outside this class must name it
     * DataDump.Companion.DataType.
     */
    companion object {
        enum class DataType {
            DWILEN2,
            DWILEN3,
            DWILEN3BIS,
            DWILEN3I,
            DWILENS,
            APP
        }
    }
}
