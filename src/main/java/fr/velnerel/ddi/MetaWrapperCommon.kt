/*
 * Gives the device (Dwilen) features of the app one shared set of behaviour, built on the list of
 * device types that a subclass supplies as `types`. At startup it initialises every type's wrapper
 * and the account helpers. Later calls consult those wrappers to start services, show intro or
 * pairing screens, decide which dashboard blocks and pause options to offer, and map a vehicle to
 * the wrapper of its device. Realm instances are opened per call with `use`, so they are closed
 * when each block ends.
 */
package fr.velnerel.ddi

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import fr.velnerel.ddi.activity.ActivityDwilenIntro
import fr.velnerel.ddi.broadcast.DwilenBluetoothReceiver
import fr.velnerel.ddi.dwilen.DWILEN2
import fr.velnerel.ddi.dwilen.DWILEN3
import fr.velnerel.ddi.dwilen.DWILEN3BIS
import fr.velnerel.ddi.dwilen.DWILEN4
import fr.velnerel.ddi.dwilen.DWILENS
import fr.velnerel.ddi.dwilen.Dwilen4Type
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.utils.AccountUtils.DwilenOnUserAccount
import fr.velnerel.ddi.utils.AccountUtils.DwilenPairedOnAccount
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils

import io.realm.Realm

import java.util.Locale

import timber.log.Timber

