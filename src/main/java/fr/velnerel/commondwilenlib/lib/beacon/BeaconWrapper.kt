/*
 * Supplies BeaconCommon.create with everything it cannot read by itself. Only applicationName,
 * userId, device, generationOfTheDevice and realmSize have to be implemented, and every other
 * member has a default.
 */
package fr.velnerel.commondwilenlib.lib.beacon

import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.model.DeviceModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.Diagnostic
import fr.velnerel.commondwilenlib.lib.model.EventsBeaconObject
import fr.velnerel.commondwilenlib.lib.model.ScreenMonitoring
import java.util.Date

interface BeaconWrapper {
    fun applicationName(): String

    fun userId(): String?

    val device: DeviceModelBeaconObject

    fun apiUserid(): String? = null

    fun appId(): String? = null

    fun dwilenLibraryVersion(): String? = null

    /**
     * The default is false rather than null, so the beacon reports autolog as off unless this is
     * overridden.
     */
    fun isAutoLogEnabled(): Boolean? = false

    fun isAppSleeping(): Boolean? = false

    fun isSecondary(): Boolean? = null

    fun lastStartedByLocationDateTime(): Date? = null

    fun getLastAppSleepingEventDatetime(): Date? = null

    /**
     * Every beacon built through this wrapper is tagged DAILY unless this is overridden.
     */
    fun reason(): BeaconGenerationReason = BeaconGenerationReason.DAILY

    fun supportLibraryVersion(): String? = null

    fun getEvents(): List<EventsBeaconObject>? = null

    fun getScreenMonitoring(): List<ScreenMonitoring> = emptyList()

    fun getDiagnosticState(): List<Diagnostic> = emptyList()

    fun generationOfTheDevice(): String

    fun realmSize(): String
}
