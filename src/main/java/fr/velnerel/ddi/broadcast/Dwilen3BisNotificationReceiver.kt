package fr.velnerel.ddi.broadcast

import android.content.Context
import fr.velnerel.ddi.dwilen.Dwilen3BisWrapper
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.dwilen3bis.core.api.DwilenNotification

/**
 * Receives the local notification broadcasts of the Dwilen 3Bis library.
 */
class Dwilen3BisNotificationReceiver(context: Context) :
    DwilenNotificationReceiver(context, DwilenNotification.TYPE.values(), 0x4454) {

    override val wrapper: DwilenWrapper
        get() = Dwilen3BisWrapper
}
