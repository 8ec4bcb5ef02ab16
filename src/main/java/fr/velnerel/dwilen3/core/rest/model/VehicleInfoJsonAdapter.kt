/*
 * Reads and writes VehicleInfo as a JSON object with six keys, passing each value to a Moshi
 * adapter for its type: non-null string, nullable string, primitive boolean or list of DeviceInfo.
 * fromJson gathers the values in locals and clears one mask bit for each key it sees. The mask
 * then decides whether the primary constructor can be called or the synthetic defaults constructor
 * must be invoked reflectively. toJson writes every property in declaration order through the same
 * adapters.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.velnerel.dwilen3.core.model.DeviceInfo

import java.lang.reflect.Constructor

class VehicleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleInfo>() {

    @Volatile
    private var constructorRef: Constructor<VehicleInfo>? = null

    /**
     * The order here fixes the indexes 0 to 5 that selectName returns and fromJson matches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("vehicleId", "brand", "model", "status", "hasData",
            "devicesAssignments")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "vehicleId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "brand")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasData")
    /**
     * Built with Types.newParameterizedType so Moshi resolves an adapter for List<DeviceInfo>
     * rather than for a raw List.
     */
    private val nullableListOfDeviceInfoAdapter: JsonAdapter<List<DeviceInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeviceInfo::class.java),
            emptySet(), "devicesAssignments")

    override fun toString(): String = "GeneratedJsonAdapter(${"VehicleInfo"})"

    override fun fromJson(reader: JsonReader): VehicleInfo {
        // Placeholder only: if "hasData" is absent, its mask bit stays set and the defaults
        // constructor substitutes true.
        var hasData: Boolean? = false

        reader.beginObject()
        // Bit i is cleared when the key at index i of options is read; reading only vehicleId and
        // hasData, for example, leaves 0xffffffee.
        var mask = -1

        var vehicleId: String? = null
        var brand: String? = null
        var model: String? = null
        var status: String? = null
        var devicesAssignments: List<DeviceInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for vehicleId or hasData throws, matching their non-null types,
                    // while the other keys accept null.
                    vehicleId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("vehicleId", "vehicleId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    hasData = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasData", "hasData", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    devicesAssignments = nullableListOfDeviceInfoAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared, so all six keys were present and no
        // default is needed; this also makes the vehicleId cast below hold, since bit 0 is cleared
        // only after a non-null assignment.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return VehicleInfo(
                    vehicleId = vehicleId as String,
                    brand = brand,
                    model = model,
                    status = status,
                    hasData = hasData!!,
                    devicesAssignments = devicesAssignments
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<VehicleInfo> = this.constructorRef ?:
                    VehicleInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Locals for missing keys are passed as null or false, but their set mask bits make
            // the constructor use the property defaults instead; a missing "status", for example,
            // yields "OK". The trailing null fills the marker parameter.
            return localConstructor.newInstance(vehicleId, brand, model, status, hasData,
                    devicesAssignments, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("hasData")
        booleanAdapter.toJson(writer, value_.hasData)
        writer.name("devicesAssignments")
        nullableListOfDeviceInfoAdapter.toJson(writer, value_.devicesAssignments)
        writer.endObject()
    }
}
