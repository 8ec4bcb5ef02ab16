/*
 * Converts DwilenUpdateInfo to and from JSON, where bootloader is itself a DwilenUpdateInfo. A
 * nested bootloader object is therefore decoded through the adapter Moshi returns for the same
 * type, and the nesting depth follows the JSON. link and version are required and stay out of the
 * mask; their absence is reported after the object ends. Only bootloader, which defaults to null,
 * is tracked by a bit.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DwilenUpdateInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DwilenUpdateInfo>() {
    /**
     * The order here gives the selectName indices 0, 1 and 2 matched below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "link", "version",
        "bootloader"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "link"
    )

    private val nullableDwilenUpdateInfoAdapter: JsonAdapter<DwilenUpdateInfo?> =
        moshi.adapter<DwilenUpdateInfo?>(
            DwilenUpdateInfo::class.java,
            emptySet(), "bootloader"
        )

    /**
     * Constructor that also takes the mask, looked up and cached on first use when bootloader is
     * absent.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenUpdateInfo>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DwilenUpdateInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenUpdateInfo? {
        var mask = -1
        var link: String? = null
        var version: String? = null
        var bootloader: DwilenUpdateInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for link or version fails here with unexpectedNull, while an
                // absent key is caught after the loop by missingProperty.
                0 -> link = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("link", "link", reader)

                1 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)

                // Reading bootloader clears bit 2, even when its value is an explicit null; no
                // other key touches the mask.
                2 -> {
                    bootloader = nullableDwilenUpdateInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffb means the bootloader key was present, so the primary constructor
        // can receive it directly. For example, {"link":"a/b.bin","version":"2"} never clears bit
        // 2, so the mask stays -1 and the reflective path lets bootloader take its default of
        // null.
        if (mask == 0xfffffffb.toInt()) {
            return DwilenUpdateInfo(
                link ?: throw Util.missingProperty("link", "link", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                bootloader
            )
        } else {
            var constructorRef = constructorRef
            if (constructorRef == null) {
                constructorRef = DwilenUpdateInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, DwilenUpdateInfo::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            }
            // link and version are checked before the call, so a missing one throws instead of
            // reaching the constructor; the trailing null fills the marker parameter.
            return constructorRef!!.newInstance(
                    link ?: throw Util.missingProperty("link", "link", reader),
                    version ?: throw Util.missingProperty("version", "version", reader),
                    bootloader,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DwilenUpdateInfo?) {
        // Null input throws rather than being written; wrap this adapter with nullSafe() when null
        // output is needed.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("bootloader")
        // A null bootloader is handed to the nullable adapter, and whether it appears as null or
        // is omitted follows the writer's serializeNulls setting.
        nullableDwilenUpdateInfoAdapter.toJson(writer, value_.bootloader)
        writer.endObject()
    }
}
