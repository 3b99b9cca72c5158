/*
 * Registers the app's Compose navigation destinations. A NavGraphAction is a one-argument function
 * whose behaviour is fixed by classId. The ROOT_GRAPH instance declares each nested graph and
 * passes a fresh NavGraphAction as that graph's builder, so invoke runs again once for each nested
 * graph, with that graph's builder. Each graph branch fetches its navigator from Koin and wraps it
 * with the shared controller in a command handler. It then registers destinations whose content
 * lambdas capture that handler, choosing product-specific screens from the build flavor's or the
 * active product's ProductId. The two CLEAR_BACK_STACK values expect a NavOptionsBuilder instead
 * and empty the whole back stack.
 */
package vpn.demo.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navigation
import awg.feature.notice.navigation.NoticeDestination
import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.LoginType
import awg.share.product.config.ProductId
import awg.share.product.config.ProductIdentity
import awg.uikit.view.StyledButtonLambda3
import online.calsarex.client.android.navigation.WriterJob
import kotlin.reflect.KClass
import online.calsarex.client.android.appreview.navigation.AppReviewDestination
import online.calsarex.client.android.appreview.navigation.NavCommandHandler
import online.calsarex.client.android.keyrebind.navigation.KeyRebindContent
import online.calsarex.client.android.keyrebind.navigation.KeyRebindDestination
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.login.EnterCodeDestination
import online.calsarex.client.android.login.EnterEmailDestination
import online.calsarex.client.android.login.EnterMagicCodeDestination
import online.calsarex.client.android.login.LoginNavHandler
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.SotkaCodeDestination
import online.calsarex.client.android.login.activeProductId
import online.calsarex.client.android.login.buildDefaultGraph
import online.calsarex.client.android.login.buildGolosGraph
import online.calsarex.client.android.login.buildNazarlinkGraph
import online.calsarex.client.android.login.buildPeremenGraph
import online.calsarex.client.android.login.buildQuickLoginGraph
import online.calsarex.client.android.login.buildSotkaGraph
import online.calsarex.client.android.login.buildUltaGraph
import online.calsarex.client.android.login.buildVPNekoGraph
import online.calsarex.client.android.login.ctxUtils
import online.calsarex.client.android.login.startDestination
import online.calsarex.client.android.main.navigation.ExitDialogDestination
import online.calsarex.client.android.main.navigation.MainContent
import online.calsarex.client.android.main.navigation.MainDailyLimitDestination
import online.calsarex.client.android.main.navigation.MainDestination
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import online.calsarex.client.android.main.navigation.MainScreenContent
import online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination
import online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindFlow
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainDashboard
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.OnboardingGraph
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.navigation.ProductNavigationPolicy
import online.calsarex.client.android.navigation.ProfileGraph
import online.calsarex.client.android.navigation.SupportGraph
import online.calsarex.client.android.navigation.TgBotDestination
import online.calsarex.client.android.navigation.TgChannelDestination
import online.calsarex.client.android.navigation.VpnnDialogContent
import online.calsarex.client.android.navigation.VpnnScreenContent
import online.calsarex.client.android.navigation.changeServerGraph
import online.calsarex.client.android.notice.navigation.NoticeNavCommandHandler
import online.calsarex.client.android.onboarding.OnboardingNavHandler
import online.calsarex.client.android.onboarding.OnboardingNavigator
import online.calsarex.client.android.onboarding.onboardingGraph
import online.calsarex.client.android.payment.navigation.PaymentContent
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.navigation.WebViewDestination
import online.calsarex.client.android.profile.navigation.ProfileDestination
import online.calsarex.client.android.profile.navigation.ProfileNavigator
import online.calsarex.client.android.profile.navigation.SettingsDestination
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination
import online.calsarex.client.android.support.navigation.ChatwootDestination
import online.calsarex.client.android.support.navigation.ComposableSingletons
import online.calsarex.client.android.support.navigation.SupportContent
import online.calsarex.client.android.support.navigation.SupportDestination
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination
import online.calsarex.client.android.support.navigation.SupportFaqDestination
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.navigation.SupportTVDestination
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination
import online.calsarex.client.android.support.navigation.SupportWebDestination
import online.calsarex.client.android.util.ContextUtils
import org.koin.java.KoinJavaComponent
import vpn.base.navigation.VpnnNavigator
import vpn.core.ContextUtils as CoreContextUtils

