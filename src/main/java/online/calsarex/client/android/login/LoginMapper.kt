/*
 * Maps login replies to the app's models: an account reply to AccountInfoDomainModel, a new
 * quick-login code to the code and the milliseconds it stays valid.
 */
package online.calsarex.client.android.login

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import online.calsarex.client.android.main.data.AccountMapper
import online.calsarex.client.android.main.domain.AccountInfoDomainModel

class LoginMapper {
    fun mapFromLoginResult(response: LoginResponse): AccountInfoDomainModel = AccountMapper.map(response)

    /** The time left is the expiry (as vpn.log.SuspendBlock id 5 reads it) minus now. */
    fun mapFromQuickLoginCode(data: QuickLoginCreateData): QuickLoginVO = QuickLoginVO(
        data.code,
        ZonedDateTime.parse(data.expiresAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toEpochSecond() * 1000L -
            System.currentTimeMillis(),
    )
}
