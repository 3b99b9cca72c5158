/*
 * Builds the referral program card only when remote config enables the program and a request id is
 * stored. The config JSON is decoded first, then the invite link is fetched for that id, and the
 * title, subtitle and sharing text are localized for the current language. A null return means
 * there is nothing to show. A failed Result means the fetch or the assembly step threw.
 */
package online.calsarex.client.android.profile.domain

import awg.share.LanguageStore
import online.calsarex.client.android.core.ReferralProgramConfigModel
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.profile.data.ReferralProgramRepository
import vpn.util.resolveLocalizedText

class GetReferralProgramUseCase(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val languageStore: LanguageStore,
    private val authFacade: AuthFacadeImpl,
    private val referralProgramRepository :ReferralProgramRepository
) {

    suspend fun execute(): Result<ReferralProgramData?>? {
        // A missing or malformed config string is treated like a disabled program, so it yields
        // null rather than an error.
        val config = (try {
            remoteConfigRepository.json.decodeFromString<ReferralProgramConfigModel>(
                remoteConfigRepository.remoteConfig.getString("referral_program_config")
            )
        } catch (e: Exception) {
            null
        }) ?: return null

        if (!config.isEnabled)
            return null
        val requestId = authFacade.dataStoreRepository.getUserId()
        if (requestId.isNullOrBlank())
            return null
        val inviteResultFromApi = referralProgramRepository.getInviteLink(requestId)
        if (inviteResultFromApi.isFailure)
            // Passes on the repository's exception, and falls back to a bare Throwable only when
            // none is attached.
            return Result.failure(inviteResultFromApi.exceptionOrNull()?:Throwable())
        return runCatching {
            val inviteResult = inviteResultFromApi.getOrThrow()
            val inviteCode = inviteResult.inviteCode
            val inviteLink = inviteResult.inviteLink
            val language = languageStore.getLanguage()
            // Placeholders are replaced as literal text, so the template "Code {invite_code}" with
            // invite code ABC becomes "Code ABC".
            ReferralProgramData(
                ProfileText.Literal(
                    resolveLocalizedText(
                        language,
                        config.localizedTitle
                    )
                ),
                ProfileText.Literal(
                    resolveLocalizedText(
                        language,
                        config.localizedSubtitle
                    )
                ),
                inviteCode,
                inviteLink,
                resolveLocalizedText(
                    language,
                    config.localizedSharingTextTemplate
                ).replace("{invite_code}", inviteCode).replace("{sharing_link}", inviteLink)
            )
        }
    }
}
