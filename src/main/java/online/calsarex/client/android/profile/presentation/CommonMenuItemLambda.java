/*
 * Adapts a CommonMenuItem_TgFrcIs call into a two-argument function. The constructor captures
 * every argument except the composer, and invoke replays the same call with whatever composer it
 * receives, so each call redraws the item from the captured values.
 */
package online.calsarex.client.android.profile.presentation;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import online.calsarex.client.android.uikit.view.HeadersKt;

public final class CommonMenuItemLambda implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final /* synthetic */ long color;
    public final /* synthetic */ ImageVector icon;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ PaddingValues contentPadding;
    public final /* synthetic */ BiasAlignment.Vertical verticalAlignment;
    /**
     * Bit mask captured at construction; invoke changes only a local copy, so this field keeps its
     * value across calls.
     */
    public final int changed;
    public final int defaultFlags;

    public CommonMenuItemLambda(String title, Function0 onClick, long color, ImageVector icon, boolean enabled, PaddingValues contentPadding, BiasAlignment.Vertical verticalAlignment, int changed, int defaultFlags) {
        this.title = title;
        this.onClick = onClick;
        this.color = color;
        this.icon = icon;
        this.enabled = enabled;
        this.contentPadding = contentPadding;
        this.verticalAlignment = verticalAlignment;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Expects a GapComposer and an Integer; the Integer is only dereferenced, so null throws
     * NullPointerException, and its value is otherwise ignored.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 before Updater.updateChangedFlags turns a captured mask of 6 into 7;
        // defaultFlags is passed through unchanged.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        HeadersKt.CommonMenuItem_TgFrcIs(this.title, this.onClick, this.color, this.icon, this.enabled, this.contentPadding, this.verticalAlignment, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
