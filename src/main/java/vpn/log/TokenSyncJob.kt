/*
 * Runs a chosen suspend action on an untyped target, with the caller's number picking both the
 * action and the type the target is cast to; a mismatched pair fails with ClassCastException. Some
 * actions hand back a value (an awaited result, a device id, a QuickLoginVO or null, the first
 * non-null tunnel state) and the rest give Unit. The two collect-based actions never finish while
 * their flows stay active, so they end only when the calling coroutine is cancelled.
 */
package vpn.log

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.core.DeviceIdRepositoryImpl
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.EnterCodeVM
import online.calsarex.client.android.login.EnterEmailVM
import online.calsarex.client.android.login.LoginNavCommand
import online.calsarex.client.android.login.QuickLoginUseCase
import online.calsarex.client.android.login.QuickLoginVO
import online.calsarex.client.android.login.common.CommonEnterEmailVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailVM
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.managerouting.ManageRoutingViewModel
import online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination
import online.calsarex.client.android.notice.push.AwgMessagingService
import online.calsarex.client.android.profile.presentation.settings.SettingsViewModel
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import xray.tunnel.VpnNetworkMonitor
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Runs one of several suspend blocks against [target]; [blockId] selects the block
 * and decides which type [target] is expected to have.
 */
class SuspendBlock(private val target: Any?, private val blockId: Int) {

    suspend operator fun invoke(): Any? = when (blockId) {
        // await returns the deferred's value, or rethrows its failure if it completed
        // exceptionally.
        0 -> (target as Deferred<*>).await()
        1 -> {
            (target as AppReviewUseCase).repo.setAppReviewPending(false)
            Unit
        }
        2 -> (target as DeviceIdRepositoryImpl).dataStore.getDeviceId()
        3 -> {
            val vm = target as EnterCodeVM
            // Emits OpenTgChannel, waits two seconds, then emits None to replace it, so this block
            // suspends for at least 2000 ms.
            vm._events.emit(Event.OpenTgChannel)
            delay(2000L)
            vm._events.emit(Event.None)
        }
        4 -> {
            // Does the same as block 3, but on the events of EnterEmailVM.
            val events = (target as EnterEmailVM)._events
            events.emit(Event.OpenTgChannel)
            delay(2000L)
            events.emit(Event.None)
        }
        5 -> {
            // The expiry's epoch seconds times 1000 minus the current millis gives the time left;
            // an expiry 90 s away gives about 90000, any fractional second is dropped, and a past
            // expiry gives a negative value. A failed request or an unparsable timestamp both
            // yield null through getOrNull.
            val useCase = target as QuickLoginUseCase
            // Converts the server's expiry timestamp into the milliseconds left from now
            useCase.repository.createQuickLogin()
                .mapCatching { data ->
                    QuickLoginVO(
                        data.code,
                        ZonedDateTime.parse(data.expiresAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                            .toEpochSecond() * 1000L - System.currentTimeMillis(),
                    )
                }
                .getOrNull()
        }
        6 -> {
            // Blocks 6 and 7 do the same steps on two view-model types: set guest mode, then send
            // the command that navigates to main.
            val vm = target as CommonEnterEmailVM
            vm.guestRoleUseCase.setGuestMode(true)
            vm.routeNavigator.sendNavigationCommand(LoginNavCommand.NavToMain)
            Unit
        }
        7 -> {
            val vm = target as VPNekoEnterEmailVM
            vm.guestRoleUseCase.setGuestMode(true)
            vm.routeNavigator.sendNavigationCommand(LoginNavCommand.NavToMain)
            Unit
        }
        // first suspends until a non-null state arrives and returns it; it throws
        // NoSuchElementException if the flow ends without one.
        8 -> (target as AwgUseCase).tunnelManager.tunnelState.first { it != null }
        9 -> {
            val model = target as CommonMainViewModel
            // The running tunnel is disconnected before the routing screen is opened.
            model.disconnectRunningTunnel()
            model.routeNavigator.navigateToRoute(ManageRoutingDestination.INSTANCE)
            Unit
        }
        10 -> {
            val model = target as ManageRoutingViewModel
            val dataStoreRepository = model.dataStoreRepository
            // combine emits only once both flows have produced a value, then again whenever either
            // one changes, passing the latest pair to onRoutingSettingsChanged.
            combine(
                dataStoreRepository.observeRoutingMode(),
                dataStoreRepository.observeVpnProtocolMode(),
            ) { routingMode, protocolMode -> routingMode to protocolMode }
                .collect { (routingMode, protocolMode) ->
                    model.onRoutingSettingsChanged(routingMode, protocolMode)
                }
        }
        11 -> {
            (target as AwgMessagingService).syncNoticePushSubscriptionsUseCase.sync()
            Unit
        }
        12 -> {
            val state = target as PagerState
            // Moves one page forward from the current page, so page 2 animates to page 3.
            state.animateScrollToPage(state.currentPage + 1)
        }
        13 -> {
            (target as SettingsViewModel).vpnLogsHandler.export()
            Unit
        }
        14 -> {
            // Runs until the backend flow ends or the coroutine is cancelled.
            val manager = target as TunnelManager
            // Mirrors the backend's tunnel state for as long as the scope lives
            manager.backend.tunnelState.collect { state -> manager._tunnelState.value = state }
        }
        // Does the same as block 8, but waits on the vless backend's tunnel state.
        15 -> (target as VlessConnectionCoordinator).vlessBackend.tunnelState.first { it != null }
        // join waits for the job to finish and does not rethrow that job's failure.
        16 -> (target as Job).join()
        17 -> {
            (target as NetworkDiagnostics).runProbes("export")
            Unit
        }
        else -> {
            // Any id not matched above, such as 18 or -1, lands here; it waits two seconds and
            // then expects a VpnNetworkMonitor.
            delay(2000L)
            (target as VpnNetworkMonitor).onNetworkChanged()
        }
    }
}
