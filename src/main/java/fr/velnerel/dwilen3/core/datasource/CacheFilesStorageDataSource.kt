/*
 * Reads, writes and deletes files at relative paths under the app's cache directory, joining each
 * path to cacheDir with "/". createFile and writeDataToPath create missing parent folders first.
 * writeDataToPath copies a stream into a file with Okio and throws if nothing was written.
 * deleteFileAtPath throws FileNotFoundException when the file is absent.
 */
package fr.velnerel.dwilen3.core.datasource

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source

class CacheFilesStorageDataSource(val context: Context) {

    companion object {
        /**
         * One shared instance is thrown each time, so its stack trace shows where it was created,
         * not where it was thrown.
         */
        val failToWriteInFile: Throwable = Throwable("Fail to write data in file")
    }

    val cacheFilePath: String = context.cacheDir.absolutePath

    fun createFile(path: String, override: Boolean = false): File? {
        if (override) {
            getFileAtPathIfExist(path)?.delete()
        }

        val file = File(cacheFilePath + "/" + path)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        // createNewFile returns false when the file already exists, so without override an
        // existing path yields null.
        return if (!file.createNewFile()) null else file
    }

    fun getFileAtPathIfExist(path: String): File? = File(cacheFilePath + "/" + path).run {
        if (exists()) this else null
    }

    fun fileExistAtPath(path: String): Boolean = File(cacheFilePath + "/" + path).exists()

    fun writeDataToPath(path: String, dataInputStream: InputStream) {
        File(cacheFilePath + "/" + path).run {
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            createNewFile()

            dataInputStream.source().buffer().use { source ->
                sink().buffer().use { sink: BufferedSink ->
                    val length = sink.writeAll(source)
                    // Push buffered bytes to the file before checking its size
                    sink.flush()

                    // An empty input stream copies 0 bytes and throws here, leaving an empty file
                    // on disk.
                    if (length <= 0 || this.length() <= 0) {
                        throw failToWriteInFile
                    }
                }
            }
        }
    }

    fun writeFileToPath(file: File, path: String) {

    }

    fun deleteFileAtPath(path: String): Boolean{
        if(!fileExistAtPath(path)){
            throw FileNotFoundException("File $cacheFilePath/$path not found")
        }
        return File(cacheFilePath + "/" + path).delete()
    }


}
