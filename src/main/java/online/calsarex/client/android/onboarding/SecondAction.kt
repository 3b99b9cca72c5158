/*
 * Actions of the second onboarding screen. OpenSupport is the Java class SecondAction$OpenSupport
 * beside this file.
 */
package online.calsarex.client.android.onboarding

abstract class SecondAction {
    object OpenTgChannel : SecondAction()
    object NavToLogin : SecondAction()
}
