/*
 * Effect body of the support screens: hands the collected navigation command to the graph's
 * WriterJob. The last argument only tells the four screens apart.
 */
package online.calsarex.client.android.support.navigation

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.WriterJob

class SupportNavEffect(
    private val job: WriterJob,
    private val command: State<Any?>,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        job.handleCommand(command.value as NavCommand)
    }
}
