/*
 * Shared by the AWG connection service and the xray VPN service for their "vpnn service
 * notification" channel: remembers whether that channel has been created in this process.
 */
package online.calsarex.client.android.tunnel

class AwgXrayNotificationFactory {
    @Volatile var channelCreated: Boolean = false
}
