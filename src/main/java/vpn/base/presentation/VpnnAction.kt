/*
 * A user action a screen sends to its view model's onAction.
 */
package vpn.base.presentation

interface VpnnAction
