/*
 * Tests the manage-routing view model two ways: through the launched app's Compose screens, and
 * directly on view models taken from Koin, with the DataStore repository checked after each
 * change. add() types an entry, clicks Add and waits until the input clears or an error shows; the
 * local waitFor polls a condition while idling the main looper and fails after ten seconds.
 * closeApp runs after every test.
 */
package online.calsarex.client.android.managerouting

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.managerouting.ManageRoutingAction.AddAddressClicked
import online.calsarex.client.android.managerouting.ManageRoutingAction.AddressChanged
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import awg.share.product.config.AppConfig
import one.golos.client.android.R
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.shows
import online.calsarex.client.android.signIn
import online.calsarex.client.android.tap
import online.calsarex.client.android.tapIcon
import online.calsarex.client.android.type
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The manage-routing screen opened from main, where an address added there lets selective mode be
 * chosen; its view model from the started app's graph, its lists kept in DataStore.
 */
@RunWith(RobolectricTestRunner::class)
class ManageRoutingViewModelTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    @Test
    fun openedFromMainItsAddressLetsSelectiveModeBeChosen() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        setRemoteConfig(app, mapOf("is_vpn_mode_selection_enabled" to "true"))
        signIn("routing@example.com")
        val activity = launchApp(app)
        compose.shows("routing@example.com")
        // The golos build has no mode selection, other builds have: main shows it from its next start.
        getKoin().get<ActiveAppConfigProvider>().apply { appConfig = AppConfig(appConfig!!.product.copy(isVpnModeSelectionEnabled = true)) }
        // Recreating the activity makes main read the changed product config.
        activity.recreate()
        compose.tap(app.getString(R.string.main_vpn_mode_manage_button))
        compose.shows(app.getString(R.string.manage_routing_title))
        compose.type(app.getString(R.string.manage_routing_address_placeholder), "198.51.100.7")
        compose.tap(app.getString(R.string.manage_routing_add_button))
        val store = getKoin().get<DataStoreRepository>()
        // The add is stored asynchronously, so the test polls the store until it holds exactly the
        // one address.
        waitFor { runBlocking { store.getRoutingIpAddresses() } == setOf("198.51.100.7") }

        compose.tapIcon() // back
        // With an address saved, tapping selective mode is accepted and the flag reaches the
        // store.
        compose.tap(app.getString(R.string.main_vpn_mode_selective_title))
        waitFor { runBlocking { store.isSelectiveRoutingEnabled() } }
    }

    @Test
    fun addsSearchesAndRemovesDomainsAndAddressesKeptInDataStore() {
        ApplicationProvider.getApplicationContext<android.content.Context>()
        val vm = getKoin().get<ManageRoutingViewModel>()
        listOf("example.org", "example.net", "198.51.100.7", "300.1.2.3").forEach { add(vm, it) }
        assertTrue(vm.uiState.value.hasAddressError)
        assertEquals("300.1.2.3", vm.uiState.value.addressInput)
        assertEquals(setOf("example.org", "example.net"), vm.uiState.value.domains.toSet())
        assertEquals(listOf("198.51.100.7"), vm.uiState.value.ipAddresses)

        // The search is trimmed and ignores case, so " .ORG " matches the one domain and none of
        // the addresses.
        vm.onAction(ManageRoutingAction.SearchChanged(" .ORG "))
        assertEquals(listOf("example.org"), vm.uiState.value.filteredDomains)
        assertEquals(emptyList<String>(), vm.uiState.value.filteredIpAddresses)

        // Removal is written asynchronously; once the UI shows it, both lists in the store match
        // what remains.
        vm.onAction(ManageRoutingAction.RemoveDomain("example.org"))
        waitFor { vm.uiState.value.domains == listOf("example.net") }
        val store = getKoin().get<DataStoreRepository>()
        assertEquals(setOf("example.net"), runBlocking { store.getRoutingDomains() })
        assertEquals(setOf("198.51.100.7"), runBlocking { store.getRoutingIpAddresses() })
        // A second view model loads the same lists back from the store.
        val reopened = getKoin().get<ManageRoutingViewModel>()
        waitFor { reopened.uiState.value.ipAddresses == listOf("198.51.100.7") }
    }

    @Test
    fun noMoreThanAHundredEntriesTogether() {
        ApplicationProvider.getApplicationContext<android.content.Context>()
        val store = getKoin().get<DataStoreRepository>()
        // 60 domains and 39 addresses make 99 entries together, one short of a hundred.
        runBlocking {
            (1..60).forEach { store.addRoutingDomain("d$it.example") }
            (1..39).forEach { store.addRoutingIpAddress("10.0.0.$it") }
        }
        val vm = getKoin().get<ManageRoutingViewModel>()
        waitFor { vm.uiState.value.ipAddresses.size == 39 }
        // The hundredth entry is still accepted; after it canAddAddress is false, and the click
        // that follows adds nothing, leaving 60 domains.
        add(vm, "10.0.1.1")
        vm.onAction(AddressChanged("one-more.example"))
        assertFalse(vm.uiState.value.canAddAddress)
        vm.onAction(AddAddressClicked)
        idle()
        assertEquals(60, runBlocking { store.getRoutingDomains() }.size)
    }

    private fun add(vm: ManageRoutingViewModel, address: String) {
        vm.onAction(AddressChanged(address))
        vm.onAction(AddAddressClicked)
        waitFor { vm.uiState.value.addressInput.isEmpty() || vm.uiState.value.hasAddressError }
    }

    /**
     * Runs the main looper's queued tasks ten times with 20 ms sleeps, so work finished on other
     * threads gets posted and run.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun waitFor(condition: () -> Boolean) {
        // Ten seconds from now; check throws with "timed out" once it passes while the condition
        // is still false.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle()
        }
    }
}
