/*
 * Fixed email source that always returns the same hardcoded support address.
 */
package fr.brasano.support.core.dataSource.email

object DefaultSupportEmailDataSource : SupportEmailDataSource {

    private const val SUPPORT_MAIL_BDC = "support.bdc@mail.example"
    private const val SUPPORT_MAIL_IDEAL_DRIVER = "support.idealdriver@mail.example"
    private const val SUPPORT_MAIL_IDEAL_TESTER = "support.idealtester@mail.example"
    private const val SUPPORT_MAIL_GENERIC = "support3@mail.example"

    /**
     * Returns the first address constant regardless of caller or context.
     */
    override fun getSupportEmailAddress(): String {
        return SUPPORT_MAIL_BDC
    }

}
