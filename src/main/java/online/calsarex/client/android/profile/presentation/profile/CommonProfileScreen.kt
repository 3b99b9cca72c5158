/*
 * Renders the profile screen in Compose. CommonProfileScreen gets the host activity, passes each
 * new event to it, shows a logout confirmation when the state asks for one, and hands the layout
 * to ProfileScreenContent. No tap changes state here. Each tap becomes a
 * ProfileAction value passed to onAction, and the caller decides what follows. The smaller
 * composables (menu, cards, dialog, bars, placeholders) take plain data and callbacks and read
 * their colors from LocalBrandUiTheme. ProfileText values are turned into display strings through
 * asString.
 */
package online.calsarex.client.android.profile.presentation.profile

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect

import awg.share.vectorResource

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.profile.domain.ProfileData
import online.calsarex.client.android.profile.domain.ProfileMenuItemData
import online.calsarex.client.android.profile.domain.ProfileText
import online.calsarex.client.android.profile.domain.ProfileText.Literal
import online.calsarex.client.android.profile.domain.ProfileTextPlural as Plural
import online.calsarex.client.android.profile.domain.ProfileText.Resource
import online.calsarex.client.android.profile.domain.ReferralProgramData
import online.calsarex.client.android.profile.domain.SubscriptionData
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.view.MainButton
import online.calsarex.client.android.uikit.view.SecondButton

import online.calsarex.client.android.uikit.productPluralString
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.CommonMenuItem

import vpn.uikit.view.LoadingDots

import one.golos.client.android.R

/**
 * Entry point of the screen; all user choices leave through onAction, and each start of the
 * screen sends OnStart with the activity.
 */
@Composable
fun CommonProfileScreen(
    state: CommonProfileScreenState,
    event: Event,
    onAction: (ProfileAction) -> Unit
) {
    // The cast throws ClassCastException unless the screen is hosted by SingleActivity, so it must
    // only be composed inside that activity.
    val activity = (LocalActivity.current as SingleActivity)

    LifecycleStartEffect(null) {
        onAction(`ProfileAction$OnStart`(activity))
        onStopOrDispose {}
    }

    // Keyed on the event object, so each different Event instance goes once to the activity's
    // handleEvent.
    LaunchedEffect(key1 = event) {
        activity.handleEvent(event)
    }

    // The dialog stays on screen for as long as state.showLogoutDialog is true. Dismissing it
    // sends Back and confirming sends Logout, so clearing the flag is left to whoever handles
    // those actions.
    if (state.showLogoutDialog) {
        LogoutDialog(state.isStaticRawMode, dismiss = {
            onAction(`ProfileAction$LogoutDialogSkipped`.INSTANCE)
        }, logout = {
            onAction(`ProfileAction$LogoutConfirmed`.INSTANCE)
        })
    }
    // ProfileScreenContent gets payment as a no-argument callback.
    val onPay: () -> Unit = { onAction(`ProfileAction$OpenPayment`.INSTANCE) }
    ProfileScreenContent(state, onAction = onAction, onPay)
}

/**
 * Draws one CommonMenuItem per entry, in list order, each reporting its own item back through
 * onAction.
 */
@Composable
fun Menu(menu: List<ProfileMenuItemData>, onAction: (ProfileMenuItemData) -> Unit) {
    // An empty list returns before the Column, so no empty container takes part in the layout.
    if (menu.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is resolved from the item's labelRes; iconRes is optional, and a null iconRes
        // gives a null icon rather than a default one.
        menu.forEach { item ->
            CommonMenuItem(
                text = productString(item.labelRes),
                onClick = { onAction(item) },
                color = LocalBrandUiTheme.current.profile.menuContent,
                icon = item.iconRes?.let { vectorResource(it) }
            )
        }
    }
}

/**
 * Two-button confirmation in which tapping outside the dialog, the system back gesture and the
 * dismiss button all call the same dismiss callback, so only the confirm button leads to logout.
 */
