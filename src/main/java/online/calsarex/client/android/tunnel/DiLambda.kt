@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class)

/*
 * Serves as one Function2 that either builds a dependency from a Koin Scope or renders a small
 * composable, with classId choosing which. Factory branches read p1 as the Scope and resolve each
 * constructor argument by type, using a string qualifier only for the two VpnBackend lookups.
 * Composable branches read p1 as the composer, and most of them also read p2 as the changed-flags
 * Int. Branches 7 to 13 construct the same types as tunnelModule and xrayNotificationModule, so
 * argument order and qualifiers must stay in step with those definitions. Nothing is cached here:
 * each call builds a new object or emits its UI again.
 */
package online.calsarex.client.android.tunnel

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import awg.feature.smartrouting.domain.SmartRoutingUseCase
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.remoteconfig.RemoteConfigRepository
import awg.share.vectorResource

import io.ktor.client.HttpClient

import kotlinx.serialization.json.Json

import one.golos.client.android.R

import online.calsarex.client.android.changeserver.domain.ChangeServerUseCaseImpl
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.logging.ConfigLogger
import online.calsarex.client.android.managerouting.domain.SelectiveRoutingUseCase
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.uikit.brand.BrandImages
import online.calsarex.client.android.uikit.brand.BrandImagesKt
import online.calsarex.client.android.uikit.buttonText
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import online.calsarex.client.android.uikit.compose.ColorSchemeKt
import online.calsarex.client.android.uikit.compose.GetViewModelKt
import online.calsarex.client.android.uikit.compose.IconKt
import online.calsarex.client.android.uikit.compose.ImageKt
import online.calsarex.client.android.uikit.compose.OffsetKt
import online.calsarex.client.android.uikit.compose.RowKt
import online.calsarex.client.android.uikit.compose.SizeKt
import online.calsarex.client.android.uikit.compose.TextKt
import online.calsarex.client.android.uikit.compose.Trace
import online.calsarex.client.android.uikit.compose.TypographyKt
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import online.calsarex.client.android.uikit.view.HeaderKt
import online.calsarex.client.android.vlesskey.data.VlessKeyApi
import online.calsarex.client.android.vlesskey.domain.VlessKeyUseCase

import org.amnezia.awg.backend.GoBackend
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

import vpn.core.ContextUtils
import vpn.core.tunnel.VpnBackend
import vpn.log.LogContext
import vpn.log.NetworkDiagnostics
import vpn.log.VpnLog
import vpn.uikit.view.LoadingPlaceholder
import vpn.uikit.view.TVLoadingPlaceholder

/**
 * Общий класс для фабрик Koin и composable-лямбд; нужная выбирается по [classId].
 */
