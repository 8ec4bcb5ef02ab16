/*
 * Throwable subtype without a message, recognised only by its type when caught.
 */
package fr.velnerel.dwilen4.core.ble.tasks

class IndexOfChunkNotContiguousException: Throwable() {
}
