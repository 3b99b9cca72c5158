/*
 * What follows a cleared session: a process restart, or the login graph.
 */
package online.calsarex.client.android.main.domain

enum class SessionClearResult {
    RequiresRestart,
    NavigateToLogin,
}
