package fr.velnerel.ddi.broadcast

import android.content.Context
import fr.velnerel.ddi.dwilen.Dwilen2Wrapper
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.dwilen2.core.api.DwilenNotification

/**
 * Receives the local notification broadcasts of the Dwilen 2 library.
 */
class Dwilen2NotificationReceiver(context: Context) :
    DwilenNotificationReceiver(context, DwilenNotification.TYPE.values(), 0x4452) {

    override val wrapper: DwilenWrapper
        get() = Dwilen2Wrapper
}
