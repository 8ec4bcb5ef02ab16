/*
 * Abstraction yielding a non-null support phone number as a string.
 */
package fr.brasano.support.core.dataSource.phone

interface SupportPhoneDataSource {
    fun getSupportPhoneNumber(): String
}
