/*
 * Nordic DFU service with no notification click target and debug output turned off.
 */
package fr.velnerel.dwilen3bis.core.service

import android.app.Activity

import no.nordicsemi.android.dfu.DfuBaseService

class DfuUpdateService : DfuBaseService() {

    override fun getNotificationTarget(): Class<out Activity>? {
        return null
    }

    override fun isDebug(): Boolean {
        return false
    }
}
