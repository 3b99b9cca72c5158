/*
 * Holds the JSON format the stored magic config (VpnConfig) is written and read with.
 */
package online.calsarex.client.android.core.auth

import kotlinx.serialization.json.Json

class MagicConfigMapper(val json: Json)