@Composable
fun LogoutDialog(isStaticRawMode: Boolean, dismiss: () -> Unit, logout: () -> Unit) {
    // Only the title text depends on isStaticRawMode: true asks the user to confirm leaving, and
    // false also warns that the trial key will stop working.
    AlertDialog(onDismissRequest = {
        dismiss.invoke()
    }, confirmButton = {
        SecondButton("Да", onClick = {
            logout.invoke()
        })
    }, dismissButton = {
        MainButton("Назад", onClick = {
            dismiss.invoke()
        })
    }, title = {
        if (isStaticRawMode) {
            Text(
                "Нам жаль, что Вы уходите...\nПодтвердите выход")
        } else {
            Text(
                "Нам жаль, что вы уходите...\nВаш пробный ключ перестанет работать")
        }
    }, containerColor = MaterialTheme.colorScheme.surface)
}

/**
 * Wraps the body in a Scaffold with the settings top bar and the version/support bottom bar, all
 * colored from the brand profile style.
 */
@Composable
fun ProfileScreenContent(
    state: CommonProfileScreenState,
    onAction: (ProfileAction) -> Unit,
    onPay: () -> Unit
) {
    val style = LocalBrandUiTheme.current.profile
    // Support visibility is passed as false here, so the support icon is not drawn from this
    // screen even though its click would send Support.
    Scaffold(containerColor = style.background, topBar = {
        ProfileTopBar(onSettingsClick = { onAction(`ProfileAction$OnCommonProfileMenuItemClick`(Settings)) })
    }, bottomBar = {
        ProfileBottomBar(state.appVersionLabel, false, onOpenSupport = { onAction(`ProfileAction$OnCommonProfileMenuItemClick`(Support)) })
    }) { padding ->
        ProfileFullScreenContent(
            state = state,
            style = style,
            padding = padding,
            onAction = onAction,
            onPay = onPay
        )
    }
}

/**
 * Resolves a ProfileText to display text: a Literal is used as is, while Resource and Plural are
 * looked up with their args spread as format arguments. For example, a Plural with quantity 3
 * picks the plural form for 3 and then fills in its arguments.
 */
@Composable
fun asString(text: ProfileText): String {
    return when (text) {
        is Literal -> text.value
        is Resource -> productString(text.resId, *text.args.toTypedArray())
        is Plural -> productPluralString(text.resId, text.quantity, *text.args.toTypedArray())
    }
}

/**
 * Fixed-height placeholder, 110dp including 20dp of padding on each side, so the area keeps its
 * size while content loads.
 */
@Composable
fun LoadingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingDots()
    }
}

/**
 * Full-size error state with a title, a dimmed message and a retry button, which only calls
 * onRetry and keeps no state of its own.
 */
@Composable
fun ErrorView(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = productString(R.string.profile_error_title),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 20.8.sp
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = productString(R.string.profile_error_message),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 18.2.sp
            )
        )
        Spacer(modifier = Modifier.height(20.dp))
        SecondButton(
            text = productString(R.string.profile_error_retry_button_label),
            modifier = Modifier.fillMaxWidth(),
            onClick = onRetry
        )
    }
}

/**
 * Shows the referral title and message above the code row, passing the copy and share callbacks
 * through unchanged.
 */
@Composable
fun ReferralProgramCard(
    referral: ReferralProgramData,
    isCodeCopied: Boolean,
    onCopyCode: () -> Unit,
    onShareCode: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = asString(referral.title),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 20.8.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = asString(referral.message),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 14.4.sp
                )
            )
            Spacer(modifier = Modifier.height(20.dp))
            ReferralProgramCodeRow(
                code = referral.code,
                isCodeCopied = isCodeCopied,
                onCopyCode = onCopyCode,
                onShareCode = onShareCode
            )
        }
    }
}

/**
 * Tapping the text calls onCopyCode and the share icon calls onShareCode; whether the copied
 * notice shows is decided only by the isCodeCopied flag supplied by the caller.
 */
