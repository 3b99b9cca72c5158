/*
 * A one-off event a view model sends to its screen.
 */
package vpn.base.presentation

interface VpnnEvent
