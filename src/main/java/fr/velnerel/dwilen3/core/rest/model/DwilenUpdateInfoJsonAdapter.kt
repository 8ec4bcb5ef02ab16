/*
 * Converts DwilenUpdateInfo to and from a JSON object with the keys "link", "version" and
 * "bootloader". The bootloader value is another DwilenUpdateInfo, read and written by an adapter
 * for the same type. fromJson accepts the keys in any order and records in a bit mask whether the
 * defaulted bootloader parameter was seen. That mask decides between calling the plain constructor
 * and a cached reflective one; toJson writes the three keys in a fixed order.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DwilenUpdateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DwilenUpdateInfo>() {

    @Volatile
    private var constructorRef: Constructor<DwilenUpdateInfo>? = null

    /**
     * selectName returns a key's index in this list, 0 to 2, which the when in fromJson switches
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "version", "bootloader")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")
    private val nullableDwilenUpdateInfoAdapter: JsonAdapter<DwilenUpdateInfo?> = moshi.adapter(DwilenUpdateInfo::class.java, emptySet(), "bootloader")

    override fun toString(): String = "GeneratedJsonAdapter(${"DwilenUpdateInfo"})"

    override fun fromJson(reader: JsonReader): DwilenUpdateInfo {
        // Starts with every bit set, and only bit 2 (value 4) is ever cleared, when "bootloader"
        // is read; a set bit tells the synthetic constructor to use that parameter's default.
        var mask: Int = -1

        var link: String? = null
        var version: String? = null
        var bootloader: DwilenUpdateInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for link or version throws here, while an absent key
                    // is only reported after the whole object has been read.
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                }
                1 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }
                2 -> {
                    bootloader = nullableDwilenUpdateInfoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with bit 2 cleared, so this branch runs only when "bootloader"
        // appeared, even if its value was null.
        if (mask == 0xfffffffb.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DwilenUpdateInfo(
                link = link ?: throw Util.missingProperty("link", "link", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                bootloader = bootloader,
            )
        } else {
            // Reached when "bootloader" is absent: the mask is still -1 and is passed with a null
            // marker, so the constructor fills in defaults.
            val localConstructor: Constructor<DwilenUpdateInfo> = this.constructorRef ?:
                    DwilenUpdateInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, DwilenUpdateInfo::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                link ?: throw Util.missingProperty("link", "link", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                bootloader,
                mask,
                null
            )
        }
    }

    /**
     * Rejects null rather than writing it, and always emits link, version and bootloader in that
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: DwilenUpdateInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("bootloader")
        nullableDwilenUpdateInfoAdapter.toJson(writer, value_.bootloader)
        writer.endObject()
    }
}
