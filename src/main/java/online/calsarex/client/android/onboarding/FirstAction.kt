/*
 * Actions the onboarding screens send to their view model. OpenKeyBot and OpenSupport are the
 * Java classes FirstAction$OpenKeyBot and FirstAction$OpenSupport beside this file.
 */
package online.calsarex.client.android.onboarding

abstract class FirstAction {
    object FinishOnboarding : FirstAction()
    object NavToNext : FirstAction()
    object LoginAsGuest : FirstAction()
    object OpenTgChannel : FirstAction()
    object OpenSettings : FirstAction()
}
