package xray.tunnel

import kotlinx.coroutines.flow.first

/** Suspends until the hev tunnel manager reports that it is no longer running. */
internal suspend fun XrayVpnService.awaitHevStopped() = hevTunnelManager.isRunning.first { !it }

/** Suspends until the hev tunnel manager reports that it is running. */
internal suspend fun XrayVpnService.awaitHevRunning() = hevTunnelManager.isRunning.first { it }
