/*
 * A one-off effect a view model sends through its effect channel for the screen to carry out.
 */
package vpn.base.presentation

interface VpnnEffect
