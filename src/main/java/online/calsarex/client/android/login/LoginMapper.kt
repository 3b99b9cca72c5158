/*
 * Maps login replies to the app's models: an account reply to AccountInfoDomainModel, a new
 * quick-login code to the code and the milliseconds it stays valid.
 */
package online.calsarex.client.android.login

import online.calsarex.client.android.main.data.AccountMapper
import online.calsarex.client.android.main.domain.AccountInfoDomainModel

class LoginMapper {
    fun mapFromLoginResult(response: LoginResponse): AccountInfoDomainModel = AccountMapper.map(response)

    fun mapFromQuickLoginCode(data: QuickLoginCreateData): QuickLoginVO = QuickLoginVO(data.code, data.expiresInSeconds * 1000)
}
