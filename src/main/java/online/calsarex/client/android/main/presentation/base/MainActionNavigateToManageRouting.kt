/*
 * Stateless singleton action that asks to navigate to routing management.
 */
package online.calsarex.client.android.main.presentation.base

object MainActionNavigateToManageRouting : MainAction() {
    /**
     * The type check alone decides equality, which matches the constant hash below.
     */
    override fun equals(other: Any?): Boolean = other is MainActionNavigateToManageRouting

    override fun hashCode(): Int = -527027192

    override fun toString(): String = "NavigateToManageRouting"
}
