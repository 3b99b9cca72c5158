/*
 * Stateless singleton action that dismisses the subscription-expired sheet.
 */
package online.calsarex.client.android.main.presentation.base

object MainActionDismissSubscriptionExpiredSheet : MainAction() {
    override fun equals(other: Any?): Boolean = other is MainActionDismissSubscriptionExpiredSheet

    /**
     * A fixed hash keeps equal instances hashing alike.
     */
    override fun hashCode(): Int = -681724556

    override fun toString(): String = "DismissSubscriptionExpiredSheet"
}
