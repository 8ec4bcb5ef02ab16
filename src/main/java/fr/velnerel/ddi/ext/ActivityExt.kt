/*
 * Launches activities and services by type: each reified helper builds an explicit Intent for T
 * from the application context, copies the optional bundle into its extras, and passes it to the
 * matching Activity start call.
 */
package fr.velnerel.ddi.ext

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle

inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle? = null) {
    val intent = Intent(applicationContext, T::class.java)
    bundle?.let {
        intent.putExtras(bundle)
    }
    startActivity(intent)
}

/**
 * The result returns through this activity's onActivityResult under requestCode.
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, bundle: Bundle? = null) {
    val intent = Intent(applicationContext, T::class.java)
    bundle?.let {
        intent.putExtras(bundle)
    }
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Service> Activity.startService(bundle: Bundle? = null) {
    val intent = Intent(applicationContext, T::class.java)
    bundle?.let {
        intent.putExtras(bundle)
    }
    startService(intent)
}

fun Activity.isLollipopOrMore(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
