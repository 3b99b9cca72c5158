/*
 * Test run listener: gives the test JVM a default uncaught-exception handler that prints. Crashlytics
 * hands an uncaught exception on to the default handler and, when there is none, ends the process
 * (System.exit), which would end the whole test run on a leftover background job of a finished test.
 */
package online.calsarex.client.android

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class UncaughtExceptionsPrinted : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name}: $e")
            e.printStackTrace()
        }
    }
}
