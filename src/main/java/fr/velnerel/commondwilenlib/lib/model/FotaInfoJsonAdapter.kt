/*
 * Moshi adapter that converts FotaInfo to and from JSON. fromJson matches each key against
 * options, passes its value to the nested adapter and clears a bit in a mask for each key it sees.
 * It builds the object with the primary constructor when both keys were present. Otherwise it uses
 * a defaults constructor, found by reflection once and cached, so missing keys keep their default
 * values. toJson always writes both keys, and the nested adapters handle any null values.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FotaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FotaInfo>() {

    /**
     * The index of each name here is the number matched by the when in fromJson, so the order must
     * stay the same.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cpu_application", "ble_application")

    private val nullableCpuApplicationInfoAdapter: JsonAdapter<CpuApplicationInfo?> =
        moshi.adapter(CpuApplicationInfo::class.java,
            emptySet(), "cpu_application")

    private val nullableBleApplicationInfoAdapter: JsonAdapter<BleApplicationInfo?> =
        moshi.adapter(BleApplicationInfo::class.java,
            emptySet(), "ble_application")

    /**
     * Filled the first time a JSON object is missing a key, then reused; volatile so other threads
     * see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<FotaInfo>? = null

    override fun toString(): String {
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("FotaInfo").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): FotaInfo? {
        var cpuApplication: CpuApplicationInfo? = null
        var bleApplication: BleApplicationInfo? = null
        // Bit 0 stands for cpu_application and bit 1 for ble_application; a bit still set when the
        // object ends marks a key that was missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cpuApplication = nullableCpuApplicationInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bleApplication = nullableBleApplicationInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Every property was present: use the primary constructor directly
        if (mask0 == 0xfffffffc.toInt()) {
            return FotaInfo(
                cpuApplication,
                bleApplication
            )
        } else {
            // Example: only ble_application present gives mask -1 and 0xfffffffd = 0xfffffffd, so
            // bit 0 is still set and the constructor defaults cpu_application to null.
            val localConstructor: Constructor<FotaInfo>? = constructorRef ?:
            FotaInfo::class.java.getDeclaredConstructor(
                CpuApplicationInfo::class.java,
                BleApplicationInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            return localConstructor!!.newInstance(
                cpuApplication,
                bleApplication,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FotaInfo?) {
        if (value_ == null) {
            // Null values are only accepted through a nullSafe wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cpu_application")
        nullableCpuApplicationInfoAdapter.toJson(writer, value_.cpu_application)
        writer.name("ble_application")
        nullableBleApplicationInfoAdapter.toJson(writer, value_.ble_application)
        writer.endObject()
    }
}
