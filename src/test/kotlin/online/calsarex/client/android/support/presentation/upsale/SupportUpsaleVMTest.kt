/*
 * Resolves SupportUpsaleVM and SupportNavigator from the started app's Koin graph and counts the
 * items of the view model's screen state. It then checks that a payment click leaves
 * NavigateToPayment on the navigator's flow.
 */
package online.calsarex.client.android.support.presentation.upsale

import androidx.test.core.app.ApplicationProvider
import online.calsarex.client.android.support.navigation.SupportNavCommand
import online.calsarex.client.android.support.navigation.SupportNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner

/** The guest's upsale: the free tier's six limits, then buy goes to payment. */
@RunWith(RobolectricTestRunner::class)
class SupportUpsaleVMTest {
    @After fun tearDown() = stopKoin()

    @Test
    fun buyOpensPayment() {
        ApplicationProvider.getApplicationContext<android.content.Context>()
        val vm = getKoin().get<SupportUpsaleVM>()
        val navigator = getKoin().get<SupportNavigator>()
        assertEquals(6, (vm.uiState.value as SupportUpsaleScreenState).items.size)

        vm.onAction(SupportUpsaleAction.OnPaymentClick)
        // The flow's value is read right after onAction returns, so the command has to be set
        // before that call ends.
        assertSame(SupportNavCommand.NavigateToPayment, navigator.navCommandFlow.value)
    }
}
