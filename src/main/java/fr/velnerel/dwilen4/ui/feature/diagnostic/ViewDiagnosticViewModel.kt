/*
 * Builds the list of diagnostic checks shown to the user, each item made by DiagnosticHelper. Some
 * checks are added only when the device's Android version passes a check. The final order comes
 * from each item's order value, not from the order of the add calls. clear() empties the composite
 * of Rx subscriptions held by the view model.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import android.os.Build

import fr.velnerel.dwilen4.core.diagnostic.IssueManager

import io.reactivex.disposables.CompositeDisposable

internal class ViewDiagnosticViewModel {

    private val disposables = CompositeDisposable()

    /**
     * CompositeDisposable.clear disposes every held subscription but leaves the composite usable,
     * so later subscriptions can still be added.
     */
    fun clear() {
        disposables.clear()
    }

    /**
     * Builds a fresh list on every call, so each item reflects conditions at the moment of the
     * call; nothing is cached between calls.
     */
    fun diagnosticItems(): List<DiagnosticUiItems> {
        val currentDiagnosticItems = mutableListOf<DiagnosticUiItems>()

        currentDiagnosticItems.add(DiagnosticHelper.createInternetConnectionDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createBluetoothConnectionDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createLocationConnectionDiagnosticItem())

        // Battery optimization is only asked on Android 6+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentDiagnosticItems.add(DiagnosticHelper.createBatteryOptimizationsPermissionDiagnosticItem())
        }

        // Physical activity permission is only available on Android 10+
        if (IssueManager.isAtLeastQ) {
            currentDiagnosticItems.add(DiagnosticHelper.createActivityRecognitionPermissionDiagnosticItem())
        }

        // Like the Q check above, this gate uses IssueManager's flag rather than reading Build
        // directly.
        if (IssueManager.isAtLeastS) {
            currentDiagnosticItems.add(DiagnosticHelper.createBluetoothPermissionDiagnosticItem())
        }

        currentDiagnosticItems.add(DiagnosticHelper.createAppSleepingDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createDeviceResetDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createLastConnectionDateDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createTripToSynchronizeTooHighDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createBatteryLevelOkDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createDeviceLockedDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createPlayStoreVersionUpToDateDiagnosticItem())
        currentDiagnosticItems.add(DiagnosticHelper.createDeviceFirmwareVersionUpToDateDiagnosticItem())

        // sortedBy is stable: if two items share an order value, they keep the sequence in which
        // they were added above.
        return currentDiagnosticItems.sortedBy { it.order }
    }
}
