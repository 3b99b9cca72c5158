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
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import online.calsarex.client.android.uikit.compose.OffsetKt;
import online.calsarex.client.android.uikit.compose.SizeKt;
import online.calsarex.client.android.uikit.compose.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.CompositionLocalMap;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import online.calsarex.client.android.uikit.compose.Expect_jvmKt;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import online.calsarex.client.android.main.presentation.model.CountryVO;

import online.calsarex.client.android.login.golos.VpnLogImplTextLambda;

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
        Object empty = Composer.Companion.getEmpty();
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
                if (ComposerSupportKt.shouldExecute(gapComposer, intValue & 1, (intValue & 17) != 16)) {
                    // Items stack from the top and align to the start edge. The local scope and
                    // composite key hash are read now so they can be attached to the node below.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.getStart(), gapComposer, 0);
                    int compositeKeyHash = Long.hashCode(gapComposer.getCompositeKeyHashCode());
                    CompositionLocalMap localScope = ComposerSupportKt.currentCompositionLocalScope(gapComposer);
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier modifier = AbsoluteAlignment.materializeModifier(gapComposer, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
                    // On first composition a new layout node is created, and on recomposition the
                    // existing one is reused. The setters that follow update its measure policy,
                    // composition locals, key hash and modifier before any child item is emitted.
                    gapComposer.startReusableNode();
                    if (gapComposer.getInserting()) {
                        gapComposer.createNode(nodeConstructor);
                    } else {
                        gapComposer.useNode();
                    }
                    Updater.set_impl(gapComposer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    Updater.set_impl(gapComposer, localScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Updater.set_impl(gapComposer, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    Updater.reconcile_impl(gapComposer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    Updater.set_impl(gapComposer, modifier, ComposeUiNode.Companion.getSetModifier());
                    // The item loop sits in its own group, which end(false) closes after the last
                    // item.
                    gapComposer.startReplaceGroup(-1655449442);
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        CountryVO countryVO = (CountryVO) it.next();
                        // The label is a remembered composable built from the country.
                        ComposableLambda rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(-1861368041, new CountryItemLabel(4, countryVO), gapComposer);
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
                            rememberedValue = new CountryItemClick(callback, countryVO, mutableState, 14);
                            gapComposer.updateRememberedValue(rememberedValue);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(rememberComposableLambda, (Function0) rememberedValue, null, false, null, null, gapComposer, 6);
                    }
                    // The Spacer adds 70 of height below the last country, and end(true) then
                    // closes the column node opened by startReusableNode.
                    ComposerSupportKt.end(gapComposer, false);
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(modifierCompanion, 70.0f));
                    ComposerSupportKt.end(gapComposer, true);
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
                if (ComposerSupportKt.shouldExecute(gapComposer, intValue & 1, (intValue & 17) != 16)) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        ComposableLambda rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(-1045120567, new VpnLogImplTextLambda(str, 7), gapComposer);
                        // Strings are compared with changed, which uses equality, so an equal
                        // string keeps the remembered handler.
                        boolean changed = gapComposer.changed(callback) | gapComposer.changed(str);
                        Object rememberedValue = gapComposer.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new CountryItemClick(callback, str, mutableState, 13);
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
