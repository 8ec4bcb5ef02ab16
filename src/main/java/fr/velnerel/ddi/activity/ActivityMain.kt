/*
 * Hosts the main screen: a navigation drawer whose menu items open fragments or activities on top
 * of a dashboard fragment that sits below the back stack. A menu click does not navigate at once.
 * It stores the action in `invoker`, which runs when the drawer finishes closing, or right away if
 * the drawer is already shut. `replaceFragment` names each back-stack entry with its menu id, and
 * `displayTitle` reads that name back to set the toolbar title and the checked item. `onStart`
 * watches the stored vehicle in Realm to fill the drawer header, and shows or hides the score and
 * trip items from the vehicle status. A launch intent can preselect a menu item and pass an advice
 * tag, which is used once.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE

import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.google.android.material.navigation.NavigationView

import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.selectItem
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.fragment.FragmentAbout
import fr.velnerel.ddi.fragment.FragmentDashboard
import fr.velnerel.ddi.fragment.FragmentListAdvices
import fr.velnerel.ddi.fragment.FragmentScoreListV2
import fr.velnerel.ddi.fragment.FragmentScoreListV3
import fr.velnerel.ddi.fragment.FragmentSettings
import fr.velnerel.ddi.model.VEHICULE_STATUS
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.vehicle.VehicleDescription
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.ShortcutHelper
import fr.velnerel.ddi.utils.TargetHelper
import fr.velnerel.ddi.utils.UpdateHelper
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.utils.logClickMenu
import fr.velnerel.ddi.utils.setScreenName
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen4.core.api.Dwilen4Api

import io.reactivex.rxkotlin.addTo
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.kotlin.isLoaded
import io.realm.kotlin.isValid

import kotlinx.android.synthetic.main.activity_main.*

import java.util.Locale

class ActivityMain : AbstractActivity() {

    override var screenName = R.string.tag_screen_dashboard//Page dashboard par défaut
    /**
     * Advice tag from the launch intent. `onMenuClicked` reads it and resets it to "" on every
     * click, so only the first menu selection after launch can use it.
     */
    private var mTagAdvice: String? = ""
    /**
     * Pending navigation action set by `onMenuClicked`. It runs when the drawer closes and is then
     * cleared, so each action runs once.
     */
    var invoker: (() -> Unit)? = null
    /**
     * Created and started in `customUi` during `onCreate`, and stopped in `onStop`.
     */
    private var appUpdater: AppUpdaterUtils? = null

    companion object {

        private const val EXTRA_TAG_ADVICE = "EXTRA_TAG_ADVICE"
        private const val EXTRA_POSITION = "EXTRA_POSITION"

        /**
         * Returns null when no context is given. Otherwise the intent carries the advices menu id
         * and the tag, which `onCreate` reads only on a first creation.
         */
        fun getIntentAdvices(context: Context?, tagAdvice: String): Intent? {
            var i: Intent? = null
            if (context != null) {
                i = Intent(context, ActivityMain::class.java)
                i.putExtra(EXTRA_POSITION, R.id.menu_advices)
                i.putExtra(EXTRA_TAG_ADVICE, tagAdvice)
            }
            return i
        }
    }

    override val shouldShowAdvice: Boolean
        get() = true

    //region override fun
    override fun tagScreenName() {

        // Screen tagging is forwarded only while the dashboard is showing. Screens pushed from the
        // menu set their own name through `setScreenName` in `onMenuClicked`.
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.tagScreenName()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        Dwilen4Api.setEventMainActivityReady()
        Dwilen3Api.setEventMainActivityReady()

        // `customActionBar` installs the toolbar before `initDrawer` binds the drawer toggle to
        // it. `customUi` registers the menu listener before the menu item is selected below.
        customActionBar()
        customUi()
        initDrawer()

        // Runs only on a first creation. After a rotation the FragmentManager restores the
        // fragments and back stack itself.
        if (savedInstanceState == null) {
            displayDefaultFragment()
            // Activity is started for the first time (no rotation)
            val intent = intent
            if (intent != null && intent.hasExtra(EXTRA_TAG_ADVICE)) {
                mTagAdvice = intent.getStringExtra(EXTRA_TAG_ADVICE)
            }
            // A value of 0 means no position extra was given, so the home item is selected
            // instead.
            val position = intent?.getIntExtra(EXTRA_POSITION, 0) ?: 0
            if (position != 0) {
                findViewById<NavigationView>(R.id.activity_main_drawer_navigation_view).selectItem(position)

            } else {
                findViewById<NavigationView>(R.id.activity_main_drawer_navigation_view).selectItem(R.id.menu_home)

            }
        }
    }

    private fun displayDefaultFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentDashboard())
            .commit()
    }

    private fun customActionBar() {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Uppercasing with `Locale.ROOT` keeps the title the same whatever the device language
            // is.
            actionBar.title = getString(R.string.menu_home).toUpperCase(Locale.ROOT)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
        }
    }

    private fun customUi() {
        appUpdater = UpdateHelper.generateAppUpdate(this, prefUtils)
        appUpdater?.start()

        activity_main_drawer_navigation_view.setNavigationItemSelectedListener { onMenuClicked(it) }
        // The help label depends on the target's help URL: if it is null or blank, the
        // non-community title is used.
        if (TargetHelper.getTarget(applicationContext).helpUrl.isNullOrBlank()) {
            activity_main_drawer_navigation_view.menu.findItem(R.id.menu_help).title = getString(R.string.help_title_no_community).toUpperCase(Locale.ROOT)
        } else {
            activity_main_drawer_navigation_view.menu.findItem(R.id.menu_help).title = getString(R.string.help_title_community).toUpperCase(Locale.ROOT)
        }
        displayTitle()
        // The title and checked item are worked out again after every push or pop, including a
        // press of the back button.
        supportFragmentManager.addOnBackStackChangedListener { displayTitle() }

        if (FlavorHelper.isMDPA()) {
            // Ajout d'une marge en bas de la liste
            activity_main_drawer_navigation_view.setPadding(0, 0, 0, dip(40).toInt())
            mainAppDrawerFooterTv.show()
        }

        // Header view at index 0 of the drawer, which holds the back arrow, app name, app icon and
        // car model text.
        val includeMenu = activity_main_drawer_navigation_view.getHeaderView(0)
        //Custom back action (backAction + toolbar)
        includeMenu.findViewById<ImageView>(R.id.drawer_imageview_back).setOnClickListener {
            drawer_layout.closeDrawers()
        }

        if (FlavorHelper.isMDPA()) {
            val textViewAppName = includeMenu.findViewById<TextView>(R.id.drawerHeaderTextViewAppName)
            textViewAppName.gone()

            val imageview: ImageView = includeMenu.findViewById(R.id.drawerHeaderImageViewAppIcon)
            val params = imageview.layoutParams as LinearLayout.LayoutParams
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            textViewAppName.layoutParams = params
        }

        if (DwilenHelper.isAnyDwilenEnabled(applicationContext)) {
            MetaWrapperImpl.mainDashboardOnDwilenEnabled(this, prefUtils)
        }

        // Schedules the advice refresh job with the application context, so it does not hold on to
        // this activity.
        backgroundJobWorker.scheduleRefreshAdvice(applicationContext)

        // The notification activity opens on top of this one when `shouldStart` asks for it.
        if (ActivityNotification.shouldStart()) {
            startActivity(Intent(applicationContext, ActivityNotification::class.java))
        }

        ShortcutHelper.createShortcuts(applicationContext)
    }

    override fun onStart() {

        super.onStart()

        // Runs only when a car id is stored; with no car, the header and menu visibility are left
        // untouched.
        if (!prefUtils.carId.isNullOrBlank()) {
            realm!!.let { realm ->


                Vehicle.findForId(realm, prefUtils.carId).let { vehicle ->
                    if (vehicle != null) {
                        // The flowable emits the vehicle again on each Realm change. The filter
                        // skips emissions where the object is deleted or not yet loaded, and the
                        // subscription is added to `disposables`.
                        RealmObject.asFlowable(vehicle)
                            .filter { it.isValid() && it.isLoaded() }
                            .subscribe { setModelName(getVehicleName(it)) }
                            .addTo(disposables)
                    }
                }

            }


            // The vehicle status is read once per `onStart` and is not observed, so a change shows
            // up only on the next start.
            val carStatus = realm!!.where(VehicleDescription::class.java).equalTo("vehicleId", prefUtils.carId).findFirst()

            carStatus?.let {
                // OTHER_KO hides both score and trips, ACCEL_KO hides only score, and any other
                // status shows both. With no description row, visibility stays as it was.
                when (VEHICULE_STATUS.findStatus(it.status)) {
                    VEHICULE_STATUS.OTHER_KO -> {
                        activity_main_drawer_navigation_view.menu.findItem(R.id.menu_score)?.isVisible = false
                        activity_main_drawer_navigation_view.menu.findItem(R.id.menu_list_trip)?.isVisible = false
                    }
                    VEHICULE_STATUS.ACCEL_KO -> {
                        activity_main_drawer_navigation_view.menu.findItem(R.id.menu_score)?.isVisible = false
                        activity_main_drawer_navigation_view.menu.findItem(R.id.menu_list_trip)?.isVisible = true
                    }
                    else -> {
                        activity_main_drawer_navigation_view.menu.findItem(R.id.menu_score)?.isVisible = true
                        activity_main_drawer_navigation_view.menu.findItem(R.id.menu_list_trip)?.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Dwilen S vehicles get a generic name. An empty or blank name falls back to the last active
     * Dwilen name, read through a default Realm instance that `use` closes. A null vehicle gives
     * "".
     */
    private fun getVehicleName(vehicle: Vehicle?) = when {
        vehicle?.isDwilenS() == true -> {
            getString(R.string.generic_dwS)
        }
        vehicle != null -> {
            if (vehicle.nameVehicule.isNullOrBlank()) {
                Realm.getDefaultInstance().use { Vehicle.getLastActiveDwilenName(it, vehicle.id) }
            } else {
                vehicle.nameVehicule
            }
        }
        else -> {
            ""
        }
    }

    override fun onBackPressed() {

        // Back first closes an open drawer; only a closed drawer lets the press reach the default
        // handling.
        if (drawer_layout.isDrawerOpen(frameLayoutMenu)) {
            drawer_layout.closeDrawer(frameLayoutMenu)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()

        appUpdater?.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Drops the pending action so no fragment transaction is committed after the state is
        // saved, which the FragmentManager rejects with an exception.
        invoker = null
        super.onSaveInstanceState(outState)
    }
    //endregion

    private fun onMenuClicked(menu: MenuItem): Boolean {

        applicationContext.logClickMenu(menu.title.toString())

        // The tag is copied before being cleared so that the advices lambda below still captures
        // it.
        val tagAdvice = this.mTagAdvice
        this.mTagAdvice = ""

        val id = menu.itemId

        when (id) {
            R.id.menu_help -> {
                setScreenName(R.string.tag_screen_helpcommunity)
                invoker = {
                    NotificationSender.notifyToOpenSupport(this)
                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
            R.id.menu_advices -> {
                setScreenName(R.string.tag_screen_advice)
                invoker = {
                    val advices = if (tagAdvice?.isEmpty() != false) {
                        FragmentListAdvices.newInstance(getString(R.string.menu_advices))
                    } else {
                        FragmentListAdvices.newInstance(getString(R.string.menu_advices), tagAdvice)
                    }
                    replaceFragment(advices, id)
                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
            R.id.menu_list_trip -> {
                setScreenName(R.string.tag_screen_trip)
                invoker = {
                    startActivity(Intent(applicationContext, ActivityListTrip::class.java))
                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
            R.id.menu_settings -> {
                setScreenName(R.string.tag_screen_settings)
                invoker = {
                    replaceFragment(FragmentSettings(), id)
                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
            R.id.menu_home -> {
                setScreenName(R.string.tag_screen_dashboard)
                invoker = {
                    supportFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
            R.id.menu_score -> {
                setScreenName(R.string.tag_screen_scores)
                invoker = {

                    realm!!.let { realm ->

                        val query: RealmResults<VehicleInfo> = realm.where(VehicleInfo::class.java).equalTo("vehicleId", prefUtils.carId).findAll()
                        // If no `VehicleInfo` row exists for the car id, nothing opens. V3 scores
                        // are used only for a Dwilen S vehicle that already has V3 score data.
                        if (!query.isEmpty()) {
                            val vehicleInfo = query.first()
                            val isScoreV3 = vehicleInfo?.isDwilenS() == true && ScoreDataV3.hasScores(realm, prefUtils.carId)
                            if (isScoreV3) {
                                replaceFragment(FragmentScoreListV3(), id)
                            } else {
                                replaceFragment(FragmentScoreListV2(), id)
                            }
                        }

                    }

                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
            R.id.menu_about -> {
                setScreenName(R.string.tag_screen_about)
                invoker = {
                    replaceFragment(FragmentAbout(), id)
                }
                activity_main_drawer_navigation_view.setCheckedItem(id)
            }
        }

        // With the drawer open, closing it triggers `onDrawerClosed`, which runs the action. With
        // it closed, as when a menu item is selected from code, the action runs here.
        if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
            drawer_layout.closeDrawers()
        } else {
            invoker?.invoke()
        }
        return true
    }

    private fun initDrawer() {
        toolbar.setNavigationOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before the drawer opens. With no focused view, the window token
            // of a new, unattached View is used.
            imm.hideSoftInputFromWindow(currentFocus?.windowToken ?: View(this).windowToken, 0)

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            drawer_layout.openDrawer(GravityCompat.START)
        }

        val toggle = object : ActionBarDrawerToggle(this, drawer_layout, toolbar, 0, 0) {
            override fun onDrawerClosed(drawerView: View) {
                // Running and then clearing the action means a later open and close of the drawer
                // does not repeat the navigation.
                invoker?.invoke()
                invoker = null
            }

            override fun onDrawerOpened(drawerView: View) {
                applicationContext.logButton(getString(R.string.tag_menu_click_item_id))
            }
        }
        drawer_layout.addDrawerListener(toggle)
        // Syncs the toolbar's hamburger icon with the drawer's current open or closed state.
        toggle.syncState()
    }

    fun setModelName(modelName: String) {
        val includeMenu = activity_main_drawer_navigation_view.getHeaderView(0)
        // The safe call skips the update when the header has no model text view.
        includeMenu.findViewById<TextView>(R.id.drawer_textview_model_car)?.text = modelName
    }

    private fun displayTitle() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The top entry's name is the menu id string written by `replaceFragment`. For
            // example, `addToBackStack("123")` gives back menu item 123.
            val tag = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            val menuId = tag?.toInt()
            if (menuId != null) {
                val item = activity_main_drawer_navigation_view.menu.findItem(menuId)
                supportActionBar?.title = item.title
                activity_main_drawer_navigation_view.setCheckedItem(menuId)
            }
        } else {
            // An empty back stack means the dashboard is showing, so the home title, checked item
            // and screen name are restored.
            supportActionBar?.setTitle(R.string.menu_home)
            activity_main_drawer_navigation_view.setCheckedItem(R.id.menu_home)
            setScreenName(R.string.tag_screen_dashboard)
        }
    }

    private fun replaceFragment(fragment: Fragment, menuId: Int) {
        // Pops the current top entry before pushing the new one, so menu screens don't pile up and
        // back from any of them returns to the dashboard.
        supportFragmentManager.popBackStack()

        // The new entry is named with the menu id so that `displayTitle` can map it back to a
        // drawer item.
        val transaction = supportFragmentManager.beginTransaction().replace(fr.velnerel.idealtester.R.id.container_framelayout, fragment)
        transaction.addToBackStack(menuId.toString())
        transaction.commit()
        // Sets the toolbar background back to full opacity (255).
        toolbar?.background?.alpha = 0xFF
    }

    fun selectMenu(menuId: Int) {
        // Public entry point for choosing a drawer item from other code; it uses the same
        // `selectItem` path as `onCreate`.
        activity_main_drawer_navigation_view.selectItem(menuId)
    }
}
