/*
 * An API error the backend reports in a 4xx response: the error reason picks the kind, and payload
 * carries the update link (AppUpdateRequired) or the error's localized message.
 */
package awg.network

sealed class ApiException : Exception() {
    var payload: String? = null

    class AppUpdateRequired : ApiException()
    class InvalidInviteCode : ApiException()
    class KeyLimitExceeded : ApiException()
    class RequestDeleted : ApiException()
    class Unknown : ApiException()

    companion object {
        /** The reason is the kind's name, for example "KeyLimitExceeded"; any other gives Unknown. */
        fun parse(reason: String?): ApiException = when (reason) {
            "AppUpdateRequired" -> AppUpdateRequired()
            "InvalidInviteCode" -> InvalidInviteCode()
            "KeyLimitExceeded" -> KeyLimitExceeded()
            "RequestDeleted" -> RequestDeleted()
            else -> Unknown()
        }
    }
}
