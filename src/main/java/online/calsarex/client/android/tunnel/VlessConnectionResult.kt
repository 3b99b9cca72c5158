/*
 * Outcome of VlessConnectionCoordinator.connect: the tunnel reached Connected, the subscription has
 * expired, or the config or the connection failed.
 */
package online.calsarex.client.android.tunnel

enum class VlessConnectionResult { Connected, SubscriptionExpired, Failed }
