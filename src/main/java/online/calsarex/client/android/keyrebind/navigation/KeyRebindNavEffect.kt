/*
 * Effect body of the key rebind screens: hands the collected navigation command to the graph's
 * WriterJob. The last argument only tells the four screens apart.
 */
package online.calsarex.client.android.keyrebind.navigation

import kotlinx.coroutines.CoroutineScope
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.WriterJob

class KeyRebindNavEffect(
    private val job: WriterJob,
    private val command: NavCommand,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        job.handleCommand(command)
    }
}
