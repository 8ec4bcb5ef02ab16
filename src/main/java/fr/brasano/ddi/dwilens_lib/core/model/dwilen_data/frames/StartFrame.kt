/*
 * Models a trip's start record and turns it into one byte array. The constructor holds the values,
 * and the two strings are copied into CharArray wrappers during construction. toByteArray then
 * joins every field in one fixed order. Each field has a default, so StartFrame() builds a full
 * record.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames

import fr.brasano.ddi.dwilens_lib.core.model.LastTripInfo
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.CharArray
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.DwilenInfo
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.DwilenState
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.PrimitiveArray
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt16
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt8

/**
 * firmwareVersionStr and modelSmarthponeStr are primary constructor properties, so equals,
 * hashCode and copy compare and carry them even though they are private. lastTripInfo is the only
 * var, so it can be replaced after construction.
 */
data class StartFrame(
    private val firmwareVersionStr: String = "",
    val tripId: UInt32 = UInt32(byteArrayOf(1, 0, 0, 0)),
    val numTripWritten: UInt32 = UInt32(),
    val odometerM: UInt32 = UInt32(),
    val accHz: UInt8 = UInt8(),
    val gyrHz: UInt8 = UInt8(),
    val magHz: UInt8 = UInt8(),
    val gpsHz: UInt8 = UInt8(1),
    val eulerAngle: PrimitiveArray<UInt8> = PrimitiveArray<UInt8>(12).also { it.initAll(UInt8(0)) },
    val dwilenState: DwilenState.State = DwilenState.State.USB_NOT_CONNECTED,
    val ttFfS: UInt16 = UInt16(byteArrayOf(0,0)),
    val ephemeridDays: UInt8 = UInt8(0),
    val temperatureC: Byte = 0,
    val dwilenInfo: DwilenInfo = DwilenInfo(),
    val tripMinorVerdsion: Byte = 3,
    // (-1).toByte() is 0xFF, so the three reserved areas default to 0xFF, while
    // eulerAngle and lastError default to zero.
    val reservedDwilenArea: PrimitiveArray<UInt8> = PrimitiveArray<UInt8>(31).also { it.initAll(UInt8((-1).toByte())) },
    val modelSmarthponeStr: String = "",
    val reservedSmartphone: PrimitiveArray<UInt8> = PrimitiveArray<UInt8>(103).also { it.initAll(UInt8((-1).toByte())) },
    val reservedTBD: PrimitiveArray<UInt8> = PrimitiveArray<UInt8>(37).also { it.initAll(UInt8((-1).toByte())) },
    val lastError: PrimitiveArray<UInt8> = PrimitiveArray<UInt8>(34).also { it.initAll(UInt8(0)) },
    var lastTripInfo: LastTripInfo = LastTripInfo()
):Frame {
    // Declared in the class body, so equals, hashCode and copy skip these two; they stay
    // consistent only because they are filled from the compared string parameters.
    val firmwareVersion: CharArray = CharArray("", 15)
    val modelSmarthpone:CharArray = CharArray("", 25)

    /**
     * This runs on every construction; arrays passed in by a caller are kept as given.
     */
    init {
        // Kotlin runs initializers and init blocks in the order they are declared, so this block
        // must stay below the two CharArray properties or it would touch them before they exist.
        firmwareVersion.str = firmwareVersionStr
        modelSmarthpone.str = modelSmarthponeStr
    }
    // The order of this concatenation is the byte layout, so moving any term changes every offset
    // after it. temperatureC is wrapped in byteArrayOf, while tripMinorVerdsion is appended as a
    // single Byte through ByteArray's plus operator.
    override fun toByteArray(): ByteArray = firmwareVersion.getBytes() +
            tripId.toByteArray() +
            numTripWritten.toByteArray() +
            odometerM.toByteArray() +
            accHz.toByteArray() +
            gyrHz.toByteArray() +
            magHz.toByteArray() +
            gpsHz.toByteArray() +
            eulerAngle.toByteArray() +
            dwilenState.state.toByteArray() +
            ttFfS.toByteArray() +
            ephemeridDays.toByteArray() +
            byteArrayOf(temperatureC) +
            dwilenInfo.toByteArray() +
            tripMinorVerdsion +
            reservedDwilenArea.toByteArray() +
            modelSmarthpone.getBytes() +
            reservedSmartphone.toByteArray() +
            reservedTBD.toByteArray() +
            lastError.toByteArray() +
            lastTripInfo.toByteArray()
}
