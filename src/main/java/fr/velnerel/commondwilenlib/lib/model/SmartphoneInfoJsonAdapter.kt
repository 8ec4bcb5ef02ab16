/*
 * Converts SmartphoneInfo to and from JSON with Moshi, handing each field to a child adapter that
 * is built once in the constructor. fromJson matches each key against options by index, stores the
 * value in a local variable, and records in mask0 which fields that have defaults were seen. If
 * all of them were present, it calls the primary constructor. Otherwise it looks up the
 * defaults-aware constructor by reflection and caches it in constructorRef. toJson writes all
 * fourteen keys in a fixed order, whatever order the input had.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartphoneInfoJsonAdapter(
   moshi: Moshi
) : JsonAdapter<SmartphoneInfo>() {
  /**
   * The position of each name in this list is the index that selectName returns, so reordering it
   * means renumbering the when branches in fromJson and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("free_space", "os", "os_version",
      "os_custom_version", "model_name", "model", "realm_size", "app", "pair", "sdk", "fota",
      "diagnostic", "screen_monitoring", "file_list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "free_space")

  /**
   * Non-null String adapter shared by os and the five other required string fields; fromJson turns
   * a JSON null read through it into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "os")

  private val appInfoAdapter: JsonAdapter<AppInfo> = moshi.adapter(AppInfo::class.java, emptySet(),
      "app")

  private val nullablePairInfoAdapter: JsonAdapter<PairInfo?> = moshi.adapter(PairInfo::class.java,
      emptySet(), "pair")

  private val nullableSdkInfosAdapter: JsonAdapter<SdkInfos?> = moshi.adapter(SdkInfos::class.java,
      emptySet(), "sdk")

  private val nullableFotaInfoAdapter: JsonAdapter<FotaInfo?> = moshi.adapter(FotaInfo::class.java,
      emptySet(), "fota")

  /**
   * Builds the parameterized List<Diagnostic> type so that Moshi reads and writes each element
   * with its Diagnostic adapter.
   */
  private val nullableListOfDiagnosticAdapter: JsonAdapter<List<Diagnostic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Diagnostic::class.java), emptySet(),
      "diagnostic")

  private val nullableListOfScreenMonitoringAdapter: JsonAdapter<List<ScreenMonitoring>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScreenMonitoring::class.java),
      emptySet(), "screen_monitoring")

  private val nullableFileListAdapter: JsonAdapter<FileList?> = moshi.adapter(FileList::class.java,
      emptySet(), "file_list")

  @Volatile
  private var constructorRef: Constructor<SmartphoneInfo>? = null

  /**
   * The capacity 36 is the 21 characters of the prefix, plus 14 for SmartphoneInfo, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SmartphoneInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): SmartphoneInfo {
    var localFreeSpace: String? = null
    var localOs: String? = null
    var localOsVersion: String? = null
    var localOsCustomVersion: String? = null
    var localModelName: String? = null
    var localModel: String? = null
    var localRealmSize: String? = null
    var localApp: AppInfo? = null
    var localPair: PairInfo? = null
    var localSdk: SdkInfos? = null
    var localFota: FotaInfo? = null
    var localDiagnostic: List<Diagnostic>? = null
    var localScreenMonitoring: List<ScreenMonitoring>? = null
    var localFileList: FileList? = null
    reader.beginObject()
    // Starts with every bit set. Reading a field that has a default clears the bit at its
    // constructor parameter position: free_space 0, os 1, pair 8 through file_list 13. A bit still
    // set at the end means that field was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue has to follow skipName so the reader moves past the whole unknown value,
          // nested objects included, before it reads the next name.
          reader.skipValue()
        }
        0 -> {
          localFreeSpace = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null is stored and still clears the bit, so null is passed rather
          // than the default for free_space.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // os rejects an explicit null, but unlike the other required strings it has a mask bit,
          // so leaving it out falls back to its default instead of failing.
          localOs = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("os", "os", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // Required strings here have no mask bit: a JSON null throws unexpectedNull right away,
        // and absence throws missingProperty once the object is built. In every branch, a repeated
        // key overwrites the earlier value.
        2 -> localOsVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("os_version", "os_version", reader)
        3 -> localOsCustomVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("os_custom_version", "os_custom_version", reader)
        4 -> localModelName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("model_name", "model_name", reader)
        5 -> localModel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("model", "model", reader)
        6 -> localRealmSize = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realm_size", "realm_size", reader)
        7 -> localApp = appInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("app", "app", reader)
        8 -> {
          localPair = nullablePairInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          localSdk = nullableSdkInfosAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          localFota = nullableFotaInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          localDiagnostic = nullableListOfDiagnosticAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          localScreenMonitoring = nullableListOfScreenMonitoringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          localFileList = nullableFileListAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffc0fc is -1 with bits 0, 1 and 8–13 cleared, which means every field with a default was
    // present. Example: a body without fota leaves bit 10 set, giving 0xffffc4fc, so the
    // reflective branch runs instead.
    if (mask0 == 0xffffc0fc.toInt()) {
      // This branch is reached only when bit 1 was cleared, so os was read and was already checked
      // for null at read time; the cast cannot see a null.
      @Suppress("UNCHECKED_CAST")
      return SmartphoneInfo(
          free_space = localFreeSpace,
          os = localOs as String,
          os_version = localOsVersion ?: throw Util.missingProperty("os_version", "os_version",
              reader),
          os_custom_version = localOsCustomVersion ?: throw
              Util.missingProperty("os_custom_version", "os_custom_version", reader),
          model_name = localModelName ?: throw Util.missingProperty("model_name", "model_name",
              reader),
          model = localModel ?: throw Util.missingProperty("model", "model", reader),
          realm_size = localRealmSize ?: throw Util.missingProperty("realm_size", "realm_size",
              reader),
          app = localApp ?: throw Util.missingProperty("app", "app", reader),
          pair = localPair,
          sdk = localSdk,
          fota = localFota,
          diagnostic = localDiagnostic,
          screen_monitoring = localScreenMonitoring,
          file_list = localFileList
      )
    } else {
      // The signature is the fourteen field types followed by an Int mask and
      // DEFAULT_CONSTRUCTOR_MARKER, matching the constructor Kotlin provides for calls that omit
      // default arguments.
      @Suppress("DEPRECATION", "UNCHECKED_CAST")
      val localConstructor: Constructor<SmartphoneInfo> = constructorRef ?:
          SmartphoneInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, AppInfo::class.java, PairInfo::class.java, SdkInfos::class.java,
          FotaInfo::class.java, List::class.java, List::class.java, FileList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // mask0 is passed unchanged, so each set bit makes that parameter take its declared default
      // and the null in its slot is ignored; the trailing null fills the marker argument.
      return localConstructor.newInstance(
          localFreeSpace,
          localOs,
          localOsVersion ?: throw Util.missingProperty("os_version", "os_version", reader),
          localOsCustomVersion ?: throw Util.missingProperty("os_custom_version",
              "os_custom_version", reader),
          localModelName ?: throw Util.missingProperty("model_name", "model_name", reader),
          localModel ?: throw Util.missingProperty("model", "model", reader),
          localRealmSize ?: throw Util.missingProperty("realm_size", "realm_size", reader),
          localApp ?: throw Util.missingProperty("app", "app", reader),
          localPair,
          localSdk,
          localFota,
          localDiagnostic,
          localScreenMonitoring,
          localFileList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SmartphoneInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null-valued entries are written through the nullable adapters, and the writer's
    // serializeNulls setting decides whether they appear in the output.
    writer.beginObject()
    writer.name("free_space")
    nullableStringAdapter.toJson(writer, value_.free_space)
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("os_version")
    stringAdapter.toJson(writer, value_.os_version)
    writer.name("os_custom_version")
    stringAdapter.toJson(writer, value_.os_custom_version)
    writer.name("model_name")
    stringAdapter.toJson(writer, value_.model_name)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("realm_size")
    stringAdapter.toJson(writer, value_.realm_size)
    writer.name("app")
    appInfoAdapter.toJson(writer, value_.app)
    writer.name("pair")
    nullablePairInfoAdapter.toJson(writer, value_.pair)
    writer.name("sdk")
    nullableSdkInfosAdapter.toJson(writer, value_.sdk)
    writer.name("fota")
    nullableFotaInfoAdapter.toJson(writer, value_.fota)
    writer.name("diagnostic")
    nullableListOfDiagnosticAdapter.toJson(writer, value_.diagnostic)
    writer.name("screen_monitoring")
    nullableListOfScreenMonitoringAdapter.toJson(writer, value_.screen_monitoring)
    writer.name("file_list")
    nullableFileListAdapter.toJson(writer, value_.file_list)
    writer.endObject()
  }
}
