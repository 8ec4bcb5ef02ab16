/*
 * Turns the local broadcasts from the notification sender into an RxJava Observable of
 * notification types. Because of share() and the cancellable set on the emitter, one
 * BroadcastReceiver is registered when the first observer subscribes and is unregistered once no
 * observers remain. The integer extra of each intent is read as an ordinal of the private enum and
 * mapped to one of the two public NotificationType instances.
 */
package fr.velnerel.commondwilenlib.lib.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.velnerel.commondwilenlib.lib.notifications.NotificationConst.ACTION_DWILEN_LIBS_COMMUNICATION
import fr.velnerel.commondwilenlib.lib.notifications.NotificationConst.KEY_TYPE

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

class RxNotificationReceiver(val context: Context) : Observable<RxNotificationReceiver.NotificationType>() {

    /**
     * List of application notifications
     */
    class NotificationType private constructor(private val key: NotificationTypeEnum) {

        /**
         * The constructor is private, so only these two instances exist and subscribers can
         * compare them by identity.
         */
        companion object {
            val SEND_LOGS = NotificationType(NotificationTypeEnum.KEY_DWILEN_GENERATE_ZIP_LOGS)
            val OPEN_SUPPORT = NotificationType(NotificationTypeEnum.KEY_OPEN_SUPPORT)
        }

        override fun toString() = key.name
    }

    /**
     * Declaration order matters: ordinals 0 and 1 are the integers the sender writes into the
     * extra.
     */
    private enum class NotificationTypeEnum {
        KEY_DWILEN_GENERATE_ZIP_LOGS,
        KEY_OPEN_SUPPORT
    }

    private val bleAdapterStateObservable: Observable<NotificationType> = Observable
        .create<NotificationType> { emitter ->
            val iBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(poContext: Context, poIntent: Intent) {

                    // A missing extra yields -1, and getOrNull turns that, or any out-of-range
                    // value such as 5, into null, so the intent is ignored; an extra of 1 maps to
                    // KEY_OPEN_SUPPORT and emits OPEN_SUPPORT.
                    val key = poIntent.getIntExtra(KEY_TYPE, -1)
                    val notificationTypeEnum = NotificationTypeEnum.values().getOrNull(key)
                    if (poIntent.action == ACTION_DWILEN_LIBS_COMMUNICATION) {
                        when (notificationTypeEnum) {
                            NotificationTypeEnum.KEY_DWILEN_GENERATE_ZIP_LOGS -> emitter.onNext(NotificationType.SEND_LOGS)
                            NotificationTypeEnum.KEY_OPEN_SUPPORT -> emitter.onNext(NotificationType.OPEN_SUPPORT)
                            else -> {}
                        }
                    }
                }
            }
            // register local broadcast
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(iBroadcastReceiver,
                    IntentFilter(ACTION_DWILEN_LIBS_COMMUNICATION)
                )
            // un-register local broadcast
            emitter.setCancellable {
                LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(iBroadcastReceiver)
            }
        }
        .subscribeOn(Schedulers.trampoline())
        .unsubscribeOn(Schedulers.trampoline())
        .share()

    override fun subscribeActual(observer: Observer<in NotificationType>) {
        bleAdapterStateObservable.subscribe(observer)
    }
}
