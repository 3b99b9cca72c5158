/*
 * The state of a screen that a view model holds in its uiState flow.
 */
package vpn.base.presentation

interface VpnnUiState