@Composable
fun ReferralProgramCodeRow(
    code: String,
    isCodeCopied: Boolean,
    onCopyCode: () -> Unit,
    onShareCode: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        color = MaterialTheme.colorScheme.background
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 8.dp)
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With isCodeCopied true the code is replaced by a copied notice, so it stays hidden
            // until the caller sets the flag back to false.
            val displayedText = if (isCodeCopied) {
                productString(R.string.profile_referral_link_copied)
            } else {
                code
            }
            Text(
                modifier = Modifier.clickable { onCopyCode() },
                text = displayedText,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 20.8.sp
                )
            )
            // The weighted spacer takes all remaining width, which pushes the share button to the
            // end of the row whatever the length of the text.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = onShareCode) {
                Icon(
                    painter = painterResource(R.drawable.share),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Card showing the subscription title and message, plus an optional payment button and an optional
 * switch to free mode.
 */
@Composable
fun SubscriptionCard(
    subscription: SubscriptionData,
    isPaymentButtonVisible: Boolean,
    onPay: () -> Unit,
    onSwitchToFreeMode: () -> Unit
) {
    val style = LocalBrandUiTheme.current.profile
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(
            containerColor = style.cardContainer
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = asString(subscription.title),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = style.cardTitle,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 20.8.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = asString(subscription.message),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = style.cardMessage,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 14.4.sp
                )
            )
            // The payment button needs both the caller's visibility flag and a non-null label
            // resource; if either is missing, its spacer is left out too.
            if (isPaymentButtonVisible && subscription.paymentButtonLabelRes != null) {
                Spacer(modifier = Modifier.height(20.dp))
                // The payment button takes its text color from the brand style
                MaterialTheme(
                    colorScheme = MaterialTheme.colorScheme.copy(onPrimary = style.cardButtonText)
                ) {
                    MainButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = productString(subscription.paymentButtonLabelRes),
                        onClick = onPay
                    )
                }
            }
            // Shown whenever free mode is available, independently of the payment button, and
            // placed without a spacer of its own.
            if (subscription.freeModeAvailable) {
                SecondButton(
                    text = productString(R.string.profile_switch_to_free_mode_label),
                    onClick = onSwitchToFreeMode
                )
            }
        }
    }
}

/**
 * Login entry styled like a menu item, using the same brand menu color as Menu.
 */
@Composable
fun LoginButton(onAction: () -> Unit) {
    CommonMenuItem(
        text = productString(R.string.profile_login_label),
        onClick = onAction,
        color = LocalBrandUiTheme.current.profile.menuContent
    )
}

/**
 * Avatar on the left, with the display name above the colored subscription status label.
 */
@Composable
fun ProfileInfo(profile: ProfileData) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Color.Unspecified turns off tinting, so the avatar vector keeps its own colors.
        Icon(
            imageVector = vectorResource(id = profile.avatarRes),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = asString(profile.displayName),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = LocalBrandUiTheme.current.profile.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.14.sp,
                    lineHeight = 18.2.sp
                )
            )
            val subscriptionColors = LocalBrandUiTheme.current.subscription
            // Statuses 0 and 1 share the guest color, 3 and 5 the premium color
            val subscriptionColor =
                when (profile.subscriptionStatus.ordinal) {
                    0, 1 -> subscriptionColors.guest
                    2 -> subscriptionColors.trial
                    3, 5 -> subscriptionColors.premium
                    4 -> subscriptionColors.expired
                    else -> throw NoWhenBranchMatchedException()
                }
            Text(
                text = asString(profile.statusLabel),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = subscriptionColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 14.4.sp
                )
            )
        }
    }
}

/**
 * Bottom bar with the brand logo, an optional support icon and the version string below them.
 */
@Composable
fun ProfileBottomBar(version: String, supportVisible: Boolean, onOpenSupport: () -> Unit) {
    val theme = LocalBrandUiTheme.current
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween places the logo at the start and the support widget, when shown, at the far
        // end of the 64dp row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(theme.logo), contentDescription = null)
            if (supportVisible) {
                ProfileTelegramWidget(onOpenSupport)
            }
        }

        // The version text sits under the logo row, using the tertiary content color from the
        // theme.
        Text(
            text = version,
            color = MaterialTheme.colorScheme.onTertiary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Clickable support icon; the transparent Surface gives it click handling without a visible
 * background, and the icon takes onBackground as its content color.
 */
@Composable
fun ProfileTelegramWidget(onOpenSupport: () -> Unit) {
    Surface(
        onClick = onOpenSupport,
        color = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) {
        Icon(
            modifier = Modifier.size(36.dp),
            painter = painterResource(R.drawable.telegram_thin),
            contentDescription = null
        )
    }
}
