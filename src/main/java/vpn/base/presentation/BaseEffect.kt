/*
 * Shared effects; None is the value a screen holds before its view model sends any effect.
 */
package vpn.base.presentation

sealed interface BaseEffect : VpnnEffect {
    object None : BaseEffect
}
