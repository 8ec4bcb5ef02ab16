/*
 * Assembles the diagnostic checks shown to the user, each built by DiagnosticHelper: three
 * connection checks, then permission checks that depend on the Android version, then fixed device
 * and app checks. The result is sorted by each item's order, and clear() releases whatever
 * disposables holds.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

import android.os.Build

import fr.velnerel.dwilen3.core.diagnostic.IssueManager

import io.reactivex.disposables.CompositeDisposable

internal class ViewDiagnosticViewModel {
    private val disposables = CompositeDisposable()

    fun clear() {
        disposables.clear()
    }

    fun diagnosticItems(): List<DiagnosticUiItems> {
        val list = mutableListOf(
            DiagnosticHelper.createInternetConnectionDiagnosticItem(),
            DiagnosticHelper.createBluetoothConnectionDiagnosticItem(),
            DiagnosticHelper.createLocationConnectionDiagnosticItem()
        )

        // Added only on API 23 and above, so on older devices this check is absent from the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            list.add(DiagnosticHelper.createBatteryOptimizationsPermissionDiagnosticItem())
        }

        if (IssueManager.isAtLeastQ) {
            list.add(DiagnosticHelper.createActivityRecognitionPermissionDiagnosticItem())
        }
        if (IssueManager.isAtLeastS) {
            list.add(DiagnosticHelper.createBluetoothPermissionDiagnosticItem())
        }

        list.add(DiagnosticHelper.createAppSleepingDiagnosticItem())
        list.add(DiagnosticHelper.createDeviceResetDiagnosticItem())
        list.add(DiagnosticHelper.createLastConnectionDateDiagnosticItem())
        list.add(DiagnosticHelper.createTripToSynchronizeTooHighDiagnosticItem())
        list.add(DiagnosticHelper.createBatteryLevelOkDiagnosticItem())
        list.add(DiagnosticHelper.createDeviceLockedDiagnosticItem())
        list.add(DiagnosticHelper.createPlayStoreVersionUpToDateDiagnosticItem())
        list.add(DiagnosticHelper.createDeviceFirmwareVersionUpToDateDiagnosticItem())

        // sortedBy is stable, so if two items share order 3, the one added first stays ahead.
        return list.sortedBy { it.order }
    }
}
