/*
 * Reads and writes SdkInfos as a JSON object with the keys dwilen, beacon and support. Reading
 * records each matched key's value and clears its bit in an int mask, skipping unknown keys. With
 * all three keys present the class is constructed directly; otherwise a cached reflective
 * constructor gets the mask so missing properties keep their defaults. Writing always emits the
 * three keys in that order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SdkInfosJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SdkInfos>() {
    /**
     * Index order here drives both the branch taken in fromJson and the mask bit cleared, so the
     * two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dwilen",
            "beacon",
            "support")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dwilen")

    @Volatile
    private var constructorRef: Constructor<SdkInfos>? = null

    override fun fromJson(reader: JsonReader): SdkInfos {
        var dwilen: String? = null
        var beacon: String? = null
        var support: String? = null
        // Bits 0 to 2 stand for dwilen, beacon and support. Example: only "beacon" present clears
        // bit 1, giving 0xfffffffd, which differs from 0xfffffff8, so the reflective path supplies
        // defaults for the other two.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dwilen = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    beacon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    support = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffff8.toInt()) {
            SdkInfos(
                    dwilen = dwilen,
                    beacon = beacon,
                    support = support
            )
        } else {
            // The lookup signature is the three Strings, an int mask and the marker type; it runs
            // once, and constructorRef keeps the result for later reads.
            val localConstructor: Constructor<SdkInfos> = this.constructorRef ?:
                    SdkInfos::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(dwilen,
                    beacon,
                    support,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SdkInfos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dwilen")
        nullableStringAdapter.toJson(writer, value_.dwilen)
        writer.name("beacon")
        nullableStringAdapter.toJson(writer, value_.beacon)
        writer.name("support")
        nullableStringAdapter.toJson(writer, value_.support)
        writer.endObject()
    }

    /**
     * Capacity 30 equals the output length: 21 prefix characters, 8 for SdkInfos, 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("SdkInfos").append(')')
    }
}
