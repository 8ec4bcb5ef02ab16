/*
 * General extensions for time, distance and duration conversions, resource and layout
 * compatibility, Realm queries and transactions, and lazy ViewModel lookup through the DI
 * container. Each Realm helper opens the default instance, does its work inside one transaction
 * and closes the instance afterwards, so callers need no open Realm of their own.
 */
package fr.velnerel.ddi.ext

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.velnerel.ddi.fragment.AbstractFragment
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.utils.VehicleTypeUtils

import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmQuery

import java.text.DecimalFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

import kotlin.math.roundToInt

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

import retrofit2.adapter.rxjava2.Result

import timber.log.Timber

fun <T> List<T>.toRealmList(): RealmList<T> {
    val list = RealmList<T>()
    list.addAll(this)
    return list
}

/**
 * Vérifie si la version actuel est supérieurgé à la version demandé (passé en paramètre)
 */
fun isVersionMoreOrEqual(versionRequired: Int): Boolean {
    return Build.VERSION.SDK_INT >= versionRequired
}

/**
 * Integer division drops the remainder, so 1500 ms gives 1 second.
 */
fun Long.toUnixTimestamp(): Long = this / 1000

fun Int.toUnixTimestamp(): Int = this / 1000

private val decimalFormat by lazy { DecimalFormat("#.#") }

/**
 * Above 10 this rounds to a whole number, otherwise to one decimal: 12.6 gives 13.0, and 3.46
 * gives round(34.6) / 10 = 3.5.
 */
fun Double.roundKM(): Double = if (this > 10) roundToInt().toDouble() else Math.round(this * 10) / 10.0

fun Double.roundToKMString(): String = if (this > 10) roundToInt().toString() else decimalFormat.format(this)
fun Float.roundToKMString(): String = toDouble().roundToKMString()

/**
 * Unlike roundToKMString, above 10 this truncates, so 12.9 gives "12".
 */
fun Double.toKMString(): String = if (this > 10) this.toInt().toString() else decimalFormat.format(this)

/**
 * Gives this zone's offset at the current instant in seconds, so a one-hour offset of 3600000 ms
 * gives 3600.
 */
fun TimeZone.getApiOffset(): Int = getOffset(System.currentTimeMillis()).toUnixTimestamp()

/**
 * Method to get the drawable of the resources id
 */
fun Context.getDrawableCompat(resId: Int): Drawable = AppCompatResources.getDrawable(this, resId)!!

/**
 * Method to get the color of the resources id
 */
fun Context.getColorCompat(resId: Int): Int = ContextCompat.getColor(this, resId)

fun Context.getFontCompat(resId: Int): Typeface? = ResourcesCompat.getFont(this, resId)

/**
 * Before API 17 there is no removeRule, so setting the rule's anchor to 0 clears it instead.
 */
fun RelativeLayout.LayoutParams.removeRuleCompat(key: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        removeRule(key)
    } else {
        addRule(key, 0)
    }
}


/**
 * Builds one group of ORed equalTo terms, so values [3, 5] gives (field == 3 OR field == 5). Null
 * or empty values throw IllegalArgumentException.
 */
fun <E : RealmModel> RealmQuery<E>.inExclusive(fieldName: String, values: Array<Long>?): RealmQuery<E> {
    if (values.isNullOrEmpty()) {
        throw IllegalArgumentException("Non-empty 'values' must be provided.")
    }
    beginGroup().equalTo(fieldName, values[0])
    for (i in 1 until values.size) {
        or().equalTo(fieldName, values[i])
    }
    return endGroup()
}


/**
 * On a successful response, the body is asserted non-null and handed to exec inside a transaction
 * on the default Realm. Any other result, and any stream error, is only logged.
 */
fun <T> Observable<Result<T>>.subscribeInsertToRealm(exec: (T, Realm) -> Unit) {
    subscribe({ result ->
        val response = result?.response()
        if (response != null && response.isSuccessful) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { exec(response.body()!!, it) }
            }
        } else {
            Timber.e(result?.error())
        }
    }, { error -> Timber.e(error) })
}

/**
 * The callback runs and the event is consumed only for IME_ACTION_GO. Other actions return false
 * and keep their default handling.
 */
fun EditText.onActionDone(callback: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            callback.invoke()
            return@setOnEditorActionListener true
        }
        false
    }
}

fun Int.toDurationFormatted(): String {
    // Converts minutes to hours and minutes without padding: 135 gives "2h15" and 65 gives "1h5".
    return "${this / 60}h${this % 60}"
}

/**
 * Resets the time fields so that the calendar points to the start of its day
 */
fun Calendar.clearToDay() {
    set(Calendar.MILLISECOND, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.HOUR_OF_DAY, 0)
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun String.toUUID(): UUID = UUID.fromString(this)


fun Double.toRoundedString(): String = Math.round(this).toInt().toString()
fun Double?.round(): Long? = this?.let { Math.round(it) }

/**
 * The block runs with this object as receiver inside the transaction. Nothing here inserts the
 * object, so only the block's own writes happen.
 */
fun <T : RealmModel> T.executeTransaction(block: T.() -> Unit) {
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            block()
        }
    }
}

/**
 * Casts the list to non-null elements without a check, runs block on it, then writes the whole
 * list with insertOrUpdate in the same transaction.
 */
fun <T : RealmModel> List<T?>.executeTransaction(block: List<T>.() -> Unit) {
    @Suppress("UNCHECKED_CAST")
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            block(this as List<T>)
            realm.insertOrUpdate(this)
        }
    }
}

fun Vehicle?.getImage(): Int = VehicleTypeUtils.getResourceVehicle(this?.description?.segment)

/**
 * The ViewModel is created on first access and then reused. It is kept in this fragment's store
 * and built by the ViewModelProvider.Factory bound in the DI container.
 */
inline fun <reified VM: ViewModel, T> T.viewModel(): Lazy<VM> where T: AbstractFragment, T: DIAware {
    return lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(VM::class.java)
    }
}

fun Int.toMillis() = this * 1000
fun Long.toMillis() = this * 1000
