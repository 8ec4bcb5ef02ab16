/*
 * Supplies an optional token and optional list of data dumps.
 */
package fr.brasano.support.core.callbacks

import fr.brasano.support.core.model.DataDump

interface InformationsCallback {

    fun getToken(): String?

    fun getDataDump(): List<DataDump>?

}
