/*
 * Builds a BluetoothAudioDetectionWay by resolving a Context and then a BluetoothDataSource
 * through directDI. Each is keyed by a token class whose superType names the wanted type. The
 * object holds no state, so each call repeats both lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.dataSource.BluetoothDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object BluetoothAudioDetectionWayProvider : (NoArgSimpleBindingDI<*>) -> BluetoothAudioDetectionWay {

    override fun invoke(recordingCallContext: NoArgSimpleBindingDI<*>): BluetoothAudioDetectionWay {
        val context = recordingCallContext.directDI.Instance(
            typeToken(BluetoothAudioDetectionWayProviderContextToken().superType) as TypeToken<Context>,
            null
        )
        // A null tag selects the untagged binding. The unchecked cast relies on the token's type
        // argument being BluetoothDataSource.
        val bluetoothDataSource = recordingCallContext.directDI.Instance(
            typeToken(BluetoothAudioDetectionWayProviderDataSourceToken().superType)
                as TypeToken<BluetoothDataSource>,
            null
        )
        return BluetoothAudioDetectionWay(
            context,
            bluetoothDataSource
        )
    }
}
