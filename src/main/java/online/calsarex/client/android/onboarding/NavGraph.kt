/*
 * Chooses the onboarding flow, and the first screen of that flow, from the product id of the build
 * flavor. The product id is read from a navigation policy that Koin supplies.
 */
package online.calsarex.client.android.onboarding

import awg.share.product.config.ProductId
import online.calsarex.client.android.navigation.OnboardingFlow
import online.calsarex.client.android.navigation.ProductNavigationPolicy
import org.koin.java.KoinJavaComponent
import vpn.base.navigation.VpnnDestinations

/**
 * Koin resolves this lazily on first access. ProductNavigationPolicy must therefore be registered
 * before onboardingFlow or startDestination is first read.
 */
private val productNavigationPolicy by KoinJavaComponent.inject<ProductNavigationPolicy>(ProductNavigationPolicy::class.java)

val onboardingFlow: OnboardingFlow
    get() = when (productNavigationPolicy.buildFlavor.productId) {
        ProductId.NAZARSTORE_PLUS,
        ProductId.NAZARSTORE -> OnboardingFlow.DEFAULT
        ProductId.VPNEKO -> OnboardingFlow.VPNEKO
        ProductId.PEREMEN -> OnboardingFlow.PEREMEN
        ProductId.NAZARLINK -> OnboardingFlow.NAZARLINK
        ProductId.GOLOS -> OnboardingFlow.GOLOS
        ProductId.SOTKA -> OnboardingFlow.SOTKA
        ProductId.ULTA -> OnboardingFlow.ULTA
        // Products without a flow of their own get the default one.
        else -> OnboardingFlow.DEFAULT
    }

val startDestination: VpnnDestinations
    get() = when (onboardingFlow) {
        OnboardingFlow.DEFAULT -> OnboardingMagicDestination.INSTANCE
        OnboardingFlow.VPNEKO -> OnboardingVPNekoDestination.INSTANCE
        OnboardingFlow.PEREMEN -> OnboardingPeremenDestination.INSTANCE
        OnboardingFlow.NAZARLINK -> OnboardingNazarlinkDestination.INSTANCE
        OnboardingFlow.GOLOS -> OnboardingGolosDestination.INSTANCE
        OnboardingFlow.SOTKA -> OnboardingSotkaDestination.INSTANCE
        OnboardingFlow.ULTA -> OnboardingFirstDestination.INSTANCE
    }
