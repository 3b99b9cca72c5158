/*
 * Drives the quick-login screen: it fetches a login code, shows it with a seconds countdown, and
 * polls the server until the login is confirmed or the countdown reaches zero. Screen state (url,
 * code, counter) flows through _uiState, and one-off signals go through _events. refreshLoginCode
 * starts in init and repeats fetch-and-poll for up to five rounds. A confirmed login sends
 * NavToMain, while a failed fetch shows a generic error and a toast. The timer callbacks and
 * startPooling share the counter, and polling runs only while it is positive.
 */
package online.calsarex.client.android.login

import android.os.CountDownTimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import awg.share.LocalizationContextUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import one.golos.client.android.R

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.navigation.NavCommand

import vpn.core.ContextUtils

class QuickLoginViewModel(
    val routeNavigator: LoginNavigator,
    private val useCase: QuickLoginUseCase,
    private val contextUtils: ContextUtils,
    private val localizationContextUtils: LocalizationContextUtils
) : ViewModel() {

    /**
     * A counter of -1 means no countdown has been published for the current code yet.
     */
    val _uiState = MutableStateFlow(QuickLoginState("", "", -1))
    val uiState = _uiState.asStateFlow()

    private val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    private var timer: CountDownTimer? = null

    init {
        _uiState.update { it.copy(url = useCase.remoteConfig.remoteConfig.getString("quick_login_url")) }

        viewModelScope.launch {
            refreshLoginCode()
        }
    }

    fun onAction(action: QuickLoginAction) {
        when (action) {
            QuickLoginAction.OpenTgChannel -> openTgChannel()
            QuickLoginAction.OpenSupportFeature -> routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupportFaqScreen)
            QuickLoginAction.NavToEmail -> routeNavigator.sendNavigationCommand(LoginNavCommand.NavToEmail)
        }
    }

    fun openTgChannel() {
        viewModelScope.launch {
            _events.value = Event.OpenTgChannel
            // Replaced by None after two seconds, so a later tap sends it again.
            delay(2000L)
            _events.value = Event.None
        }
    }

    override fun onCleared() {
        timer?.cancel()
        super.onCleared()
    }

    private suspend fun refreshLoginCode() {
        // a fresh code is requested up to 5 times while login is not confirmed
        var attempt = 0
        while (attempt < 5) {
            // Resetting the counter before each fetch means a round never starts from the previous
            // round's countdown value.
            _uiState.update { it.copy(counter = -1) }
            val code = withContext(Dispatchers.IO) {
                useCase.repository.createQuickLogin().getOrNull()?.let { useCase.mapper.mapFromQuickLoginCode(it) }
            }
            if (code != null) {
                _uiState.update { it.copy(code = code.code) }
                // Ticks once per second with whole seconds truncated, so 59500 ms left shows 59.
                // onFinish sets 0, which ends polling.
                timer = object : CountDownTimer(code.timeLeftMs, 1_000) {
                    override fun onTick(millisUntilFinished: Long) {
                        _uiState.update { it.copy(counter = (millisUntilFinished / 1_000).toInt()) }
                    }

                    override fun onFinish() {
                        _uiState.update { it.copy(counter = 0) }
                    }
                }.start()

                // This wait lets the timer publish a positive counter before startPooling reads
                // it. While the counter is still -1, the poll loop would return null at once.
                delay(5_000)

                if (startPooling() != null) {
                    timer?.cancel()
                    routeNavigator.sendNavigationCommand(LoginNavCommand.NavToMain)
                    return
                }
            } else {
                _uiState.update { it.copy(code = localizationContextUtils.getProductStringWithNewContext(R.string.error_generic)) }

                _events.value = Event.Toast(R.string.error_failed_get_login_code)
                return
            }
            attempt++
        }
    }

    private suspend fun startPooling(): AccountInfoDomainModel? {
        var result: AccountInfoDomainModel? = null
        // Each pass checks the current code, and a failed or empty check waits 5 more seconds.
        // With a 60-second code, checks run at roughly 55, 50 … 5 seconds left, about 11 in all.
        while (_uiState.value.counter > 0) {
            result = useCase.checkLoginStatus(_uiState.value.code).getOrNull()
            // TODO: handle errors

            if (result != null) break

            // code is not ready after 5sec and timeout is not met
            delay(5_000)
        }
        // null means the countdown ended without confirmation, so refreshLoginCode moves on to
        // fetch a new code.
        return result
    }
}
