/*
 * One-off events view models send to their screens: toasts, opening Telegram, restarting the
 * process, the in-app review prompt.
 */
package online.calsarex.client.android.core

sealed interface Event {
    data object None : Event

    data object OpenTgChannel : Event

    data object OpenKeyBot : Event

    data object RestartProcess : Event

    data object LogoClick : Event

    class Toast(val resId: Int, vararg val formatArgs: Any) : Event

    data class ShowInAppReview(val hasSeenOnly: Boolean) : Event
}
