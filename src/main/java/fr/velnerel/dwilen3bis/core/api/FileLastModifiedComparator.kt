/*
 * Sorts items by File.lastModified, oldest first; each item must be a File, or the cast throws
 * ClassCastException.
 */
package fr.velnerel.dwilen3bis.core.api

import java.io.File

import kotlin.comparisons.compareValues

class FileLastModifiedComparator<T> : java.util.Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as File).lastModified(), (second as File).lastModified())
    }
}
