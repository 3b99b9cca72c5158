/*
 * Mapper handed to AuthFacadeImpl for account data; the facade builds AuthAccount itself.
 */
package online.calsarex.client.android.core.auth

class AuthAccountMapper
