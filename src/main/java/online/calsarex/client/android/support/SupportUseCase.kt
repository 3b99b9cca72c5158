/*
 * What the support screens ask for: the FAQ (topics mapped to screen items), the contact
 * details of the support screen with the id of the app report sent to the backend, the user's
 * e-mail and the device and connection details that go into the Chatwoot link.
 */
package online.calsarex.client.android.support

import awg.share.data_store.DataStoreRepository
import awg.share.remoteconfig.RemoteConfigRepository
import java.util.Locale
import one.golos.client.android.R
import online.calsarex.client.android.support.data.SupportRepository
import online.calsarex.client.android.support.domain.FaqTopicsMapper
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import vpn.core.ContextUtils

class SupportUseCase(
    private val repository: SupportRepository,
    private val faqTopicsMapper: FaqTopicsMapper,
    private val dataStoreRepository: DataStoreRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val contextUtils: ContextUtils,
) {
    data class Faq(val description: String, val items: List<CommonFaqScreenState.FaqCategory>)

    data class SupportModel(
        val squareIconType: Int?,
        val backgroundRes: Int?,
        val isChatwootSupportActive: Boolean,
        val chatwoot: String,
        val appReportId: String?,
        val supportEmail: String,
        val supportText: String,
        val supportLinkText: String,
    )

    /** The FAQ in the device language (the repository falls back to the default file). */
    suspend fun loadFaq(): Result<Faq> =
        repository.getFaqConfig(Locale.getDefault().language)
            .map { Faq("", faqTopicsMapper.map(it)) }

    /** Sends an app report for the selected server; its id goes into the Chatwoot link. */
    suspend fun initState(serverId: String?): SupportModel {
        val info = getSupportInfo()
        val reportId = repository
            .postSupportRequest("deviceId=${info.deviceId}; serverId=$serverId")
            .getOrNull()?.appReportId
        val chatwoot = contextUtils.context.getString(R.string.request_support_support_url)
        return SupportModel(
            squareIconType = null,
            backgroundRes = null,
            isChatwootSupportActive = chatwoot.isNotBlank(),
            chatwoot = chatwoot,
            appReportId = reportId,
            supportEmail = "",
            supportText = contextUtils.context.getString(R.string.request_support_code_flow_button_message),
            supportLinkText = contextUtils.context.getString(R.string.request_support_navigate_to_chatwoot_button_label),
        )
    }

    suspend fun getUserEmail(): String? = dataStoreRepository.getLoginData()?.user?.email

    suspend fun getSupportInfo(): SupportData {
        val peer = dataStoreRepository.getPeerAddress()
        return SupportData(
            bot = remoteConfigRepository.remoteConfig.getString("tg_key_bot"),
            deviceId = dataStoreRepository.getDeviceId(),
            serverIP = peer?.serverIP,
            clientIP = peer?.clientIP,
        )
    }
}
