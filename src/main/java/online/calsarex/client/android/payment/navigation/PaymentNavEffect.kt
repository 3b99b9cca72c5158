/*
 * Effect body of the payment screens: hands the navigation command collected from
 * PaymentNavigator to the graph's WriterJob. classId only tells the paywall (0) and the web view
 * (1) apart.
 */
package online.calsarex.client.android.payment.navigation

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.WriterJob

class PaymentNavEffect(
    private val job: WriterJob,
    private val command: State<NavCommand>,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        job.handleCommand(command.value)
    }
}
