/*
 * Blocks the caller until a device is seen advertising either the given address or that address
 * with its last byte incremented, or until twenty seconds pass. searchFor derives both addresses,
 * starts a timer thread and a low-latency LE scan with this object as the callback, then waits on
 * mLock until mFound is set. onScanResult sets mFound with the matching address, and the timer
 * sets it with null. Either one then wakes the waiter, which stops the scan and returns
 * mBootloaderAddress.
 */
package no.nordicsemi.android.dfu.internal.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.dfu.internal.AppLifeCycleObserver;

public class BootloaderScannerXiaomi extends ScanCallback implements BootloaderScanner {

    private final Object mLock = new Object();
    private String mDeviceAddressIncremented;
    private String mDeviceAddress;
    private String mBootloaderAddress;
    private boolean mFound;

    @Override
    public String searchFor(final String deviceAddress) {
        Log.i("ScannerXiaomi", "Start BootloaderScannerXiaomi");
        // Expects a 17-character colon-separated address, e.g. AA:BB:CC:DD:EE:FF splits into
        // AA:BB:CC:DD:EE: and FF.
        final String deviceAddressNotIncremented = deviceAddress.substring(0, 15);
        final String tmpLowerAddressByte = deviceAddress.substring(15);
        final int tmpToIncrementAddressByte = Integer.valueOf(tmpLowerAddressByte, 16);
        // FF is 255, plus one is 256, masked to 0 and printed as 00, so the byte wraps without
        // changing the prefix; output is upper-case like Android addresses.
        final String incrementedDeviceAddress = String.format(Locale.US, "%02X", ((tmpToIncrementAddressByte + 1) & 0xff));
        mDeviceAddress = deviceAddress;
        // The bootloader may advertise with the same address or with the last byte incremented by one
        mDeviceAddressIncremented = deviceAddressNotIncremented + incrementedDeviceAddress;
        mBootloaderAddress = null;
        mFound = false;

        new Thread(() -> {
            try {
                Thread.sleep(20000);
            } catch (final InterruptedException e) {
            }

            // A scan match has already set the result, so the timer must not overwrite it with
            // null.
            if (mFound)
                return;
            mBootloaderAddress = null;
            mFound = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }, "Scanner timer").start();

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns at once when Bluetooth is missing or off; the timer thread already started still
        // runs out its delay.
        if (adapter == null || adapter.getState() != BluetoothAdapter.STATE_ON)
            return null;

        final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null)
            return null;

        final ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        final boolean arrivedAndroidVersion = adapter.isOffloadedFilteringSupported();
        // The foreground flag is only consulted on Android 8.1 and later.
        final boolean appInBackground = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !AppLifeCycleObserver.getInstance().isInForeground);
        final boolean supports8_1 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1);
        // Scanning in the background requires filters, so use them only there
        if ((arrivedAndroidVersion && supports8_1 && appInBackground)) {
            final List<ScanFilter> filters = new ArrayList<>();
            final ScanFilter applicationAddressFilter = new ScanFilter.Builder().setDeviceAddress(mDeviceAddress).build();
            final ScanFilter bootloaderAddressFilter = new ScanFilter.Builder().setDeviceAddress(mDeviceAddressIncremented).build();
            filters.add(applicationAddressFilter);
            filters.add(bootloaderAddressFilter);
            scanner.startScan(filters, settings, this);
        } else {
            //noinspection MissingPermission
            scanner.startScan(null, settings, this);
        }
        try {
            synchronized (mLock) {
                // Rechecking mFound before each wait covers a notify that came before waiting
                // began and any spurious wakeup.
                while (!mFound) {
                    mLock.wait();
                }
            }
        } catch (final InterruptedException e) {
            // do nothing
        }
        //noinspection MissingPermission
        scanner.stopScan(this);
        return mBootloaderAddress;
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        // Only the two computed addresses are accepted; any other advertiser is ignored.
        final String address = result.getDevice().getAddress();
        if (mDeviceAddress.equals(address) ||
                mDeviceAddressIncremented.equals(address)) {
            mBootloaderAddress = address;
            mFound = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }
}
