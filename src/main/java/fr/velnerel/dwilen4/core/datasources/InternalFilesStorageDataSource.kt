/*
 * Manages files under the app's private files directory, resolving each relative path by appending
 * it to that directory. It can create, look up, check and delete files, and can copy an
 * InputStream into a file with Okio. A write that produces no bytes fails with one shared
 * Throwable.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import okio.buffer
import okio.sink
import okio.source

class InternalFilesStorageDataSource(val context: Context) {
    public val internalFilePath: String = context.filesDir.absolutePath
    companion object {
        /**
         * One instance is thrown on every failure, so its stack trace is the one captured when the
         * companion was initialised.
         */
        val failToWriteInFile = Throwable("Fail to write data in file")
    }

    /**
     * Parent directories are created first; returns null when the file already exists, because
     * createNewFile then returns false.
     */
    public fun createFile(path: String): File? {
        val filePath: String = "$internalFilePath/$path"
        val file = File(filePath)

        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        return if (file.createNewFile()) {
            file
        } else {
            null
        }
    }

    public fun getFileAtPathIfExist(path: String): File? {
        val filePath: String = "$internalFilePath/$path"
        val file = File(filePath)
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    public fun fileExistAtPath(path: String): Boolean {
        val filePath: String = "$internalFilePath/$path"
        val file = File(filePath)
        return file.exists()
    }

    public fun writeDataToPath(path: String, dataInputStream: InputStream) {
        val filePath: String = "$internalFilePath/$path"
        val file = File(filePath)

        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        // The result is ignored: an existing file is reused, and the non-appending sink below
        // truncates it.
        file.createNewFile()

        // Both use blocks close their buffers, and closing the source also closes the caller's
        // input stream.
        dataInputStream.source().buffer().use { source ->
            file.sink().buffer().use { sink ->
                val bytesWritten = sink.writeAll(source).also { sink.flush() }
                // An empty input stream makes writeAll return 0, so the write throws even though
                // the file was created.
                if (bytesWritten <= 0 || file.length() <= 0) {
                    throw failToWriteInFile
                }
            }
        }
    }

    /**
     * Throws FileNotFoundException for a missing file; otherwise returns whether File.delete
     * succeeded.
     */
    public fun deleteFileAtPath(path: String): Boolean {
        if (fileExistAtPath(path)) {
            val filePath: String = "$internalFilePath/$path"
            val file = File(filePath)
            return file.delete()
        } else {
            throw FileNotFoundException("File $internalFilePath/$path not found")
        }
    }

    public fun writeFileToPath(file: File, path: String) {
    }

}
