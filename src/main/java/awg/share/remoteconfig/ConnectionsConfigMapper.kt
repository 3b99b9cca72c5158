/*
 * Holds the Json used to decode the "vpn_connections_android" list of ConnectionConfigDTO.
 */
package awg.share.remoteconfig

import kotlinx.serialization.json.Json

class ConnectionsConfigMapper(val json: Json)
