/*
 * Nordic DFU service with debug mode off and no activity for its notification to open.
 */
package fr.velnerel.dwilen3.core.service

import android.app.Activity

import no.nordicsemi.android.dfu.DfuBaseService

class DfuUpdateService : DfuBaseService() {
    override fun isDebug(): Boolean {
        return false
    }

    override fun getNotificationTarget(): Class<out Activity>? {
        return null
    }
}