class DIKtExternalSyntheticLambda1(val classId: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that drops its first argument; only the second value becomes classId
     * and selects the branch.
     */
    constructor(unusedId: Int, classId: Int) : this(classId)

    /**
     * Dispatches on classId, and the caller must pass the argument kinds its branch expects: each
     * cast throws ClassCastException on a mismatch, for example when a Scope is handed to a
     * composable branch. Factory branches ignore p2, and branches 0, 8 and 13 ignore both
     * arguments.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> ConfigMapper()
        1 -> {
            // Each resolve passes a null qualifier and null parameters, so every dependency is
            // looked up by its class alone and the result is cast back to that class.
            val scope = p1 as Scope
            CommonSupportVM(
                scope.get<Any?>(SupportNavigator::class, null, null) as SupportNavigator,
                scope.get<Any?>(SupportUseCase::class, null, null) as SupportUseCase,
                scope.get<Any?>(RemoteConfigRepository::class, null, null) as RemoteConfigRepository,
                scope.get<Any?>(DataStoreRepository::class, null, null) as DataStoreRepository,
                scope.get<Any?>(ContextUtils::class, null, null) as ContextUtils,
            )
        }
        2 -> {
            val scope = p1 as Scope
            // Takes the ContextUtils from the client util package, not the vpn.core one that
            // CommonSupportVM receives; the fully qualified names are what keep the two types
            // apart.
            CommonFaqVM(
                scope.get<Any?>(SupportNavigator::class, null, null) as SupportNavigator,
                scope.get<Any?>(SupportUseCase::class, null, null) as SupportUseCase,
                scope.get<Any?>(ChangeServerUseCaseImpl::class, null, null) as ChangeServerUseCaseImpl,
                scope.get<Any?>(GuestRoleUseCase::class, null, null) as GuestRoleUseCase,
                scope.get<Any?>(ProductCapabilitiesImpl::class, null, null) as ProductCapabilitiesImpl,
                scope.get<Any?>(TunnelManager::class, null, null) as TunnelManager,
                scope.get<Any?>(
                    online.calsarex.client.android.util.ContextUtils::class, null, null,
                ) as online.calsarex.client.android.util.ContextUtils,
            )
        }
        3 -> {
            val composer = p1 as GapComposer
            // Ignores p2 and always passes Updater.updateChangedFlags(1) as the placeholder's
            // changed value, so flags from the caller never reach it; branch 4 does the same for
            // the tariff card placeholder.
            composer.compose(Updater.updateChangedFlags(1)) { LoadingPlaceholder() }
            Unit
        }
        4 -> {
            val composer = p1 as GapComposer
            composer.compose(Updater.updateChangedFlags(1)) { TVLoadingPlaceholder() }
            Unit
        }
        5 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            // Runs the body only when shouldExecute agrees. It passes the low bit of changed and
            // whether the low two bits differ from 2: changed = 2 gives 0 and false, changed = 3
            // gives 1 and true, and changed = 0 gives 0 and true. Branches 6 and 14 to 25 repeat
            // this gate.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                composer.compose(196608) { BottomSheetDefaults.DragHandle() }
            } else {
                // When the body is skipped, skipToGroupEnd moves the composer past this group, so
                // the content emitted earlier stays in place instead of being emitted again.
                composer.skipToGroupEnd()
            }
            Unit
        }
        6 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Loads the close drawable as a painter. The resulting icon is 20 in size and
                // tinted with the scheme's onBackground color, copied with 0.5 as its alpha, so it
                // follows theme changes.
                val painter = Trace.painterResource(R.drawable.ic_close, composer, 0)
                val tint = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                    .copy(alpha = 0.5f)
                IconKt.Icon_ww6aTOc(
                    painter,
                    null,
                    SizeKt.size_3ABfNKs(Modifier.Companion, 20.0f),
                    tint,
                    composer,
                    440,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        7 -> {
            val scope = p1 as Scope
            // Builds GoBackend from the Context in the scope, matching the GoBackend(get())
            // definition in tunnelModule.
            GoBackend(scope.get<Any?>(Context::class, null, null) as Context)
        }
        // Constructs VpnnTunnel with no dependencies; the single wrapper in tunnelModule is what
        // makes it one shared instance, not this branch.
        8 -> VpnnTunnel()

        9 -> {
            val scope = p1 as Scope
            // Arguments follow the monitor's constructor order: backend, tunnel, VpnLog,
            // LogContext, NetworkDiagnostics. tunnelModule passes five unlabelled get() calls, so
            // both places depend on each parameter's type to pick the right instance.
            AwgTunnelMonitor(
                scope.get<Any?>(GoBackend::class, null, null) as GoBackend,
                scope.get<Any?>(VpnnTunnel::class, null, null) as VpnnTunnel,
                scope.get<Any?>(VpnLog::class, null, null) as VpnLog,
                scope.get<Any?>(LogContext::class, null, null) as LogContext,
                scope.get<Any?>(NetworkDiagnostics::class, null, null) as NetworkDiagnostics,
            )
        }

        10 -> {
            val scope = p1 as Scope
            // Needs an AwgTunnelMonitor, so resolving the adapter also resolves the monitor.
            // Through the single definitions in tunnelModule, the monitor shares the same
            // GoBackend and VpnnTunnel that this adapter receives.
            AwgBackendAdapter(
                scope.get<Any?>(GoBackend::class, null, null) as GoBackend,
                scope.get<Any?>(VpnnTunnel::class, null, null) as VpnnTunnel,
                scope.get<Any?>(VpnLog::class, null, null) as VpnLog,
                scope.get<Any?>(AwgTunnelMonitor::class, null, null) as AwgTunnelMonitor,
                scope.get<Any?>(LogContext::class, null, null) as LogContext,
            )
        }

        11 -> {
            val scope = p1 as Scope
            // This qualifier must equal the named("vpn-backend-awg") string in tunnelModule, where
            // AwgBackendAdapter is bound as VpnBackend; any difference makes the VpnBackend lookup
            // fail.
            val qualifier = StringQualifier("vpn-backend-awg")
            // Uses the core RemoteConfigRepository, a different type from the
            // awg.share.remoteconfig one given to CommonSupportVM.
            TunnelManager(
                scope.get<Any?>(VpnBackend::class, qualifier, null) as VpnBackend,
                scope.get<Any?>(
                    online.calsarex.client.android.util.ContextUtils::class, null, null,
                ) as online.calsarex.client.android.util.ContextUtils,
                scope.get<Any?>(
                    online.calsarex.client.android.core.RemoteConfigRepository::class, null, null,
                ) as online.calsarex.client.android.core.RemoteConfigRepository,
                scope.get<Any?>(AuthFacadeImpl::class, null, null) as AuthFacadeImpl,
                scope.get<Any?>(LogContext::class, null, null) as LogContext,
                scope.get<Any?>(VpnLog::class, null, null) as VpnLog,
            )
        }

        12 -> {
            val scope = p1 as Scope
            // Resolves VpnBackend under the vless qualifier, the same string tunnelModule passes
            // for VlessConnectionCoordinator; this is a separate binding from the awg one.
            val qualifier = StringQualifier("vpn-backend-vless")
            VlessConnectionCoordinator(
                scope.get<Any?>(VpnBackend::class, qualifier, null) as VpnBackend,
                scope.get<Any?>(VlessKeyUseCase::class, null, null) as VlessKeyUseCase,
                scope.get<Any?>(ConfigLogger::class, null, null) as ConfigLogger,
                scope.get<Any?>(LogContext::class, null, null) as LogContext,
                scope.get<Any?>(VpnLog::class, null, null) as VpnLog,
            )
        }

        // Like branches 0 and 8, builds its object with no dependencies and ignores both
        // arguments.
        13 -> AwgXrayNotificationFactory()
        14 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Shows the connection dialog title with TextAlign.Center, while branch 15 shows the
                // description with TextAlign.Justify. Branches 24 and 25 repeat these two exactly, so
                // editing one pair leaves the other unchanged.
                TextKt.Text_Nvy7gAk(
                    GetViewModelKt.productString(R.string.connection_dialog_title, composer, 0),
                    null, 0L, 0L, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 261118,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        15 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                TextKt.Text_Nvy7gAk(
                    GetViewModelKt.productString(R.string.connection_dialog_description, composer, 0),
                    null, 0L, 0L, null, null, 0L, TextAlign.Justify, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 261118,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        16 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Paints the support drawable; branch 18 draws the profile icon with the same
                // arguments but takes its drawable from LocalBrandImages.
                IconKt.Icon_ww6aTOc(
                    Trace.painterResource(R.drawable.ic_top_bar_support, composer, 0),
                    null,
                    null,
                    0L,
                    composer,
                    56,
                    12,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        17 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Строка: иконка Telegram и подпись виджета
                val companion = Modifier.Companion
                // The height of 30 is set before the padding of 6 on every side, so the padding
                // falls inside that height: 30 - 6 - 6 leaves 18 for the row's content.
                val modifier = OffsetKt.padding_qDBjuR0(
                    SizeKt.height_3ABfNKs(companion, 30.0f),
                    6.0f,
                    6.0f,
                    6.0f,
                    6.0f,
                )
                val horizontal = Alignment.CenterHorizontally
                // Children sit 2 apart as a group centered horizontally by the alignment, and
                // each is centered vertically.
                val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                    Arrangement.spacedBy(Dp(2.0f), horizontal),
                    Alignment.CenterVertically,
                    composer,
                    54,
                )
                // The composite key hash, the current locals and the materialized modifier are
                // captured before the node starts, then written into it by the Updater calls
                // below.
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val localsScope = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // Creates a new layout node when inserting for the first time and reuses the
                // existing one on recomposition. The node opened here is closed by
                // composer.end(true) after the label, so both calls must stay paired.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, localsScope, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The tg_icon image gets 4 as its third padding value, the end side, so the gap to
                // the label is that 4 plus the row's spacing of 2, which is 6.
                ImageKt.Image(
                    Trace.painterResource(R.drawable.tg_icon, composer, 0),
                    "tg icon",
                    OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 4.0f, 0.0f, 11),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    440,
                    120,
                )
                // The label takes its color from the scheme's onTertiary and its style from the
                // client typography helper applied to LocalTypography.
                val label = GetViewModelKt.productString(R.string.profile_telegram_widget_label, composer, 0)
                val buttonText = composer.composeValue { (composer.consume(TypographyKt.LocalTypography) as Typography).buttonText }
                TextKt.Text_Nvy7gAk(
                    label,
                    null,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onTertiary,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, buttonText,
                    composer, 0, 0, 131066,
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        18 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Takes the profile drawable from LocalBrandImages instead of a fixed resource, so
                // the icon changes with whichever BrandImages the surrounding composition
                // provides.
                IconKt.Icon_ww6aTOc(
                    Trace.painterResource(
                        (composer.consume(BrandImagesKt.LocalBrandImages) as BrandImages).topBarProfile,
                        composer,
                        0,
                    ),
                    null,
                    null,
                    0L,
                    composer,
                    56,
                    12,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        19 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Passes Color.Unspecified as the tint, which in Compose's Icon leaves the
                // drawable's own colors untinted; branch 20 does the same for the profile icon.
                IconKt.Icon_ww6aTOc(
                    Trace.painterResource(R.drawable.ic_nazarlink_top_bar_support, composer, 0),
                    null,
                    null,
                    Color.Unspecified,
                    composer,
                    3128,
                    4,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        20 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                IconKt.Icon_ww6aTOc(
                    Trace.painterResource(R.drawable.ic_nazarlink_top_bar_profile, composer, 0),
                    null,
                    null,
                    Color.Unspecified,
                    composer,
                    3128,
                    4,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        21 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Tints with a fixed Color built from a long literal instead of a theme color, so
                // this icon ignores the color scheme; branch 23 draws the same drawable tinted
                // with the scheme's tertiary color.
                IconKt.Icon_ww6aTOc(
                    Trace.painterResource(R.drawable.ic_vpneko_top_bar_support, composer, 0),
                    null,
                    null,
                    Color(4294967295L),
                    composer,
                    3128,
                    4,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        22 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Uses the ImageVector overload and loads the back arrow through vectorResource.
                // The icon is left untinted with Color.Unspecified and carries a content
                // description for accessibility.
                IconKt.Icon_ww6aTOc_2(
                    vectorResource(R.drawable.ic_back, composer),
                    "back icon",
                    null,
                    Color.Unspecified,
                    composer,
                    3120,
                    4,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        23 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                IconKt.Icon_ww6aTOc(
                    Trace.painterResource(R.drawable.ic_vpneko_top_bar_support, composer, 0),
                    null,
                    null,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).tertiary,
                    composer,
                    56,
                    4,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        24 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                TextKt.Text_Nvy7gAk(
                    GetViewModelKt.productString(R.string.connection_dialog_title, composer, 0),
                    null, 0L, 0L, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 261118,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        25 -> {
            val composer = p1 as GapComposer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                TextKt.Text_Nvy7gAk(
                    GetViewModelKt.productString(R.string.connection_dialog_description, composer, 0),
                    null, 0L, 0L, null, null, 0L, TextAlign.Justify, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 261118,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        26 -> {
            val composer = p1 as GapComposer
            // Like branches 3 and 4, ignores p2 and passes updateChangedFlags(1); branch 27 does
            // the same for the loading dots.
            HeaderKt.PeremenSpinnerLoader(Updater.updateChangedFlags(1), composer)
            Unit
        }

        27 -> {
            val composer = p1 as GapComposer
            HeaderKt.VPNekoLoadingDots(Updater.updateChangedFlags(1), composer)
            Unit
        }

        28 -> {
            val scope = p1 as Scope
            // The base URL is read from the remote config key api_base_url only when this factory
            // runs, and VlessKeyApi receives it as a plain string at construction.
            val baseUrl = (scope.get<Any?>(
                online.calsarex.client.android.core.RemoteConfigRepository::class, null, null,
            ) as online.calsarex.client.android.core.RemoteConfigRepository).remoteConfig.getString("api_base_url")
            VlessKeyApi(
                baseUrl,
                scope.get<Any?>(HttpClient::class, null, null) as HttpClient,
                scope.get<Any?>(Json::class, null, null) as Json,
            )
        }

        else -> {
            // Every classId not listed above lands here, whether 29 or any other value such as -1
            // or 42, and builds a VlessKeyUseCase from a Scope.
            val scope = p1 as Scope
            // Combines the key API with auth, the core remote config, the data store and both
            // routing use cases; all six are resolved by class with no qualifier.
            VlessKeyUseCase(
                scope.get<Any?>(VlessKeyApi::class, null, null) as VlessKeyApi,
                scope.get<Any?>(AuthFacadeImpl::class, null, null) as AuthFacadeImpl,
                scope.get<Any?>(
                    online.calsarex.client.android.core.RemoteConfigRepository::class, null, null,
                ) as online.calsarex.client.android.core.RemoteConfigRepository,
                scope.get<Any?>(DataStoreRepository::class, null, null) as DataStoreRepository,
                scope.get<Any?>(SmartRoutingUseCase::class, null, null) as SmartRoutingUseCase,
                scope.get<Any?>(SelectiveRoutingUseCase::class, null, null) as SelectiveRoutingUseCase,
            )
        }
    }
}
