package fr.velnerel.ddi.broadcast

import android.content.Context
import fr.velnerel.ddi.dwilen.Dwilen4Wrapper
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.dwilen4.core.api.DwilenNotification

/**
 * Receives the local notification broadcasts of the Dwilen 4 library.
 */
class Dwilen4NotificationReceiver(context: Context) :
    DwilenNotificationReceiver(context, DwilenNotification.TYPE.values(), 0x4455) {

    override val wrapper: DwilenWrapper
        get() = Dwilen4Wrapper
}
