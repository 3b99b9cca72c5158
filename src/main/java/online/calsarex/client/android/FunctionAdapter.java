/*
 * Adapts a one-argument callback so it can be called with a raw input whose meaning is chosen by
 * classId. Most ids null-check a String and hand the callback a screen action wrapping it; others
 * pass the value through. The constructor stores the id and the callback once, and every later
 * invoke branches on that id and calls the stored function at most once. The callback's own
 * result is dropped and Unit.INSTANCE is returned, so callers only observe its side effects. The
 * library branches merged into this class in the first commit are left out: see the README.
 */
package online.calsarex.client.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.login.EnterCodeAction;
import online.calsarex.client.android.login.EnterEmailAction;
import online.calsarex.client.android.login.MagicCodeAction;
import online.calsarex.client.android.main.presentation.base.MainAction;
import online.calsarex.client.android.main.presentation.base.MainActionSelectVpnMode;
import online.calsarex.client.android.main.presentation.model.CountryVO;

public final class FunctionAdapter implements Function1 {
    /**
     * Receives either the unwrapped input or an action built from it; it is not null-checked here.
     */
    public final Function1 function;
    /**
     * Selects the branch in invoke. Any value without its own case, such as 29 or a negative id,
     * falls to the default branch, which expects a CountryVO.
     */
    public final int classId;

    // 带参数的构造函数
    public FunctionAdapter(int classId, Function1 function) {
        // Both fields are final, so an adapter's branch and target never change after
        // construction.
        this.classId = classId;
        this.function = function;
    }

    /**
     * Returns Unit.INSTANCE: only the callback's side effects are seen.
     */
    @Override
    public Object invoke(Object p) {
        switch (classId) {
            case 5: {
                String email = (String)p;
                email.getClass();
                function.invoke(new EnterEmailAction.EditEmail(email));
                return Unit.INSTANCE;
            }
            case 7: {
                String code = (String)p;
                code.getClass();
                function.invoke(new MagicCodeAction.EditCode(code));
                return Unit.INSTANCE;
            }
            case 9: {
                String code = (String)p;
                code.getClass();
                function.invoke(new EnterCodeAction.EditCode(code));
                return Unit.INSTANCE;
            }
            case 11: {
                String code = (String)p;
                code.getClass();
                // Ids 6, 11, 16 and 21 all wrap the input in the login package's
                // EnterEmailAction.EditInviteCode; only 26 uses the vpneko one.
                function.invoke(new EnterEmailAction.EditInviteCode(code));
                return Unit.INSTANCE;
            }
            // These ids and 13 forward the checked String itself rather than an action, so the
            // callback must accept a String.
            case 14:
            case 17:
            case 19:
            case 23:
            case 24:{
                String password = (String)p;
                password.getClass();
                function.invoke(password);
                return Unit.INSTANCE;
            }

            case 15: {
                String email = (String)p;
                email.getClass();
                function.invoke(new online.calsarex.client.android.login.EnterEmailAction.EditEmail(email));
                return Unit.INSTANCE;
            }
            case 18: {
                String code = (String)p;
                code.getClass();
                function.invoke(new online.calsarex.client.android.login.EnterCodeAction.EditCode(code));
                return Unit.INSTANCE;
            }
            case 22: {
                String code = (String)p;
                code.getClass();
                // Uses the vpneko EnterCodeAction, unlike ids 4, 9, 12 and 18, which build the
                // login package's EditCode.
                function.invoke(new online.calsarex.client.android.login.vpneko.EnterCodeAction.EditCode(code));
                return Unit.INSTANCE;
            }
            case 26: {
                String code = (String)p;
                code.getClass();
                function.invoke(new online.calsarex.client.android.login.vpneko.EnterEmailAction.EditInviteCode(code));
                return Unit.INSTANCE;
            }

            case 20: {
                String email = (String)p;
                email.getClass();
                function.invoke(new online.calsarex.client.android.login.EnterEmailAction.EditEmail(email));
                return Unit.INSTANCE;
            }

            case 21: {
                String code = (String)p;
                code.getClass();
                function.invoke(new EnterEmailAction.EditInviteCode(code));
                return Unit.INSTANCE;
            }

            case 4: {
                String code = (String)p;
                code.getClass();
                function.invoke(new EnterCodeAction.EditCode(code));
                return Unit.INSTANCE;
            }

            case 25:
                String email = (String)p;
                email.getClass();
                function.invoke(new online.calsarex.client.android.login.vpneko.EnterEmailAction.EditEmail(email));
                return Unit.INSTANCE;
            case 6:
                String inviteCode = (String)p;
                inviteCode.getClass();
                function.invoke(new EnterEmailAction.EditInviteCode(inviteCode));
                return Unit.INSTANCE;
            case 27:
                // Unboxing cast: a null p throws NullPointerException and a non-Boolean throws
                // ClassCastException, so no separate check is needed.
                boolean isFree = (boolean) p;
                function.invoke(new MainActionSelectVpnMode(isFree));
                return Unit.INSTANCE;
            case 28:
                // Follows the same unboxing rule as the boolean case, with p required to be a
                // non-null Integer.
                int type = (int) p;
                function.invoke(new MainAction.SelectProxyType(type));
                return Unit.INSTANCE;

            case 8: {
                String password = (String)p;
                password.getClass();
                function.invoke(new MagicCodeAction.EditCode(password));
                return Unit.INSTANCE;
            }

            case 10: {
                String password = (String)p;
                password.getClass();
                function.invoke(new EnterEmailAction.EditEmail(password));
                return Unit.INSTANCE;
            }

            case 12: {
                String password = (String)p;
                password.getClass();
                function.invoke(new EnterCodeAction.EditCode(password));
                return Unit.INSTANCE;
            }

            case 13: {
                String password = (String)p;
                password.getClass();
                function.invoke(password);
                return Unit.INSTANCE;
            }

            case 16: {
                String password = (String)p;
                password.getClass();
                function.invoke(new EnterEmailAction.EditInviteCode(password));
                return Unit.INSTANCE;
            }

            default:
                // Catches every id not listed above. An unexpected classId therefore casts to
                // CountryVO and fails with ClassCastException for any other input type.
                CountryVO countryVO = (CountryVO)p;
                countryVO.getClass();
                function.invoke(new MainAction.SelectCountry(countryVO));
                return Unit.INSTANCE;
        }
    }
}
