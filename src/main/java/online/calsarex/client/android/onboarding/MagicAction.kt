/*
 * Actions of the default (magic code) onboarding screen. OpenSupport is the Java class
 * MagicAction$OpenSupport beside this file.
 */
package online.calsarex.client.android.onboarding

abstract class MagicAction {
    object OpenTgChannel : MagicAction()
    object OpenKeyBot : MagicAction()
    object NavToLogin : MagicAction()
}
