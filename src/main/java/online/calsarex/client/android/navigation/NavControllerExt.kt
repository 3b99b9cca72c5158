/*
 * NavController shortcuts for the root-graph screens and dialogs that several feature command
 * handlers open: the support FAQ, the support (disconnect warning) dialog, the app-update screen
 * the Telegram channel and bot dialogs, and the payment graph.
 */
package online.calsarex.client.android.navigation

import androidx.navigation.NavController

import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination
import online.calsarex.client.android.support.navigation.SupportFaqDestination

fun NavController.navigateToFaq() = navigate(SupportFaqDestination.INSTANCE)

fun NavController.navigateToSupport() = navigate(SupportDisconnectWarningDestination.INSTANCE)

fun NavController.navigateToUpdateScreen(updateLink: String) = navigate(AppUpdateDestination(updateLink))

fun NavController.openTgChannelDialog(channel: String) = navigate(TgChannelDestination(channel))

fun NavController.openTgBotDialog(bot: String, payload: String) = navigate(TgBotDestination(bot, payload))

fun navigateToPayment(navController: NavController) = navController.navigate(PaymentGraph)
