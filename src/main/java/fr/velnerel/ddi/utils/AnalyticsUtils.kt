/*
 * Sends Firebase Analytics events, user properties and screen names, but every top-level function
 * first checks the stored analytics consent and returns silently when it is not accepted. The
 * click helpers (button, cell, menu, dashboard, score category) each look up a content type from
 * string resources and go through logSelectContentEvent, which builds the SELECT_CONTENT bundle.
 * logClickDistanceDuration goes one step further through logButton, so its event is a button
 * select-content event with a category. The receiver extensions at the end pass their receiver as
 * the context to the same functions.
 */
package fr.velnerel.ddi.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import fr.velnerel.ddi.R

import timber.log.Timber

/**
 * Builds the bundle with item id and content type, and adds the category only when it is non-null.
 */
fun logSelectContentEvent(context: Context, contentType: String, itemId: String, itemCategory: String? = null, invoker: ((Bundle) -> Unit)? = null) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    Timber.d("logSelectContent contentType:$contentType itemId:$itemId itemCategory:$itemCategory")
    val analytics = FirebaseAnalytics.getInstance(context)
    Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        itemCategory?.let {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it)
        }
        // The invoker runs after the standard keys are set, so it can add extra parameters or
        // replace any of them on the same bundle before the event is logged.
        invoker?.invoke(this)
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, this)
    }
}
    
fun logShareEvent(context: Context, contentType: String, itemId: String) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    Timber.d("logShare contentType:$contentType itemId:$itemId")
    val analytics = FirebaseAnalytics.getInstance(context)
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
    analytics.logEvent(FirebaseAnalytics.Event.SHARE, params)
}
    
fun logSearchEvent(context: Context, term: String, category: String? = null) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    Timber.d("logSearchEvent term:$term")
    val analytics = FirebaseAnalytics.getInstance(context)
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.SEARCH_TERM, term)
    // Unlike the other functions, which skip only null values, this one also leaves out an empty
    // or whitespace-only category.
    if (!category.isNullOrBlank()) {
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
    }
    analytics.logEvent(FirebaseAnalytics.Event.SEARCH, params)
}
    
fun logViewItemEvent(context: Context, itemId: String? = null, itemName: String? = null, itemCategory: String? = null) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    Timber.d("logViewItem itemName:$itemName itemId:$itemId itemCategory:$itemCategory")
    val analytics = FirebaseAnalytics.getInstance(context)
    val params = Bundle()
    // The item id is put even when it is null, while name and category are added only when
    // present.
    params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
    itemName?.let {
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, it)
    }
    itemCategory?.let {
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it)
    }
    analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
}
    
/**
 * Resolves the button content type from resources and passes the optional category and invoker
 * through unchanged.
 */
fun logButton(context: Context, itemId: String, itemCategory: String? = null, invoker: ((Bundle) -> Unit)? = null) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val contentType = context.getString(R.string.tag_button_click_content_type)
    logSelectContentEvent(context = context, contentType=contentType, itemId=itemId,itemCategory = itemCategory, invoker = invoker)
}

fun logCell(context: Context, itemId: String){
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val contentType = context.getString(R.string.tag_cell_click_content_type)
    logSelectContentEvent(context = context, contentType=contentType, itemId=itemId)
}

fun logClickMenu(context: Context, itemId: String){
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val contentType = context.getString(R.string.tag_menu_click_content_type)
    logSelectContentEvent(context = context, contentType=contentType, itemId=itemId)
}

fun logClickDashboard(context: Context, itemId: String){
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val contentType = context.getString(R.string.tag_dashboard_click_content_type)
    logSelectContentEvent(context = context, contentType=contentType, itemId=itemId)
}
    
/**
 * Here the category is required and is forwarded to logButton, so the event carries both the
 * button content type and this category.
 */
fun logClickDistanceDuration(context: Context, itemId: String, itemCategory: String) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    logButton(context = context, itemId=itemId, itemCategory=itemCategory)
}
    
fun logScoreCategory(context: Context, itemId: String) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val contentType = context.getString(R.string.tag_score_category_type)
    logSelectContentEvent(context = context, contentType = contentType, itemId=itemId)
}

/**
 * Logs a bare event by name with no parameter bundle.
 */
fun logEvent(context: Context, event: String) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val analytics = FirebaseAnalytics.getInstance(context)
    analytics.logEvent(event, null)
}

/**
 * With the default null value, Firebase clears the user property for this key instead of setting
 * it.
 */
fun setUserProperties(context: Context, key: String, properties: String? = null) {
    if (!PreferencesUtils(context).isAnalyticsAccepted) return
    val analytics = FirebaseAnalytics.getInstance(context)
    analytics.setUserProperty(key, properties)
}

/**
 * screenName is a string resource id that the activity resolves. The consent check and the
 * Firebase instance use the application context, while the activity itself is what gets reported
 * as the current screen.
 */
fun setScreenName(activity: Activity, screenName: Int) {
    if (!PreferencesUtils(activity.applicationContext).isAnalyticsAccepted) return
    val analytics = FirebaseAnalytics.getInstance(activity.applicationContext)
    analytics.setCurrentScreen(activity, activity.getString(screenName), null)
}

/**
 * Receiver forms of the functions above.
 */
@JvmName("setScreenNameExt") fun Activity.setScreenName(screenName: Int) = setScreenName(this, screenName)
/**
 * Each extension compiles to a static method with the same JVM signature as its top-level
 * counterpart, for example (Context, String) here. Without a distinct JvmName the two declarations
 * would clash.
 */
@JvmName("logEventExt") fun Context.logEvent(event: String) = logEvent(this, event)
@JvmName("logClickMenuExt") fun Context.logClickMenu(itemId: String) = logClickMenu(this, itemId)
/**
 * No JvmName is needed here because the top-level logButton also takes an invoker, so the
 * signatures differ. This form cannot pass an invoker.
 */
fun Context.logButton(itemId: String, itemCategory: String? = null) = logButton(this, itemId, itemCategory)
