/*
 * Singleton phone source returning one fixed support number on every call.
 */
package fr.brasano.support.core.dataSource.phone

object DefaultSupportPhoneDataSource : SupportPhoneDataSource {

    private const val SUPPORT_PHONE_BDC = "0800000000"

    override fun getSupportPhoneNumber(): String {
        return SUPPORT_PHONE_BDC
    }

}
