/*
 * Navigation delegate of the core feature, one Koin single.
 */
package vpn.core.navigation

class NavigationFeatureDelegate
