/*
 * Manages the app's private files directory as a cache with two fixed subfolders, file/ and
 * updates/. checkDir creates both up front, and getDir resolves and creates one on demand while
 * rejecting any other name. createFile either writes a zero-filled file of a given size or sets
 * the length of a path. dump logs the tree for debugging, and getCacheDir is the one place that
 * picks the root, here filesDir.
 */
package fr.velnerel.dwilen2.core.lib.util

import android.content.Context

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

import org.apache.commons.lang3.StringUtils

object CacheUtilities {
    val TAG = "utilities.cache"

    fun dump(context: Context) {
        val cache = getCacheDir(context)

        Logger.v(TAG, "------ App cache ------")
        dump(cache, 1)
        Logger.v(TAG, "-----------------------")
    }

    /**
     * A directory that is empty or cannot be listed prints nothing, not even its name. Each level
     * adds one space, so level 1 puts the root at column zero and its files one space in.
     */
    fun dump(directory: File, level: Int) {
        val files: Array<File>? = directory.listFiles()

        if (files != null && files.isNotEmpty()) {
            Logger.v(TAG, "| ${StringUtils.repeat(" ", level - 1)}⌊ ${directory.name}")
            for (file in files) {
                if (file.isDirectory) {
                    dump(file, level + 1)
                } else {
                    Logger.v(TAG, "| ${StringUtils.repeat(" ", level)}⌊ ${file.name}${if (!file.isDirectory) " - ${file.length()} bytes" else ""}")
                }
            }
        }
    }

    private fun getCacheDir(context: Context): File {
        return context.filesDir
    }

    fun checkDir(context: Context): Boolean {
        try {
            // If the root is not writable, no subfolder is created and false is returned. Any
            // exception from getDir is logged and also gives false.
            if (getCacheDir(context).canWrite()) {
                getDir(context, Folders.FILE)
                getDir(context, Folders.UPDATES)
                return true
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return false
    }

    @Throws(IOException::class)
    fun getDir(context: Context, dir: String): File {
        // Checked by string equality, so callers must pass the Folders constants exactly, trailing
        // slash included.
        if (dir != Folders.FILE && dir != Folders.UPDATES) {
            throw IllegalStateException("Unsupported directory")
        }
        val dirFile = File(getCacheDir(context), dir)

        // mkdir creates only the last level, so this relies on the root directory already
        // existing.
        if (!dirFile.exists() && !dirFile.mkdir()) {
            throw IOException("Unable to create dir: " + dirFile.absolutePath)
        }
        return dirFile
    }

    @Throws(IOException::class, CacheFileExistException::class)
    fun createFile(folder: File, filename: String, extension: String, size: Long): File {
        // Fails before writing anything when a file with the same name is already in the folder.
        val file = getFile(folder, filename, extension)
        if (null != file && file.exists()) {
            throw CacheFileExistException()
        }

        val newFile = File(folder, filename + extension)
        // The whole content is built in memory as zeros, and size is narrowed with toInt, so it
        // must fit in an Int.
        IOUtilities.writeFile(newFile, ByteArray(size.toInt()))
        Logger.d(TAG, "created file (" + size + " bytes) " + newFile.absolutePath)
        return newFile
    }

    @Throws(IOException::class)
    fun createFile(file: File, size: Long) {
        // Mode rw creates the file if absent and grows or truncates it to size without writing
        // data; use closes it even on failure.
        RandomAccessFile(file, "rw").use { f -> f.setLength(size) }
    }

    fun getFile(folder: File, filename: String, extension: String): File? {
        for (file in folder.listFiles()) {
            // Matches the exact joined name: filename a with extension .bin finds a.bin, so the
            // extension must carry its dot.
            if (file.name == filename + extension) {
                return file
            }
        }
        return null
    }

    class CacheFileExistException : Exception()

    object Folders {
        val FILE = "file/"
        val UPDATES = "updates/"
    }
}
