/*
 * Abstraction yielding a non-null support email address; implementations decide its source.
 */
package fr.brasano.support.core.dataSource.email

interface SupportEmailDataSource {
    fun getSupportEmailAddress(): String
}
