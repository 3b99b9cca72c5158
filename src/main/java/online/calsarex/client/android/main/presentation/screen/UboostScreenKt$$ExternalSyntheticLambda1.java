/*
 * Turns a no-argument callback into sending one fixed MainAction object to a captured handler.
 * Each instance stores an integer $r8$classId and a Function1 f$0. invoke() switches on the id,
 * passes the matching action singleton to f$0 and always returns Unit. Many ids map to the same
 * action, so one class serves many click sites, each told apart only by the id it was built with.
 */
package online.calsarex.client.android.main.presentation.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.main.presentation.base.MainAction;

public final class UboostScreenKt$$ExternalSyntheticLambda1 implements Function0 {
    /**
     * Picks the branch of invoke(). Values 0 through 28 map to specific actions, and any other
     * value, negative ones included, falls through to default and sends OpenTgChannel.
     */
    public final int $r8$classId;
    /**
     * Receives the action, called exactly once per invoke(). No null check is made, so a null here
     * fails at the call.
     */
    public final Function1 f$0;

    public UboostScreenKt$$ExternalSyntheticLambda1(int i, Function1 function1) {
        this.$r8$classId = i;
        this.f$0 = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        MainAction.DismissWhitelistWarning dismissWhitelistWarning = MainAction.DismissWhitelistWarning.INSTANCE;
        MainAction.OpenWhitelistArticle openWhitelistArticle = MainAction.OpenWhitelistArticle.INSTANCE;
        MainAction.OpenTgChannel openTgChannel = MainAction.OpenTgChannel.INSTANCE;
        MainAction.NavigateToProfile navigateToProfile = MainAction.NavigateToProfile.INSTANCE;
        MainAction.OnConnectButtonClick onConnectButtonClick = MainAction.OnConnectButtonClick.INSTANCE;
        MainAction.NavigateToPayment navigateToPayment = MainAction.NavigateToPayment.INSTANCE;
        MainAction.NavigateToSupport navigateToSupport = MainAction.NavigateToSupport.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.f$0;
        // Example: only id 19 sends OpenKeyBot, while ids 2, 7, 9, 12, 15, 21, 24 and 26 all send
        // NavigateToSupport. Renumbering a branch changes the behaviour of whichever call site was
        // built with that id, so ids and branches must stay in step.
        switch (i) {
            case 0:
                function1.invoke(dismissWhitelistWarning);
                break;
            case 1:
                function1.invoke(openTgChannel);
                break;
            case 2:
                function1.invoke(navigateToSupport);
                break;
            case 3:
                function1.invoke(navigateToProfile);
                break;
            case 4:
                function1.invoke(onConnectButtonClick);
                break;
            case 5:
                function1.invoke(dismissWhitelistWarning);
                break;
            case 6:
                function1.invoke(navigateToPayment);
                break;
            case 7:
                function1.invoke(navigateToSupport);
                break;
            case 8:
                function1.invoke(navigateToPayment);
                break;
            case 9:
                function1.invoke(navigateToSupport);
                break;
            case 10:
                function1.invoke(openWhitelistArticle);
                break;
            case 11:
                function1.invoke(openTgChannel);
                break;
            case 12:
                function1.invoke(navigateToSupport);
                break;
            case 13:
                function1.invoke(navigateToProfile);
                break;
            case 14:
                function1.invoke(onConnectButtonClick);
                break;
            case 15:
                function1.invoke(navigateToSupport);
                break;
            case 16:
                function1.invoke(navigateToProfile);
                break;
            case 17:
                function1.invoke(dismissWhitelistWarning);
                break;
            case 18:
                function1.invoke(openWhitelistArticle);
                break;
            case 19:
                function1.invoke(MainAction.OpenKeyBot.INSTANCE);
                break;
            case 20:
                function1.invoke(onConnectButtonClick);
                break;
            case 21:
                function1.invoke(navigateToSupport);
                break;
            case 22:
                function1.invoke(navigateToProfile);
                break;
            case 23:
                function1.invoke(onConnectButtonClick);
                break;
            case 24:
                function1.invoke(navigateToSupport);
                break;
            case 25:
                function1.invoke(navigateToPayment);
                break;
            case 26:
                function1.invoke(navigateToSupport);
                break;
            case 27:
                function1.invoke(navigateToPayment);
                break;
            case 28:
                function1.invoke(openWhitelistArticle);
                break;
            // Covers id 29 and every id outside 0–28, sending the same OpenTgChannel action as ids
            // 1 and 11.
            default:
                function1.invoke(openTgChannel);
                break;
        }
        return unit;
    }
}
