/*
 * Builds dropdown menu content inside a ColumnScope by emitting one DropdownMenuItem per element
 * of the captured list, each with a remembered label and click handler. $r8$classId picks the
 * variant. With 0, the list holds CountryVO values, and the items go into a new column layout node
 * followed by a spacer 70 high. With any other value, the list holds String values, and the items
 * go straight into the caller's scope. The captured callback and MutableState are handed to each
 * item's click handler, which is rebuilt only when the callback or the item changes.
 */
package online.calsarex.client.android.uikit.view;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import online.calsarex.client.android.main.presentation.model.CountryVO;

import vpn.log.VpnLogImpl$$ExternalSyntheticLambda7;

import yads.do2$$ExternalSyntheticLambda1;
import yads.is4$$ExternalSyntheticLambda0;

public final class CountrySelectorKt$$ExternalSyntheticLambda4 implements Function3 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ List f$0;
    public final /* synthetic */ Function1 f$1;
    public final /* synthetic */ MutableState f$2;

    public /* synthetic */ CountrySelectorKt$$ExternalSyntheticLambda4(List list, Function1 callback, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = list;
        this.f$1 = callback;
        this.f$2 = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int i = this.$r8$classId;
        Function1 callback = this.f$1;
        MutableState mutableState = this.f$2;
        Unit unit = Unit.INSTANCE;
        NeverEqualPolicy empty = Composer$Companion.Empty;
        List list = this.f$0;
        ColumnScopeInstance columnScopeInstance = (ColumnScopeInstance) scopeArg;
        switch (i) {
            case 0: {
                GapComposer gapComposer = (GapComposer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Throws NullPointerException if no scope was passed.
                columnScopeInstance.getClass();
                // The changed bits decide skipping. With flags 16, 16 & 17 is 16, so the body may
                // be skipped when the composer allows it. Flags 0 or 17 give another value, so the
                // body runs.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Items stack from the top and align to the start edge. The local scope and
                    // composite key hash are read now so they can be attached to the node below.
                    ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment$Companion.Start, gapComposer, 0);
                    int compositeKeyHash = Long.hashCode(gapComposer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localScope = gapComposer.currentCompositionLocalScope();
                    Modifier$Companion modifierCompanion = Modifier$Companion.$$INSTANCE;
                    Modifier modifier = AbsoluteAlignment.materializeModifier(gapComposer, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    LayoutNode$Companion$Constructor$1 nodeConstructor = ComposeUiNode$Companion.Constructor;
                    // On first composition a new layout node is created, and on recomposition the
                    // existing one is reused. The setters that follow update its measure policy,
                    // composition locals, key hash and modifier before any child item is emitted.
                    gapComposer.startReusableNode();
                    if (gapComposer.inserting) {
                        gapComposer.createNode(nodeConstructor);
                    } else {
                        gapComposer.useNode();
                    }
                    Updater.set_impl(gapComposer, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(gapComposer, localScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(gapComposer, compositeKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(gapComposer, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(gapComposer, modifier, ComposeUiNode$Companion.SetModifier);
                    // The item loop sits in its own group, which end(false) closes after the last
                    // item.
                    gapComposer.startReplaceGroup(-1655449442);
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        CountryVO countryVO = (CountryVO) it.next();
                        // The label is a remembered composable built from the country.
                        ComposableLambdaImpl rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(-1861368041, new do2$$ExternalSyntheticLambda1(4, countryVO), gapComposer);
                        // The non-short-circuit | runs both checks every time, because each one
                        // compares and records a value in the composer's slots; with ||, a true
                        // first check would skip the second and shift later slot reads.
                        // changedInstance compares by identity, so a new but equal CountryVO
                        // rebuilds the handler.
                        boolean changed = gapComposer.changed(callback) | gapComposer.changedInstance(countryVO);
                        Object rememberedValue = gapComposer.rememberedValue();
                        // Empty marks a slot not yet filled. The handler is therefore created on
                        // first composition and again whenever the callback or the item differs.
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new is4$$ExternalSyntheticLambda0(callback, countryVO, mutableState, 14);
                            gapComposer.updateRememberedValue(rememberedValue);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(rememberComposableLambda, (Function0) rememberedValue, null, false, null, null, gapComposer, 6);
                    }
                    // The Spacer adds 70 of height below the last country, and end(true) then
                    // closes the column node opened by startReusableNode.
                    gapComposer.end(false);
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(modifierCompanion, 70.0f));
                    gapComposer.end(true);
                } else {
                    // Nothing changed and no run was forced, so the composer keeps the content
                    // emitted earlier.
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            // Flat variant for String items: there is no column node or spacer, and each
            // DropdownMenuItem lands directly in the caller's ColumnScope.
            default: {
                GapComposer gapComposer = (GapComposer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                columnScopeInstance.getClass();
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        ComposableLambdaImpl rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(-1045120567, new VpnLogImpl$$ExternalSyntheticLambda7(str, 7), gapComposer);
                        // Strings are compared with changed, which uses equality, so an equal
                        // string keeps the remembered handler.
                        boolean changed = gapComposer.changed(callback) | gapComposer.changed(str);
                        Object rememberedValue = gapComposer.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new is4$$ExternalSyntheticLambda0(callback, str, mutableState, 13);
                            gapComposer.updateRememberedValue(rememberedValue);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(rememberComposableLambda, (Function0) rememberedValue, null, false, null, null, gapComposer, 6);
                    }
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
