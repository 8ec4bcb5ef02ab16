/*
 * Reports only the throwables of warning and error log calls to Firebase Crashlytics; tags and
 * messages are never sent.
 */
package fr.velnerel.ddi.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 */
class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        // Calls without a throwable, and INFO calls with one, fall through and record nothing.
        if (t != null) {
            when (priority) {
                Log.WARN -> {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }

                Log.ERROR -> {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
        }
    }

}
