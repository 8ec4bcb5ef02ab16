/*
 * Converts VehicleInfo to and from JSON with Moshi. fromJson matches keys by their position in
 * options and records each key it meets by clearing one bit of a mask. When all six keys were met
 * it calls the primary constructor; otherwise it passes the mask to a cached reflective
 * constructor so that absent properties keep their Kotlin defaults. toJson writes all six names in
 * a fixed order.
 */
package fr.velnerel.dwilen4.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.velnerel.dwilen4.core.model.DeviceInfo
import java.lang.reflect.Constructor

class VehicleInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleInfo>() {
  /**
   * The position in this list is the index that selectName returns, so it must stay in step with
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "brand", "model",
      "status", "hasData", "devicesAssignments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vehicleId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasData")

  private val nullableListOfDeviceInfoAdapter: JsonAdapter<List<DeviceInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceInfo::class.java),
      emptySet(), "devicesAssignments")

  /**
   * Filled lazily on the first object with missing keys; Volatile publishes it to other threads,
   * and a racing lookup only yields the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleInfo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VehicleInfo").append(')') }

  override fun fromJson(reader: JsonReader): VehicleInfo {
    var vehicleId: String? = null
    var brand: String? = null
    var model: String? = null
    var status: String? = null
    // Starts false rather than null because reflection cannot pass null to the primitive boolean
    // parameter; the value is ignored while its mask bit stays set.
    var hasData: Boolean? = false
    var devicesAssignments: List<DeviceInfo>? = null
    // All bits set means every property is still absent. Example: JSON with only vehicleId and
    // brand leaves mask0 as ~0x3, so model, status ("OK"), hasData (true) and devicesAssignments
    // take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vehicleId = stringAdapter.fromJson(reader)
          if (vehicleId == null) {
            throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
          }
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          // An explicit null still clears the bit, so status becomes null instead of the default
          // "OK".
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          hasData = booleanAdapter.fromJson(reader)
          if (hasData == null) {
            throw Util.unexpectedNull("hasData", "hasData", reader)
          }
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          devicesAssignments = nullableListOfDeviceInfoAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six properties were present in the JSON
    if (mask0 == 0x3f.inv()) {
      return VehicleInfo(
        vehicleId = vehicleId as String,
        brand = brand,
        model = model,
        status = status,
        hasData = hasData!!,
        devicesAssignments = devicesAssignments
      )
    } else {
      // Matches the synthetic defaults constructor: the six properties, the Int mask and a marker
      // parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VehicleInfo> = this.constructorRef ?:
          VehicleInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        vehicleId,
        brand,
        model,
        status,
        hasData,
        devicesAssignments,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleInfo?) {
    if (value_ == null) {
      // Nullable VehicleInfo values need the nullSafe() wrapper.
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
