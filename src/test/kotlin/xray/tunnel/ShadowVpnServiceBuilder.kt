/*
 * Test stand-in for the device's VPN interface: the framework's VpnService.Builder parses addresses
 * with an Android-only InetAddress method and asks the system for a TUN device, neither of which a
 * JVM has. Addresses, routes and DNS servers are taken as given; establish() hands out one end of a
 * pipe as the interface.
 */
package xray.tunnel

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(VpnService.Builder::class)
class ShadowVpnServiceBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder

    @Implementation
    fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.createPipe()[0]
}
