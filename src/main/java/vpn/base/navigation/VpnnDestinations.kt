/*
 * Marker type of every navigation destination (graphs, screens and dialogs) that navigators map to
 * commands.
 */
package vpn.base.navigation

interface VpnnDestinations
