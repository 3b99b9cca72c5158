/*
 * Tears the engine down with the descriptor, config file and epoch captured at stop time, then
 * stops the service for the start request recorded then.
 */
package xray.tunnel

import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Body of [XrayVpnService.stopVpn]: tears the engine down, then stops the service for
 * [startIdAtStop].
 */
internal suspend fun XrayVpnService.stopVpnBody(
    pfd: ParcelFileDescriptor?,
    hevConfig: File,
    epochAtStop: Long,
    reason: String,
    startIdAtStop: Int,
) {
    tearDownEngine(pfd, hevConfig, epochAtStop, reason)
    stopSelf(startIdAtStop)
}
