/*
 * Adapts a one-argument callback so it can be called with a raw input whose meaning is chosen by
 * classId. Most ids null-check a String and hand the callback a screen action wrapping it. Other
 * ids pass the value through, check a node type, throw, or open a snapshot. The constructor stores
 * the id and the callback once, and every later invoke branches on that id and calls the stored
 * function at most once. For the action and pass-through ids the callback's own result is dropped
 * and Unit.INSTANCE is returned, so callers only observe its side effects.
 */
package androidx.compose.foundation;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.node.TraversableNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import online.calsarex.client.android.login.EnterCodeAction;
import online.calsarex.client.android.login.EnterEmailAction;
import online.calsarex.client.android.login.MagicCodeAction;
import online.calsarex.client.android.main.presentation.base.MainAction;
import online.calsarex.client.android.main.presentation.model.CountryVO;

import yads.kc1$$ExternalSyntheticLambda0;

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
     * Returns the callback's result for ids 0, 1 and 3, and Unit.INSTANCE for the action and
     * pass-through ids.
     */
    @Override
    public Object invoke(Object p) {
        switch (classId) {
            case 0: {
                // A non-TraversableNode input throws ClassCastException here. A null p passes the
                // cast but fails the instanceof check below.
                TraversableNode node = (TraversableNode) p;
                if (node instanceof GestureNode) {
                    // The callback gets the node's gestureConnection. The getClass call below
                    // throws NullPointerException if it returned null, so this branch never
                    // returns null.
                    Boolean result = (Boolean) function.invoke(((GestureNode) node).gestureConnection);
                    result.getClass();
                    return result;
                }
                // Reached for a null or non-GestureNode input. The message is passed to
                // kc1$$ExternalSyntheticLambda0.m, and null is returned only if that call comes
                // back.
                kc1$$ExternalSyntheticLambda0.m("Node is not a GestureNode instance");
                return null;
            }

            case 1: {
                Long newId = (Long) p;
                // getClass serves purely as a null check: a null id throws NullPointerException
                // before the callback runs.
                newId.getClass();

                return function.invoke(newId);
            }
            case 3: {
                Snapshot snapshot = (Snapshot) function.invoke((SnapshotIdSet) p);
                // Register the new snapshot's id as open
                synchronized (SnapshotKt.lock) {
                    // openSnapshots is read, extended and reassigned in one step. Holding
                    // SnapshotKt.lock keeps a concurrent update from overwriting the set and
                    // losing this id.
                    SnapshotKt.openSnapshots = SnapshotKt.openSnapshots.set(snapshot.getSnapshotId());
                }
                return snapshot;
            }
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

            case 2:
                // Never returns normally: whatever ObjectListKt$$ExternalSyntheticOutline0.m
                // builds from p is thrown, and the callback is not called.
                throw ObjectListKt$$ExternalSyntheticOutline0.m(p);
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
                function.invoke(new MainAction.SelectVpnMode(isFree));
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
