/*
 * Creates, checks, writes and deletes files under the app's private files directory, resolving
 * every relative path against filesDir. Writes stream an InputStream into the file through okio
 * buffers.
 */
package fr.velnerel.dwilen3.core.datasource

import android.content.Context

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

import okio.buffer
import okio.sink
import okio.source

class InternalFilesStorageDataSource(val context: Context) {

    val internalFilePath: String = context.filesDir.absolutePath

    /**
     * Creates missing parent directories, then returns the new file, or null when a file already
     * exists at that path.
     */
    fun createFile(path: String): File? {
        val file = File("$internalFilePath/$path")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return if (file.createNewFile()) {
            file
        } else {
            null
        }
    }

    fun getFileAtPathIfExist(path: String): File? {
        val file = File("$internalFilePath/$path")
        return if (!file.exists()) {
            null
        } else {
            file
        }
    }

    fun fileExistAtPath(path: String): Boolean {
        return File("$internalFilePath/$path").exists()
    }

    fun writeFileToPath(file: File, path: String){
    }

    /**
     * Unlike createFile, this overwrites an existing file: the result of createNewFile is ignored,
     * and the okio sink truncates the file before writing.
     */
    fun writeDataToPath(path: String, dataInputStream: InputStream) {
        val file = File("$internalFilePath/$path")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        file.createNewFile()

        dataInputStream.source().buffer().use { source ->
            file.sink().buffer().use {
                // An empty input stream or an empty resulting file throws the shared
                // failToWriteInFile instance.
                // Flushed first: the sink's buffer holds the last bytes, so a small file reads empty
                if (it.writeAll(source).also { _ -> it.flush() } <= 0 || file.length() <= 0) {
                    throw failToWriteInFile
                }
            }
        }
    }


    /**
     * A missing file throws FileNotFoundException rather than returning false; false means
     * File.delete itself failed, for example on a non-empty directory.
     */
    fun deleteFileAtPath(path: String): Boolean {
        return if (!fileExistAtPath(path)) {
            throw FileNotFoundException("File $internalFilePath/$path not found")
        } else {
            File("$internalFilePath/$path").delete()
        }
    }

    companion object {
        /**
         * One shared instance, so callers can recognise this failure by identity; its stack trace
         * is the one captured when the companion was initialised.
         */
        val failToWriteInFile: Throwable = Throwable("Fail to write data in file")
    }
}
