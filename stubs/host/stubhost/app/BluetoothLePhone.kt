/*
 * Test host only: the Robolectric device stands in for a phone, and a phone that runs this app has Bluetooth LE
 * (the app and its device libraries check android.hardware.bluetooth_le). Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
package stubhost.app

import android.content.pm.PackageManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPackageManager

class BluetoothLePhone : TestEnvironmentLifecyclePlugin {

    @Suppress("UNCHECKED_CAST")
    override fun onSetupApplicationState() {
        val features = ShadowPackageManager::class.java.getDeclaredField("systemFeatureList")
            .apply { isAccessible = true }
            .get(null) as MutableMap<String, Boolean>
        features[PackageManager.FEATURE_BLUETOOTH_LE] = true
    }
}
