/*
 * How a connect picks its config: RESPECT_SERVER follows the account, OVERRIDE_SERVER always takes
 * the anonymous config (an ad reward or an active Google Play purchase).
 */
package online.calsarex.client.android.main.domain

enum class LocalAccess {
    RESPECT_SERVER,
    OVERRIDE_SERVER,
}
