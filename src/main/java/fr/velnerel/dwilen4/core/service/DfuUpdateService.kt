/*
 * Nordic DFU service with no notification click target and library debug output disabled.
 */
package fr.velnerel.dwilen4.core.service

import android.app.Activity

import no.nordicsemi.android.dfu.DfuBaseService

class DfuUpdateService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity>? {
        return null
    }

    override fun isDebug(): Boolean = false
}
