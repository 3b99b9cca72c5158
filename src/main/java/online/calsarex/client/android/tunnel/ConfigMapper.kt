/*
 * Parses AmneziaWG config text (wg-quick form) into the tunnel library's Config.
 */
package online.calsarex.client.android.tunnel

import java.io.BufferedReader
import java.io.StringReader
import org.amnezia.awg.config.Config

class ConfigMapper {
    fun parseConfig(raw: String): Config = Companion.parseConfig(raw)

    companion object {
        fun parseConfig(raw: String): Config = Config.parse(BufferedReader(StringReader(raw)))
    }
}
