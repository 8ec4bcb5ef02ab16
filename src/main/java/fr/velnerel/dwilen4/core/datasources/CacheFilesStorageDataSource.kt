/*
 * Creates, checks, writes and deletes files under the app's cache directory, taking every path
 * relative to cacheDir, so "logs/a.txt" resolves to "<cacheDir>/logs/a.txt". Creating and writing
 * first make any missing parent directories.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

import okio.buffer
import okio.sink
import okio.source

class CacheFilesStorageDataSource(val context: Context) {
    val cacheFilePath: String = context.cacheDir.absolutePath

    /**
     * With override the existing file is deleted first; without it, createNewFile returns false
     * for an existing file and the result is null.
     */
    fun createFile(path: String, override: Boolean = false): File? {
        if (override) {
            getFileAtPathIfExist(path)?.delete()
        }
        val file = File("${cacheFilePath}/$path")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        if (file.createNewFile().not()) {
            return null
        }
        return file
    }

    fun getFileAtPathIfExist(path: String): File? {
        val file = File("${cacheFilePath}/$path")
        if (file.exists().not()) {
            return null
        }
        return file
    }

    fun fileExistAtPath(path: String): Boolean {
        val file = File("${cacheFilePath}/$path")
        return file.exists()
    }

    fun writeFileToPath(file: File, path: String) {

    }

    fun writeDataToPath(path: String, dataInputStream: InputStream) {
        val file = File("${cacheFilePath}/$path")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        file.createNewFile()
        // Both streams are closed by use, and the sink truncates any earlier content; an empty
        // input writes 0 bytes and ends in failToWriteInFile.
        dataInputStream.source().buffer().use { source ->
            file.sink().buffer().use { sink ->
                val written = sink.writeAll(source)
                sink.flush()
                if (written <= 0 || file.length() <= 0) {
                    throw failToWriteInFile
                }
            }
        }
    }

    fun deleteFileAtPath(path: String) :Boolean{
        // A missing file raises FileNotFoundException instead of returning false, so false can
        // only come from File.delete itself.
        if (!fileExistAtPath(path)) {
            throw FileNotFoundException("File ${cacheFilePath}/$path not found")
        }
        val file = File("${cacheFilePath}/$path")
        return file.delete()
    }


    companion object {
        /**
         * Every failed write throws this one shared instance, so its stack trace is the one
         * recorded when the companion was initialised.
         */
        val failToWriteInFile = Throwable("Fail to write data in file")
    }
}
