/*
 * Backs the support screen. On creation it reads the selected server once, asks the support use
 * case for the screen's settings and publishes them as a read-only state flow. UI events come in
 * through onAction. Each event either toggles the QR dialog flag in that state, navigates back, or
 * hands off to the system through an email intent or a browser link built from state fields. The
 * Chatwoot link depends on loadState having finished, because until then its address and payload
 * are empty strings.
 */
package online.calsarex.client.android.support.presentation.support

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import awg.share.data_store.DataStoreRepository
import awg.share.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import one.golos.client.android.R
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.navigation.SupportNavigator
import vpn.core.ContextUtils
import vpn.uikit.view.ScreenEvent
import androidx.compose.ui.text.AnnotatedString

class CommonSupportVM(
    val routeNavigator: SupportNavigator,
    private val useCase: SupportUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val contextUtils: ContextUtils
) : ViewModel() {

    /**
     * Placeholder state with empty strings and null resources, shown until loadState replaces it.
     */
    private val _uiState = MutableStateFlow(value = CommonSupportScreenState(
            squareIconType = null,
            backgroundRes = null,
            isChatwootSupportActive = false,
            isSupportDialogVisible = false,
            chatwoot = "",
            chatwootPayload = "",
            supportEmail = "",
            supportText = "",
            supportLinkText = ""
        )
    )

    val uiState = _uiState.asStateFlow()

    init {
        // Loading from init means each instance queries the repositories exactly once, with no
        // retry or refresh path.
        loadState()
    }

    private fun loadState() {
        viewModelScope.launch(Dispatchers.IO) {
            // first() takes only the current value, so later server changes don't reload the
            // screen. When no server is selected, a null id is passed to initState.
            val serverId = dataStoreRepository.selectedServerFlow.first()?.id
            val model = useCase.initState(serverId = serverId)
            val info = useCase.getSupportInfo()
            val payload = buildChatwootPayload(model.appReportId)
            _uiState.update {
                // A fresh state is built instead of copying the old one, so the dialog flag goes
                // back to hidden; a QR dialog opened before loading finished will close.
                CommonSupportScreenState(
                    squareIconType = model.squareIconType,
                    backgroundRes = model.backgroundRes,
                    isSupportDialogVisible = false,
                    isChatwootSupportActive = model.isChatwootSupportActive,
                    chatwoot = model.chatwoot,
                    chatwootPayload = payload,
                    supportEmail = model.supportEmail,
                    supportText = model.supportText,
                    supportLinkText = model.supportLinkText,
                    bot = info.bot,
                    deviceId = info.deviceId,
                    // The sent report's id is the support code; without one, the device and
                    // connection details of the payload are the debug info to copy.
                    code = model.appReportId,
                    debugData = payload,
                )
            }
        }
    }

    // Query string passed to the Chatwoot page: device id plus whatever user and connection info is known.
    private suspend fun buildChatwootPayload(appReportId: String?): String {
        val email = useCase.getUserEmail()
        val data = useCase.getSupportInfo()
        var payload = "deviceId=" + data.deviceId
        if (email != null) {
            payload = "$payload&email=${Uri.encode(email, "@")}"
        }
        val clientIP = data.clientIP
        if (clientIP != null) {
            payload = "$payload&clientIP=$clientIP"
        }
        val serverIP = data.serverIP
        if (serverIP != null) {
            payload = "$payload&serverIP=$serverIP"
        }
        if (appReportId != null) {
            return "$payload&appReportId=$appReportId"
        }
        return payload
    }

    fun onAction(action: SupportAction) {
        when (action) {
            SupportAction.BackAction -> {
                // Back first closes an open QR dialog; only a second back leaves the screen.
                if (_uiState.value.isSupportDialogVisible) {
                    _uiState.update { it.copy(isSupportDialogVisible = false) }
                } else {
                    viewModelScope.launch() {
                        routeNavigator.navigateBack()
                    }
                }
            }

            SupportAction.OpenQRCode -> {
                _uiState.update { it.copy(isSupportDialogVisible = true) }
            }

            is SupportAction.OpenEmailClient -> {
                with(contextUtils.context) {
                    // ACTION_SENDTO with the given URI asks for a messaging app. The new-task flag
                    // allows the start from a context that is not an Activity.
                    val intent = Intent(Intent.ACTION_SENDTO, action.emailUri.toUri())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no app handles the intent, startActivity throws; the catch turns any
                    // exception into a short toast instead of a crash.
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast
                            .makeText(this, R.string.error_missing_email_client, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            SupportAction.OpenChatwoot -> {
                with(_uiState.value) {
                    // The payload is appended unencoded after "?". For example, chatwoot "X" with
                    // payload "deviceId=7" opens "X?deviceId=7", and an empty payload leaves a
                    // trailing "?".
                    val chatwootUrl = "$chatwoot?$chatwootPayload"
                    contextUtils.openLinkInBrowser(chatwootUrl)
                }
            }

            // The phone screen's intents and the TV screen's events lead to the actions above.
            CommonSupportScreenIntent.BackButtonClick, ScreenEvent.OnBackClick -> onAction(SupportAction.BackAction)
            CommonSupportScreenIntent.NavigateToChatwootSupport -> onAction(SupportAction.OpenChatwoot)
            CommonSupportScreenIntent.NavigateToEmailSupport -> onAction(SupportAction.OpenEmailClient(_uiState.value.supportEmailUri))
            CommonSupportScreenIntent.NavigateToTelegramSupport -> contextUtils.openLinkInBrowser("https://t.me/" + _uiState.value.bot)
            ScreenEvent.OnDismissDialog -> _uiState.update { it.copy(isSupportDialogVisible = false) }
            is ScreenEvent.OnCopyClick -> action.clipboard.setText(AnnotatedString(with(_uiState.value) { code ?: debugData ?: deviceId }))
            is ScreenEvent.OnLinkSupportClick -> contextUtils.openLinkInBrowser(action.url)
        }
    }
}
