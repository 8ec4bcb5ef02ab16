/*
 * Orders files oldest-modified first; missing files report 0 and sort earliest.
 */
package fr.velnerel.dwilen2.core.api

import java.io.File
import java.util.Comparator

class LastModifiedComparator : Comparator<File> {
    override fun compare(o: File, o1: File): Int {
        return o.lastModified().compareTo(o1.lastModified())
    }
}
