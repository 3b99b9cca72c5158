/*
 * Mapper handed to AuthFacadeImpl for sessions; the facade builds AuthSession itself.
 */
package online.calsarex.client.android.core.auth

class AuthSessionMapper
