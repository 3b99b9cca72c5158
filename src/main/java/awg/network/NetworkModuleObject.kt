/*
 * The DNS resolver of the network module (Koin's okhttp3.Dns): the system resolver.
 */
package awg.network

import java.net.InetAddress
import okhttp3.Dns

class NetworkModuleObject : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
