package fr.velnerel.ddi.broadcast

import android.content.Context
import fr.velnerel.ddi.dwilen.Dwilen3Wrapper
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.dwilen3.core.api.DwilenNotification

/**
 * Receives the local notification broadcasts of the Dwilen 3 library.
 */
class Dwilen3NotificationReceiver(context: Context) :
    DwilenNotificationReceiver(context, DwilenNotification.TYPE.values(), 0x4453) {

    override val wrapper: DwilenWrapper
        get() = Dwilen3Wrapper
}
