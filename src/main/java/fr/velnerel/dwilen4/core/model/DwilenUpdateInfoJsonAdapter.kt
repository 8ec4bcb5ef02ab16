/*
 * Moshi adapter that reads and writes DwilenUpdateInfo as a JSON object with the keys link,
 * version and bootloader, where bootloader nests another DwilenUpdateInfo. fromJson requires link
 * and version and keeps a bit mask of whether bootloader appeared. If it appeared, the plain
 * constructor is used. Otherwise a reflected constructor that takes the mask is looked up once and
 * cached, so Kotlin applies that parameter's default. toJson writes all three keys every time.
 */
package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DwilenUpdateInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DwilenUpdateInfo>() {
    /**
     * selectName returns the index in this order (0 link, 1 version, 2 bootloader), or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "version",
        "bootloader")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "link")

    private val nullableDwilenUpdateInfoAdapter: JsonAdapter<DwilenUpdateInfo?> =
        moshi.adapter(DwilenUpdateInfo::class.java, emptySet(), "bootloader")

    /**
     * Volatile so that a constructor found on one thread is visible to other threads; concurrent
     * first calls may each do the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenUpdateInfo>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("DwilenUpdateInfo").append(')') }

    override fun fromJson(reader: JsonReader): DwilenUpdateInfo {
        var link: String? = null
        var version: String? = null
        // All bits set means no defaulted parameter has been read yet; a cleared bit marks one
        // that was read.
        var mask0 = -1
        var bootloader: DwilenUpdateInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link", reader)
                }
                1 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                }
                2 -> {
                    // Note: This has a nullable result type, so we've overwritten bootloader's
                    // type, but leave the name alone.
                    bootloader = nullableDwilenUpdateInfoAdapter.fromJson(reader)
                    // Clears bit 2 (value 4), the third constructor parameter: -1 becomes -5,
                    // which is 0xfffffffb. An explicit JSON null also clears it, so null replaces
                    // the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when bootloader was read, so every parameter already has a value; a repeated
        // key just overwrites the earlier value.
        if (mask0 == 0xfffffffb.toInt()) {
            link = link ?: throw Util.missingProperty("link", "link", reader)
            version = version ?: throw Util.missingProperty("version", "version", reader)

            return DwilenUpdateInfo(
                link = link,
                version = version,
                bootloader = bootloader
            )
        } else {
            // The signature is link, version, bootloader, the mask and a marker; the final null
            // argument fills the marker slot.
            val localConstructor = constructorRef ?:
                    DwilenUpdateInfo::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, DwilenUpdateInfo::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            return localConstructor.newInstance(
                link ?: throw Util.missingProperty("link", "link", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                bootloader,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DwilenUpdateInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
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
