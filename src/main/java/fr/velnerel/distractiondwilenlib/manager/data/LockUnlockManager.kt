package fr.velnerel.distractiondwilenlib.manager.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import fr.velnerel.commondwilenlib.lib.model.EventType
import io.reactivex.Observable

class LockUnlockManager(private val context: Context) {

    /**
     * LOCK when the screen goes off, UNLOCK when the user unlocks it. The receiver is registered
     * on subscription and unregistered on dispose.
     */
    internal fun observeScreenLockChange(): Observable<EventType> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(poContext: Context, poIntent: Intent) {
                when (poIntent.action) {
                    Intent.ACTION_SCREEN_OFF -> emitter.onNext(EventType.LOCK)
                    Intent.ACTION_USER_PRESENT -> emitter.onNext(EventType.UNLOCK)
                }
            }
        }
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_USER_PRESENT) })
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
