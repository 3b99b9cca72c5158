/*
 * Subscription kind shown on the common main screen.
 */
package online.calsarex.client.android.main.presentation.base

enum class Subscription {
    FREE,
    PREMIUM,
    EXPIRED,
}