// The navigation policy and the active product config that the main graph reads, resolved from
// Koin on first use.
private val productNavigationPolicy by KoinJavaComponent.inject<ProductNavigationPolicy>(ProductNavigationPolicy::class.java)
private val activeProductConfigProvider by KoinJavaComponent.inject<ActiveProductConfigProvider>(
    ActiveProductConfigProvider::class.java
)

/**
 * Builds one of the app's navigation graphs, or the pop-up options of a navigation,
 * depending on [classId].
 */
class NavGraphAction(private val controller: NavHostController, private val classId: Int) :
    (Any?) -> Unit {
    /**
     * Values for classId, which tell invoke which branch to run and so which argument type it must
     * receive. CLEAR_BACK_STACK and CLEAR_BACK_STACK_SECONDARY need a NavOptionsBuilder, and every
     * other value needs a NavGraphBuilder. SUPPORT_GRAPH is never matched by name: it, and any
     * value outside 0 to 10, reaches the final else branch.
     */
    companion object {
        const val DEMO_GRAPH = 0
        const val KEY_REBIND_GRAPH = 1
        const val LOGIN_GRAPH = 2
        const val MAIN_GRAPH = 3
        const val CLEAR_BACK_STACK = 4
        const val ROOT_GRAPH = 5
        const val ONBOARDING_GRAPH = 6
        const val PAYMENT_GRAPH = 7
        const val PROFILE_GRAPH = 8
        const val CLEAR_BACK_STACK_SECONDARY = 9
        const val SUPPORT_GRAPH = 10
    }

    /**
     * p1 is untyped because one class serves both builder kinds. Each branch casts it first, so
     * passing the wrong builder for the classId throws ClassCastException before anything is
     * registered.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            DEMO_GRAPH -> {
                p1 as NavGraphBuilder
                // inject returns a Lazy and reading .value resolves it at once, so a missing Koin
                // definition fails here, while the graph is being built, rather than later on
                // screen.
                val navigator = KoinJavaComponent.inject<VpnnNavigator>(VpnnNavigator::class.java).value
                // The handler is created once per graph build and captured by the content lambda,
                // so every composition of this destination reuses the same handler instance.
                val handler = DemoNavigationCommandHandler(controller, navigator, 0)
                // Registers the demo graph's only destination. It has to be DemoStartDestination,
                // because ROOT_GRAPH declares DemoGraph with that start destination.
                composable(
                    p1,
                    DemoStartDestination::class,
                    composableLambdaInstance(1793400706, true, NavGraphContent(0, handler))
                )
            }

            KEY_REBIND_GRAPH -> {
                p1 as NavGraphBuilder
                // get resolves the navigator immediately, with the same eager effect as the
                // inject(...).value calls in the other branches.
                val navigator = KoinJavaComponent.get<KeyRebindNavigator>(KeyRebindNavigator::class.java)
                val handler = WriterJob(controller, navigator)
                // Branches follow the declaration order of ProductId.
                val flow = when (KoinJavaComponent.get<ProductNavigationPolicy>(ProductNavigationPolicy::class.java)
                    .buildFlavor.productId.ordinal) {
                    // Worked example: a flavor whose ProductId ordinal is 5 gets
                    // KeyRebindFlow.PEREMEN, while ordinals 0 to 3 and 7 all share DEFAULT. A
                    // ProductId declared after ordinal 7 reaches the else branch and throws
                    // NoWhenBranchMatchedException while the graph is built.
                    0, 1, 2, 3, 7 -> KeyRebindFlow.DEFAULT
                    4 -> KeyRebindFlow.VPNEKO
                    5 -> KeyRebindFlow.PEREMEN
                    6 -> KeyRebindFlow.NAZARLINK
                    else -> throw NoWhenBranchMatchedException()
                }
                // Second stage: the flow's ordinal picks which KeyRebindContent selector is
                // attached. Every branch registers KeyRebindDestination, the start destination
                // ROOT_GRAPH gives this graph, so the flows differ only in content. A flow ordinal
                // above 3 throws.
                when (flow.ordinal) {
                    0 -> composable(
                        p1,
                        KeyRebindDestination::class,
                        composableLambdaInstance(69215000, true, KeyRebindContent(handler, 2))
                    )

                    1 -> composable(
                        p1,
                        KeyRebindDestination::class,
                        composableLambdaInstance(195243737, true, KeyRebindContent(handler, 3))
                    )

                    2 -> composable(
                        p1,
                        KeyRebindDestination::class,
                        composableLambdaInstance(1608619381, true, KeyRebindContent(handler, 0))
                    )

                    3 -> composable(
                        p1,
                        KeyRebindDestination::class,
                        composableLambdaInstance(628308262, true, KeyRebindContent(handler, 1))
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            LOGIN_GRAPH -> {
                p1 as NavGraphBuilder
                val navigator = KoinJavaComponent.inject<LoginNavigator>(LoginNavigator::class.java).value
                val handler = LoginNavHandler(controller, navigator)
                // activeProductId() decides which login screens exist: each product's graph in
                // login/NavGraph.kt registers its own screens, while MAGIC and SOTKA register a
                // single code screen. This set has to contain the start destination ROOT_GRAPH
                // passes for LoginGraph.
                when (activeProductId()) {
                    ProductId.MAGIC -> p1.buildUltaGraph(handler)

                    ProductId.SOTKA -> p1.buildSotkaGraph(handler)

                    ProductId.VPNEKO -> p1.buildVPNekoGraph(handler)

                    ProductId.PEREMEN -> p1.buildPeremenGraph(handler)

                    ProductId.NAZARLINK -> p1.buildNazarlinkGraph(handler)

                    ProductId.GOLOS -> {
                        // On TV, GOLOS uses the same quick-login graph as the fallback products
                        // instead of its own email and code screens.
                        if (ctxUtils.isTv()) {
                            p1.buildQuickLoginGraph(handler)
                        } else {
                            p1.buildGolosGraph(handler)
                        }
                    }

                    else -> {
                        // Any product not named above, NARUZHU and UBOOST included, lands here. TV
                        // devices get buildQuickLoginGraph and others get buildDefaultGraph, both
                        // with the same handler.
                        if (ctxUtils.isTv()) {
                            p1.buildQuickLoginGraph(handler)
                        } else {
                            p1.buildDefaultGraph(handler)
                        }
                    }
                }
            }

            MAIN_GRAPH -> {
                p1 as NavGraphBuilder
                val navigator = KoinJavaComponent.inject<MainNavigator>(MainNavigator::class.java).value
                val handler = WriterJob(controller, navigator)
                val policy = productNavigationPolicy
                // activeId ends up null in three cases: no product config, a
                // LoginType.StaticAwgConfig login, or an identity that is not
                // ProductIdentity.Known. For the shared flavors, each of these gives
                // MainDashboard.UNKNOWN below.
                val productConfig = activeProductConfigProvider.productConfig
                // A static AWG config has no known active product.
                val activeId = if (productConfig != null && productConfig.loginType !is LoginType.StaticAwgConfig) {
                    (productConfig.identity as? ProductIdentity.Known)?.id
                } else {
                    null
                }
                val productId = policy.buildFlavor.productId
                // Branches follow the declaration order of ProductId.
                val dashboard = when (productId.ordinal) {
                    // For the shared flavors the dashboard depends on both ids. Flavor NARUZHU
                    // with active NARUZHU gives MainDashboard.NARUZHU, but flavor UBOOST with
                    // active NARUZHU gives CLASSIC. Active SOTKA gives SOTKA whatever the flavor.
                    // An active product without its own case, such as MAGIC, gives CLASSIC.
                    0, 1, 2, 3, 7 -> when (activeId) {
                        null -> MainDashboard.UNKNOWN
                        ProductId.NARUZHU ->
                            if (productId == ProductId.NARUZHU) MainDashboard.NARUZHU else MainDashboard.CLASSIC

                        ProductId.UBOOST ->
                            if (productId == ProductId.UBOOST) MainDashboard.UBOOST else MainDashboard.CLASSIC

                        ProductId.SOTKA -> MainDashboard.SOTKA
                        ProductId.GOLOS ->
                            if (productId == ProductId.GOLOS) MainDashboard.GOLOS else MainDashboard.CLASSIC

                        else -> MainDashboard.CLASSIC
                    }

                    // Flavors with ordinals 4 to 6 get a fixed dashboard, and activeId is ignored
                    // for them.
                    4 -> MainDashboard.VPNEKO
                    5 -> MainDashboard.PEREMEN
                    6 -> MainDashboard.NAZARLINK
                    else -> throw NoWhenBranchMatchedException()
                }
                // ManageRoutingDestination is registered for every dashboard, before the
                // dashboard-specific destinations.
                composable(
                    p1,
                    ManageRoutingDestination::class,
                    composableLambdaInstance(2113324262, true, VpnnScreenContent(controller, 2))
                )
                // The dashboard's ordinal chooses the screens. Ordinals 4, 5 and 6 use MainContent
                // with a fixed selector plus their own extra destinations. Every other dashboard
                // shares MainScreenContent, which receives the dashboard value itself. Each branch
                // registers MainDestination, the start destination ROOT_GRAPH sets for MainGraph.
                when (dashboard.ordinal) {
                    4 -> {
                        composable(
                            p1,
                            MainDestination::class,
                            composableLambdaInstance(-1654061467, true, MainContent(handler, 2))
                        )
                        composable(
                            p1,
                            MainPremiumAppliedNotificationDestination::class,
                            composableLambdaInstance(-1764695204, true, VpnnScreenContent(controller, 6))
                        )
                        composable(
                            p1,
                            MainPremiumAdDestination::class,
                            composableLambdaInstance(-254673379, true, VpnnScreenContent(controller, 7))
                        )
                        p1.changeServerGraph(controller)
                    }

                    // Only this branch registers the daily-limit and subscription-expired
                    // destinations. It also never calls changeServerGraph, whereas
                    // ordinals 4 and 6 and the default branch do.
                    5 -> {
                        composable(
                            p1,
                            MainDestination::class,
                            composableLambdaInstance(-224076732, true, MainContent(handler, 0))
                        )
                        composable(
                            p1,
                            MainPremiumAppliedNotificationDestination::class,
                            composableLambdaInstance(641244717, true, VpnnScreenContent(controller, 1))
                        )
                        composable(
                            p1,
                            MainPremiumAdDestination::class,
                            composableLambdaInstance(207281036, true, VpnnScreenContent(controller, 3))
                        )
                        composable(
                            p1,
                            MainDailyLimitDestination::class,
                            composableLambdaInstance(-226682645, true, VpnnScreenContent(controller, 4))
                        )
                        composable(
                            p1,
                            MainSubscriptionExpiredDestination::class,
                            composableLambdaInstance(-660646326, true, VpnnScreenContent(controller, 5))
                        )
                    }

                    6 -> {
                        composable(
                            p1,
                            MainDestination::class,
                            composableLambdaInstance(-190639320, true, MainContent(handler, 1))
                        )
                        p1.changeServerGraph(controller)
                    }

                    else -> {
                        // ExitDialogDestination is declared only in this default branch;
                        // dashboards with ordinals 4 to 6 do not register it.
                        composable(
                            p1,
                            MainDestination::class,
                            composableLambdaInstance(520018152, true, MainScreenContent(handler, dashboard))
                        )
                        dialog(
                            p1,
                            ExitDialogDestination::class,
                            DialogProperties(),
                            composableLambdaInstance(1428990565, true, VpnnDialogContent(controller, 1))
                        )
                        p1.changeServerGraph(controller)
                    }
                }
            }

            // Here p1 is the options builder for a navigate call. Popping up to the root graph's
            // id with inclusive = true removes every entry, including the graph itself, so the
            // navigation target becomes the only back-stack entry. controller.graph throws
            // IllegalStateException if no graph has been set on the controller yet.
            CLEAR_BACK_STACK -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(controller.graph.id) {
                    inclusive = true
                }
            }

            // Builds the top-level graph. Each nested graph gets a new NavGraphAction that shares
            // this controller, so its branch runs with that nested graph's builder. The
            // startDestination given for each graph must be among the destinations that branch
            // registers.
            ROOT_GRAPH -> {
                p1 as NavGraphBuilder
                p1.navigation<DemoGraph>(startDestination = DemoStartDestination.INSTANCE,
                    builder = NavGraphAction(controller, DEMO_GRAPH))
                p1.navigation<MainGraph>(startDestination = MainDestination.INSTANCE,
                    builder = NavGraphAction(controller, MAIN_GRAPH))
                // LoginGraph takes a start destination computed in the login package, which has
                // to agree with the product-dependent destinations LOGIN_GRAPH registers.
                // ONBOARDING_GRAPH declares OnboardingGraph itself, with its start destination.
                p1.navigation<LoginGraph>(startDestination = startDestination,
                    builder = NavGraphAction(controller, LOGIN_GRAPH))
                NavGraphAction(controller, ONBOARDING_GRAPH)(p1)
                p1.navigation<PaymentGraph>(startDestination = PaymentDestination.INSTANCE,
                    builder = NavGraphAction(controller, PAYMENT_GRAPH))
                p1.navigation<KeyRebindGraph>(startDestination = KeyRebindDestination.INSTANCE,
                    builder = NavGraphAction(controller, KEY_REBIND_GRAPH))
                p1.navigation<ProfileGraph>(startDestination = ProfileDestination.INSTANCE,
                    builder = NavGraphAction(controller, PROFILE_GRAPH))
                p1.navigation<SupportGraph>(startDestination = SupportFaqDestination.INSTANCE,
                    builder = NavGraphAction(controller, SUPPORT_GRAPH))

                // Each root-level dialog resolves its own VpnnNavigator. The CoreContextUtils Lazy
                // itself, not its value, is what gets passed on to StyledButtonLambda.
                val requestDeletedNavigator = KoinJavaComponent.inject<VpnnNavigator>(VpnnNavigator::class.java)
                val requestDeletedContextUtils =
                    KoinJavaComponent.inject<CoreContextUtils>(CoreContextUtils::class.java)
                val requestDeletedHandler = NavCommandHandler(controller, requestDeletedNavigator.value, 2)
                // RequestDeletedDestination disables both back-press and outside-tap dismissal, so
                // neither the back button nor a tap outside closes this dialog.
                dialog(
                    p1,
                    RequestDeletedDestination::class,
                    DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                    composableLambdaInstance(
                        1379670250,
                        true,
                        StyledButtonLambda3(requestDeletedHandler, 13, requestDeletedContextUtils)
                    )
                )
                // changeServerGraph is applied to the root builder here as well as inside
                // MAIN_GRAPH, each time with the same controller.
                p1.changeServerGraph(controller)

                val appReviewNavigator = KoinJavaComponent.inject<VpnnNavigator>(VpnnNavigator::class.java)
                val appReviewContextUtils = KoinJavaComponent.inject<CoreContextUtils>(CoreContextUtils::class.java)
                val appReviewHandler = NavCommandHandler(controller, appReviewNavigator.value, 0)
                // AppReviewDestination can be dismissed either way. Its usePlatformDefaultWidth =
                // false drops the platform's default dialog width, so the content decides its own
                // width.
                dialog(
                    p1,
                    AppReviewDestination::class,
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false
                    ),
                    composableLambdaInstance(-777266754, true, StyledButtonLambda3(appReviewHandler, 9, appReviewContextUtils))
                )

                val noticeNavigator = KoinJavaComponent.inject<VpnnNavigator>(VpnnNavigator::class.java)
                // This ContextUtils is the app package's type and is resolved to its value, unlike
                // the CoreContextUtils Lazy handed to the dialogs above.
                val contextUtils = KoinJavaComponent.inject<ContextUtils>(ContextUtils::class.java).value
                val noticeHandler = NoticeNavCommandHandler(controller, contextUtils, noticeNavigator.value)
                // NoticeDestination and AppUpdateDestination are full-screen destinations declared
                // directly in the root graph, outside any nested graph.
                composable(
                    p1,
                    NoticeDestination::class,
                    composableLambdaInstance(-102436951, true, NavGraphContent(4, noticeHandler))
                )
                composable(
                    p1,
                    AppUpdateDestination::class,
                    composableLambdaInstance(1065789213, true, VpnnScreenContent(controller, 0))
                )
                // TgChannelDestination and TgBotDestination share VpnnDialogContent with different
                // selectors and keep the default width, unlike SupportDisconnectWarningDestination
                // below.
                dialog(
                    p1,
                    TgChannelDestination::class,
                    DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
                    composableLambdaInstance(1395532864, true, VpnnDialogContent(controller, 0))
                )
                dialog(
                    p1,
                    TgBotDestination::class,
                    DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
                    composableLambdaInstance(-1435240073, true, VpnnDialogContent(controller, 2))
                )
                dialog(
                    p1,
                    SupportDisconnectWarningDestination::class,
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false
                    ),
                    composableLambdaInstance(-1843263688, true, VpnnDialogContent(controller, 3))
                )
            }

            ONBOARDING_GRAPH -> {
                p1 as NavGraphBuilder
                val navigator = KoinJavaComponent.inject<OnboardingNavigator>(OnboardingNavigator::class.java).value
                val handler = OnboardingNavHandler(controller, navigator)
                // onboardingGraph (onboarding/NavGraphLambda2.kt) declares OnboardingGraph with
                // the start destination of the product's onboarding flow and registers that flow's
                // screens.
                p1.onboardingGraph(handler)
            }

            // The payment screen and its web view share one handler built from a single
            // PaymentNavigator. PaymentDestination is also the start destination ROOT_GRAPH gives
            // PaymentGraph.
            PAYMENT_GRAPH -> {
                p1 as NavGraphBuilder
                val navigator = KoinJavaComponent.inject<PaymentNavigator>(PaymentNavigator::class.java).value
                val handler = WriterJob(controller, navigator)
                composable(
                    p1,
                    PaymentDestination::class,
                    composableLambdaInstance(-1665813700, true, PaymentContent(handler, 0))
                )
                composable(
                    p1,
                    WebViewDestination::class,
                    composableLambdaInstance(647434469, true, PaymentContent(handler, 1))
                )
            }

            // The profile screen gets the navigator-backed handler, while SettingsDestination uses
            // VpnnScreenContent with only the controller.
            PROFILE_GRAPH -> {
                p1 as NavGraphBuilder
                val navigator = KoinJavaComponent.inject<ProfileNavigator>(ProfileNavigator::class.java).value
                val handler = Pair(controller, navigator)
                composable(
                    p1,
                    ProfileDestination::class,
                    composableLambdaInstance(-1839101875, true, NavGraphContent(5, handler))
                )
                composable(
                    p1,
                    SettingsDestination::class,
                    composableLambdaInstance(213154998, true, VpnnScreenContent(controller, 8))
                )
            }

            // Same pop-up options as CLEAR_BACK_STACK: this value also clears the whole back stack
            // inclusively up to the root graph.
            CLEAR_BACK_STACK_SECONDARY -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(controller.graph.id) {
                    inclusive = true
                }
            }

            else -> {
                // Reached for SUPPORT_GRAPH and for any classId not matched above.
                // SupportFaqDestination, registered first, is the start destination ROOT_GRAPH
                // gives SupportGraph.
                p1 as NavGraphBuilder
                val navigator = KoinJavaComponent.inject<SupportNavigator>(SupportNavigator::class.java).value
                val handler = WriterJob(controller, navigator)
                composable(
                    p1,
                    SupportFaqDestination::class,
                    composableLambdaInstance(543331992, true, SupportContent(handler, 0))
                )
                composable(
                    p1,
                    SupportUpsaleDestination::class,
                    composableLambdaInstance(884867905, true, SupportContent(handler, 1))
                )
                composable(
                    p1,
                    SupportDestination::class,
                    composableLambdaInstance(-2071335968, true, SupportContent(handler, 2))
                )
                composable(
                    p1,
                    SupportTVDestination::class,
                    composableLambdaInstance(-732572545, true, SupportContent(handler, 3))
                )
                // The web and Chatwoot destinations use prebuilt lambdas from ComposableSingletons
                // and take neither the handler nor the controller from this builder.
                composable(p1, SupportWebDestination::class, ComposableSingletons.`lambda$606190878`)
                composable(p1, ChatwootDestination::class, ComposableSingletons.`lambda$1944954301`)
            }
        }
    }
}

// Util.composable and Util.dialog of the optimized code: navigation-compose's type-safe composable
// and dialog, each given the composable lambda object as its content.
@Suppress("UNCHECKED_CAST")
private fun <T : Any> composable(builder: NavGraphBuilder, route: KClass<T>, content: Any) =
    builder.composable(route, content = content.asLambda())

@Suppress("UNCHECKED_CAST")
private fun <T : Any> dialog(builder: NavGraphBuilder, route: KClass<T>, properties: DialogProperties, content: Any) =
    builder.dialog(route, dialogProperties = properties, content = content.asLambda())

// Kotlin's checked cast to a function type counts a ComposableLambdaImpl as a Function2, so the
// lambda object is handed on with an unchecked cast, as the optimized code passed it.
@Suppress("UNCHECKED_CAST")
internal fun <F> Any.asLambda(): F = this as F