abstract class MetaWrapperCommon : MetaWrapper {
    override fun initApp(context: Context) {
        // Nothing is set up when no device type is enabled, so the later checks that rely on
        // wrappers see them uninitialised.
        if (DwilenHelper.isAnyDwilenEnabled(context)) {
            types.forEach {
                it.wrapper.init(context)
            }

            // The Bluetooth state receiver is registered from code, and only on Android O and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(
                    DwilenBluetoothReceiver(),
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
            }
        }
    }

    override fun initAccountUtils() {
        Timber.d("initAccountUtils")
        // Both account helpers are initialised inside the same Realm block, which closes the
        // instance once they return.
        Realm.getDefaultInstance().use { realm ->
            DwilenOnUserAccount.initDwilenOnUserAccountUtil(realm)

            DwilenPairedOnAccount.initDwilenPairedOnAccountUtil(types)
        }
    }

    override fun mainDashboardOnDwilenEnabled(activity: Activity, prefUtils: IPreferencesUtils) {
        // Each wrapper whose service is not running is asked either to start it, if paired, or to
        // stop.
        types.forEach {
            if (!it.wrapper.isServiceLaunched()) {
                it.wrapper.startServiceIfPairedOrStop(activity.applicationContext)
            }
        }

        // FragmentLogin sets showIntro at each login: the first dashboard after it offers the pairing intro once.
        if (prefUtils.showIntro && DwilenHelper.getTypesThatCanBePaired().isNotEmpty()) {
            // The flag is cleared before the intro starts, so returning to the dashboard does not
            // open the intro again.
            prefUtils.showIntro = false
            activity.startActivity(Intent(activity, ActivityDwilenIntro::class.java))
        }

        Realm.getDefaultInstance().use {
            if (DwilenHelper.hasDwilen4OnAccount()) {
                // This reads the type list of `MetaWrapperImpl` directly rather than this
                // instance's `types`, and opens the pairing screen for each `Dwilen4Type` in that
                // list.
                MetaWrapperImpl.types.filterIsInstance<Dwilen4Type>().map {
                    it.wrapper.startPairingScreen(activity)
                }
            }
        }
    }

    /**
     * Always false for the Matmut flavor; otherwise at least one type must have a paired device
     * that also allows pause.
     */
    override fun accountCanShowPause(): Boolean =
        !FlavorHelper.isMatmut() && DwilenHelper.hasAtLeastOneDwilenPaired() && types.any {
            (it.wrapper.hasPairedDwilen() && it.wrapper.isPauseAvailable())
        }

    override fun canAddDwilen2Block(context: Context): Boolean =
        DwilenHelper.isAnyDwilenEnabled(context) && types.find {
            it.type == DWILEN2
        }?.wrapper?.hasDwilenOnAccount() == true

    override fun canAddDwilen3Block(context: Context): Boolean =
        DwilenHelper.isAnyDwilenEnabled(context) && types.find {
            it.type == DWILEN3
        }?.wrapper?.hasDwilenOnAccount() == true

    override fun canAddDwilen3BisBlock(context: Context): Boolean =
        DwilenOnUserAccount.getDwilen3OnAccount() > 1 && DwilenPairedOnAccount.hasDwilen3PairedOnAccount()

    /**
     * Offered unconditionally, without checking the account.
     */
    override fun canAddDwilenSBlock(context: Context): Boolean = true

    override fun canAddDwilen4Block(context: Context): Boolean =
        DwilenHelper.isAnyDwilenEnabled(context) && types.find {
            it.type == DWILEN4
        }?.wrapper?.hasDwilenOnAccount() == true

    override fun onPairDwilenClicked(activity: Activity) {
        // Only types allowed to pair are searched; when DWILEN2 is not among them, nothing
        // happens.
        DwilenHelper.getTypesThatCanBePaired().find {
            it.type == DWILEN2
        }?.wrapper?.startPairingActivity(activity, null)
    }

    override fun onPairDwilen3Clicked(activity: Activity) {
        DwilenHelper.getTypesThatCanBePaired().find {
            it.type == DWILEN3
        }?.wrapper?.startPairingActivity(activity, null)
    }

    override fun onPairDwilen4Clicked(activity: Activity) {
        DwilenHelper.getTypesThatCanBePaired().find {
            it.type == DWILEN4
        }?.wrapper?.startPairingActivity(activity, null)
    }

    override fun setDwilenConfig() {
    }

    override fun getWrapperForVehicle(vehicle: Vehicle?): DwilenWrapper? {
        // With no vehicle, disabled vehicles decide the wrapper, and DWILEN2 is checked before
        // DWILEN3.
        return if (vehicle == null) {
            Realm.getDefaultInstance().use {
                when {
                    VehicleInfo.queryAllDisabledWithDwilen2(it) -> {
                        types.firstOrNull { type -> type.type == DWILEN2 }?.wrapper
                    }
                    VehicleInfo.queryAllDisabledWithDwilen3(it) -> {
                        types.firstOrNull { type -> type.type == DWILEN3 }?.wrapper
                    }
                    else -> {
                        null
                    }
                }
            }
        } else {
            if (vehicle.isDwilen2()) {
                types.firstOrNull { type -> type.type == DWILEN2 }?.wrapper
            } else if (vehicle.isDwilen3()) {
                // The device label is matched against the wrappers of DWILEN3, then DWILEN3BIS,
                // then DWILEN4, and the first match wins. Both sides are cut to `SIZE_NAME_DEVICE`
                // characters and upper-cased, so a label of "abcdefghij" matches a name of
                // "ABCDEFGHXY". If the last assignment matches no wrapper, the result is null even
                // when an earlier assignment matched.
                var wrapper: DwilenWrapper? = null
                Realm.getDefaultInstance().use {
                    vehicle.getVehicleInfo(it)?.let { vehicleInfo ->
                        // Each device assignment overwrites the result, so the last one decides
                        vehicleInfo.devicesAssignments.toList().forEach { deviceInfo ->
                            wrapper = listOf(
                                types.firstOrNull { type -> type.type == DWILEN3 }?.wrapper,
                                types.firstOrNull { type -> type.type == DWILEN3BIS }?.wrapper,
                                types.firstOrNull { type -> type.type == DWILEN4 }?.wrapper
                            ).firstOrNull { dwilenWrapper ->
                                dwilenWrapper?.getName()?.take(SIZE_NAME_DEVICE)
                                    ?.uppercase(Locale.getDefault()) ==
                                        deviceInfo.label
                                            .take(SIZE_NAME_DEVICE)
                                            .uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
                // Stays null when the vehicle has no info or no device assignments.
                wrapper
            } else if (vehicle.isDwilenS()) {
                types.firstOrNull { type -> type.type == DWILENS }?.wrapper
            } else {
                null
            }
        }
    }

    companion object {
        /**
         * Number of leading characters that must match between a wrapper name and a device label.
         */
        private const val SIZE_NAME_DEVICE = 8
    }

}
