/*
 * The onboarding flows, from the app's start (VpnnApp, then the launcher intent's activity). This
 * build's golos flow is the graph's own: the first launch shows the welcome page, Next shows what
 * the user gets, Start sets the first-start flag and opens the e-mail login screen. The others are
 * drawn in the started SingleActivity with their view models from Koin as the onboarding graph
 * binds them: ULTA (first screen: Next, Telegram channel,
 * support; second screen: login) and the default magic-code screen (key bot, support, login). The
 * shared pager's products are switched by the build flavor in Koin, as its module supplies it:
 * VPNeko and Nazarlink page through to login (VPNeko's lets a guest into main), Peremen's login
 * page lets a guest into main, Sotka opens the key bot and logs in, under its own brand.
 * Checked: the navigator's commands, the t.me view intents, and the first-start flag on login.
 */
package online.calsarex.client.android.onboarding

import android.app.Application
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.BuildFlavor
import awg.share.product.config.ProductId
import awg.share.product.config.ProductIdentity
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.await
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.koin
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.login.LoginNavCommand
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailScreen
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailVM
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.onboarding.nazarlink.NazarlinkOnboardingScreen
import online.calsarex.client.android.onboarding.peremen.PeremenOnboardingScreen
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingScreen
import online.calsarex.client.android.uikit.brand.BrandImageProvider
import online.calsarex.client.android.uikit.brand.BrandUiProvider
import online.calsarex.client.android.onboarding.vpneko.VPNekoOnboardingScreen
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: SingleActivity

    @Before fun setUp() {
        setRemoteConfig(app, mapOf("tg_channel" to "calsarex_channel", "tg_key_bot" to "calsarex_key_bot"))
        activity = launchApp(app)
    }

    @After fun tearDown() = closeApp()

    private fun show(content: @Composable () -> Unit) = activity.setContent { content() }

    /** The index of the node showing [text] whole in view: a pager keeps its neighbours composed. */
    private fun inView(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().map { it.boundsInRoot }
        .indexOfFirst { !it.isEmpty && it.left >= 0 && it.right <= activity.window.decorView.width }

    private fun shows(res: Int) = compose.waitUntil(20_000) { inView(activity.getString(res)) >= 0 }

    private fun click(res: Int) {
        val text = activity.getString(res)
        shows(res)
        compose.onAllNodesWithText(text)[inView(text)].performClick()
    }

    /** The shared pager of [product], with its pages from the screen provider. */
    private fun showPager(product: ProductId, screen: @Composable (CommonOnboardingVM) -> Unit) {
        loadKoinModules(module { single { BuildFlavor(product) } })
        show { screen(koinViewModel<CommonOnboardingVM>()) }
    }

    /** Pages through the three hero pages by their Next buttons, the last one finishing. */
    private fun heroPagesThenLogin() {
        for (title in listOf(R.string.onboarding_page_1_title, R.string.onboarding_page_2_title)) {
            shows(title)
            click(R.string.onboarding_button_next_label)
        }
        shows(R.string.onboarding_page_3_title)
        loginFinishesOnboarding(R.string.onboarding_button_next_label)
    }

    private fun navigatesTo(command: NavCommand) = waitFor { koin<OnboardingNavigator>().navCommandFlow.value == command }

    /** The view intent the screen's Telegram effect starts (the effect runs on the next frame). */
    private fun openedView(): Intent {
        compose.waitUntil(20_000) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }
    }

    private fun loginFinishesOnboarding(button: Int = R.string.profile_login_label) {
        val store = koin<DataStoreRepository>()
        assertFalse(await { store.isNotFirstStart() })
        click(button)
        navigatesTo(OnboardingNavCommand.NavToLogin)
        assertTrue(await { store.isNotFirstStart() })
    }

    @Test
    fun golosFirstLaunchPagesThenStartOpensLogin() {
        shows(R.string.golos_onboarding_page_1_message)
        click(R.string.golos_onboarding_page_1_button_label)
        shows(R.string.golos_onboarding_page_2_title)
        // The features list lies below the fold of this small window: composed, not placed.
        val feature = activity.getString(R.string.golos_onboarding_page_2_feature_1)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(feature).fetchSemanticsNodes().isNotEmpty() }
        click(R.string.golos_onboarding_page_2_button_label)
        shows(R.string.golos_login_email_message)
        assertTrue(await { koin<DataStoreRepository>().isNotFirstStart() })
    }

    @Test
    fun ultaFlowNextTelegramSupportThenLogin() {
        show {
            val vm = koinViewModel<FirstVM>()
            FirstOnboardingScreen(vm.uiState.collectAsState().value, vm.events.collectAsState().value, vm::onAction)
        }
        val content = activity.getString(R.string.page_1_content)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(content).fetchSemanticsNodes().isNotEmpty() }

        click(R.string.onboarding_button_next_label)
        navigatesTo(OnboardingNavCommand.NavToNextScreen)
        click(R.string.onboarding_tg_channel_button_label)
        assertEquals("https://t.me/calsarex_channel", openedView().dataString)
        click(R.string.profile_menu_support_label)
        navigatesTo(NavCommand.NavigateToSupportFaqScreen)

        show {
            val vm = koinViewModel<SecondVM>()
            SecondOnboardingScreen(vm.events.collectAsState().value, vm::onAction)
        }
        loginFinishesOnboarding()
    }

    @Test
    fun defaultFlowKeyBotSupportThenLogin() {
        show {
            val vm = koinViewModel<MagicVM>()
            MagicCodeScreen(vm.events.collectAsState().value, vm::onAction)
        }
        click(R.string.onboarding_key_bot_button_label)
        assertEquals("https://t.me/calsarex_key_bot", openedView().dataString)
        click(R.string.profile_menu_support_label)
        navigatesTo(NavCommand.NavigateToSupportFaqScreen)
        loginFinishesOnboarding()
    }

    @Test
    fun vpnekoPagesThenLoginWhereAGuestEntersMain() {
        showPager(ProductId.VPNEKO) { VPNekoOnboardingScreen(it.uiStateFlow.collectAsState().value, it::onAction) }
        heroPagesThenLogin()
        show {
            val vm = koinViewModel<VPNekoEnterEmailVM>()
            VPNekoEnterEmailScreen(vm.uiState.collectAsState().value, vm.events.collectAsState().value, vm::onAction)
        }
        click(R.string.enter_email_guest_button_label)
        waitFor { koin<LoginNavigator>().navCommandFlow.value == LoginNavCommand.NavToMain }
        assertTrue(await { koin<GuestRoleUseCase>().isGuestMode() })
    }

    @Test
    fun nazarlinkPagesThenLogin() {
        showPager(ProductId.NAZARLINK) { NazarlinkOnboardingScreen(it.uiStateFlow.collectAsState().value, it::onAction) }
        heroPagesThenLogin()
    }

    @Test
    fun peremenLoginPageLaterEntersMainAsGuest() {
        showPager(ProductId.PEREMEN) { PeremenOnboardingScreen(it.uiStateFlow.collectAsState().value, it::onAction) }
        click(R.string.onboarding_button_next_label)
        shows(R.string.onboarding_page_2_title)
        click(R.string.onboarding_button_next_label)
        shows(R.string.peremen_onboarding_page_3_subtitle_1)
        click(R.string.peremen_onboarding_page_3_button_later)
        navigatesTo(OnboardingNavCommand.NavToMain)
        assertTrue(await { koin<GuestRoleUseCase>().isGuestMode() })
    }

    @Test
    fun sotkaKeyBotThenStartLogsIn() {
        showPager(ProductId.SOTKA) { vm ->
            LaunchedEffect(vm) { vm.effects.collect(BuildSotkaGraphCollector(activity)) }
            SotkaOnboardingScreen(vm.uiStateFlow.collectAsState().value, vm::onAction)
        }
        shows(R.string.sotka_onboarding_title)
        click(R.string.onboarding_key_bot_button_label)
        assertEquals("https://t.me/calsarex_key_bot", openedView().dataString)
        loginFinishesOnboarding(R.string.sotka_onboarding_button_start)
        // Its brand: Sotka's theme and onboarding hero, not the fallback's.
        val sotka = ProductIdentity.Known(ProductId.SOTKA, "sotka")
        assertEquals(R.drawable.brand_logo_sotka, koin<BrandUiProvider>().resolveIdentity(sotka).logo)
        assertEquals(R.drawable.brand_onboarding3_sotka, koin<BrandImageProvider>().resolveIdentity(sotka).onboardingHero3)
    }
}
