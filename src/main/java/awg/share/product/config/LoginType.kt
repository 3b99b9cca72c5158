/*
 * How a product signs in: by request id with an e-mail code, or with a static AWG config.
 */
package awg.share.product.config

sealed interface LoginType {
    data object RequestIdEmailOtp : LoginType

    data object StaticAwgConfig : LoginType
}
