/*
 * An Android countdown with one-second ticks, shared by the tunnel's free time and several login
 * screens. The constructor stores ownerClass and owner. onTick and onFinish branch on ownerClass
 * and cast owner to the matching type, then write the whole seconds left into that type's state
 * flow. When the free-time timer runs out, it also stops the tunnel.
 */
package online.calsarex.client.android.tunnel

import android.os.CountDownTimer
import android.widget.Toast

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.update

import one.golos.client.android.R

import online.calsarex.client.android.login.EnterCodeVM
import online.calsarex.client.android.login.QuickLoginViewModel
import online.calsarex.client.android.login.common.CommonEnterCodeVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeVM

import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLogEvent

class TunnelTimer : CountDownTimer {
    // 0: free time of TunnelManager; 1..4: code / login timers of the matching view model
    private val ownerClass: Int
    /**
     * Its runtime type must match ownerClass, or the casts in onTick and onFinish throw
     * ClassCastException.
     */
    private val owner: Any

    constructor(tunnelManager: TunnelManager, freeTimeMs: Long) : super(freeTimeMs, 1000) {
        this.ownerClass = 0
        this.owner = tunnelManager
    }

    /**
     * Any ownerClass outside 0..3 falls to the VPNekoEnterCodeVM branches.
     */
    constructor(millisInFuture: Long, viewModel: ViewModel, ownerClass: Int) : super(millisInFuture, 1000) {
        this.ownerClass = ownerClass
        this.owner = viewModel
    }

    override fun onTick(millisUntilFinished: Long) {
        when (ownerClass) {
            // Seconds are truncated, so 59,999 ms left shows 59.
            0 -> {
                (owner as TunnelManager)._countDownTimer.update {
                    (millisUntilFinished / 1000).toInt()
                }
            }

            1 -> {
                val finishedSeconds = millisUntilFinished / 1000
                (owner as EnterCodeVM)._uiState.update {
                    it.copy(
                        retryCounter = finishedSeconds.toInt(),
                    )
                }
            }

            // This owner takes the value in counter rather than a code lifetime field.
            2 -> {
                val finishedSeconds = millisUntilFinished / 1000
                (owner as QuickLoginViewModel)._uiState.update {
                    it.copy(
                        counter = finishedSeconds.toInt(),
                    )
                }
            }

            3 -> {
                val finishedSeconds = millisUntilFinished / 1000

                (owner as CommonEnterCodeVM)._uiState.update {
                    it.copy(
                        resendCodeTimer = finishedSeconds.toInt(),
                    )
                }
            }
            else -> {
                val finishedSeconds = millisUntilFinished / 1000

                (owner as VPNekoEnterCodeVM)._uiState.update {
                    it.copy(
                        resendCodeTimer = finishedSeconds.toInt(),
                    )
                }
            }
        }
    }

    override fun onFinish() {
        when (ownerClass) {
            // Logs the allowance back in minutes (1,800,000 ms gives 30) and shows a toast. It
            // then calls setState with DOWN and null, which passes both guards, so the backend
            // goes down and this timer is cancelled.
            0 -> {
                val tunnelManager = owner as TunnelManager
                tunnelManager.vpnLog.info(
                    VpnLogEvent.USR_FREE_TIME_EXPIRED,
                    "free_min" to tunnelManager.freeTimeMs / 1000 / 60
                )
                Toast.makeText(
                    tunnelManager.ctxUtils.ctx,
                    R.string.free_time_is_over,
                    Toast.LENGTH_LONG
                ).show()
                tunnelManager.setState(VpnTunnelState.DOWN, null)
            }

            // Ticks stop short of zero, so the finish sets the lifetime to 0 itself.
            1 -> {
                (owner as EnterCodeVM)._uiState.update {
                    it.copy(
                        retryCounter = 0
                    )
                }
            }

            // the quick login timer does nothing when it runs out
            2 -> {}

            3 -> {
                (owner as CommonEnterCodeVM)._uiState.update {
                    it.copy(
                        resendCodeTimer = 0,
                    )
                }
            }

            else -> {
                (owner as VPNekoEnterCodeVM)._uiState.update {
                    it.copy(
                        resendCodeTimer = 0,
                    )
                }
            }
        }
    }
}
