/*
 * No-argument callback that sends one fixed action to the stored handler and returns Unit, with
 * $r8$classId choosing the action. One class serves the onboarding, payment, profile and settings
 * screens, so an id meant for one screen sends another screen's action type to the handler. Ids 0
 * to 8 send onboarding actions, 9 to 17 payment actions, 18 to 26 profile actions, and 27 up
 * settings actions.
 */
package online.calsarex.client.android.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.payment.presentation.PaymentAction;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$BackAction;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$CopyReferralProgramLink;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$LogoutConfirmed;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$LogoutDialogSkipped;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$OnLoginItemClick;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$OpenPayment;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$OpenTelegram;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$ShareReferralProgram;
import online.calsarex.client.android.profile.presentation.profile.ProfileAction$SwitchToFreeMode;
import online.calsarex.client.android.profile.presentation.settings.SettingsAction;

public final class OnboardingScreensKt$$ExternalSyntheticLambda5 implements Function0 {
    public final int $r8$classId;
    public final Function1 f$0;

    /**
     * Nothing checks i against the range; any value above 28 falls to the default.
     */
    public OnboardingScreensKt$$ExternalSyntheticLambda5(int i, Function1 function1) {
        this.$r8$classId = i;
        this.f$0 = function1;
    }

    public final Object invoke() {
        // Actions used by several cases are read once into locals before the switch; the rest are
        // read in their own case.
        PaymentAction.Close close = PaymentAction.Close.INSTANCE;
        FirstAction.FinishOnboarding finishOnboarding = FirstAction.FinishOnboarding.INSTANCE;
        PaymentAction.ScreenOpened screenOpened = PaymentAction.ScreenOpened.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                // Ids 0, 1, 5 and 7 send first-screen actions: support, next, guest login and key
                // bot.
                function1.invoke(FirstAction$OpenSupport.INSTANCE);
                return unit;
            case 1:
                function1.invoke(FirstAction.NavToNext.INSTANCE);
                return unit;
            case 2:
                // Ids 2 and 3 send the magic-screen actions, channel and support.
                function1.invoke(MagicAction.OpenTgChannel.INSTANCE);
                return unit;
            case 3:
                function1.invoke(MagicAction$OpenSupport.INSTANCE);
                return unit;
            case 4:
                // Ids 4, 6 and 8 all send FinishOnboarding, so three ids share one action.
                function1.invoke(finishOnboarding);
                return unit;
            case 5:
                function1.invoke(FirstAction.LoginAsGuest.INSTANCE);
                return unit;
            case 6:
                function1.invoke(finishOnboarding);
                return unit;
            case 7:
                function1.invoke(FirstAction$OpenKeyBot.INSTANCE);
                return unit;
            case 8:
                function1.invoke(finishOnboarding);
                return unit;
            case 9:
                // ScreenOpened is reachable from ids 9, 13 and 16, and Close from ids 11 and 15.
                function1.invoke(screenOpened);
                return unit;
            case 10:
                function1.invoke(PaymentAction.OtherPayment.INSTANCE);
                return unit;
            case 11:
                function1.invoke(close);
                return unit;
            case 12:
                function1.invoke(PaymentAction.Support.INSTANCE);
                return unit;
            case 13:
                function1.invoke(screenOpened);
                return unit;
            case 14:
                function1.invoke(PaymentAction.ConfirmPayment.INSTANCE);
                return unit;
            case 15:
                function1.invoke(close);
                return unit;
            case 16:
                function1.invoke(screenOpened);
                return unit;
            case 17:
                function1.invoke(PaymentAction.WebPaymentClosed.INSTANCE);
                return unit;
            case 18:
                // Ids 18 to 26 each map to one profile action.
                function1.invoke(ProfileAction$OnLoginItemClick.INSTANCE);
                return unit;
            case 19:
                function1.invoke(ProfileAction$OpenPayment.INSTANCE);
                return unit;
            case 20:
                function1.invoke(ProfileAction$SwitchToFreeMode.INSTANCE);
                return unit;
            case 21:
                function1.invoke(ProfileAction$CopyReferralProgramLink.INSTANCE);
                return unit;
            case 22:
                function1.invoke(ProfileAction$ShareReferralProgram.INSTANCE);
                return unit;
            case 23:
                function1.invoke(ProfileAction$OpenTelegram.INSTANCE);
                return unit;
            case 24:
                function1.invoke(ProfileAction$LogoutDialogSkipped.INSTANCE);
                return unit;
            case 25:
                function1.invoke(ProfileAction$BackAction.INSTANCE);
                return unit;
            case 26:
                function1.invoke(ProfileAction$LogoutConfirmed.INSTANCE);
                return unit;
            case 27:
                // Ids 27 and 28 send the verbose-logs toggle and the protocol-change confirm.
                function1.invoke(SettingsAction.ToggleVerboseLogsClicked.INSTANCE);
                return unit;
            case 28:
                function1.invoke(SettingsAction.ConfirmProtocolChange.INSTANCE);
                return unit;
            default:
                // Every other id, including negative values and anything above 28, sends
                // DismissProtocolChange, so a wrong id dismisses rather than failing.
                function1.invoke(SettingsAction.DismissProtocolChange.INSTANCE);
                return unit;
        }
    }
}
