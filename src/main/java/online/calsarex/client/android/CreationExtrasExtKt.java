/*
 * Supplies a brand theme and brand image set to composed UI and builds default view-model creation
 * extras. BaseTheme gets both values from fixed values in inspection mode, or otherwise from Koin
 * providers that are resolved once per Koin scope and remembered across recompositions. It then
 * offers them to content through composition locals. Outside edit mode, it also schedules a side
 * effect built from the current View and the theme. defaultExtras returns the owner's own default
 * extras when it has a default factory, and the shared empty extras otherwise.
 */
package online.calsarex.client.android;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import one.golos.client.android.R;

import online.calsarex.client.android.uikit.brand.BrandImageProvider;
import online.calsarex.client.android.uikit.brand.BrandImages;
import online.calsarex.client.android.uikit.brand.BrandImagesKt;
import online.calsarex.client.android.uikit.brand.BrandUiProvider;
import online.calsarex.client.android.uikit.brand.BrandUiRegistry;
import online.calsarex.client.android.uikit.brand.BrandUiTheme;
import online.calsarex.client.android.uikit.brand.BrandUiThemeKt;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import online.calsarex.client.android.uikit.compose.Expect_jvmKt;
import online.calsarex.client.android.uikit.compose.Updater;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;

public abstract class CreationExtrasExtKt {
    /**
     * The body runs only when shouldExecute, given the low bits of $changed, allows it. Otherwise
     * the else branch skips to the group end and the earlier output stays.
     */
    public static final void BaseTheme(Function2 content, Composer composer, int $changed) {

        BrandUiTheme theme;
        BrandImages brandImages;
        // This group is opened here and closed by endRestartGroup at the end, so every path
        // between them must leave the group nesting balanced.
        composer.startRestartGroup(381380246);
        if (ComposerSupportKt.shouldExecute(composer, $changed & 1, ($changed & 3) != 2)) {
            // Both branches sit inside one replace group, which closes right after. Switching
            // between inspection and normal mode then replaces this slot range instead of shifting
            // the remembered slots that follow.
            composer.startReplaceGroup(1670671835);
            ProvidableCompositionLocal localInspectionMode = InspectionModeKt.getLocalInspectionMode();
            boolean inInspectionMode = (Boolean) composer.consume(localInspectionMode);
            // rememberedValue returns this sentinel for a slot that was never written, so
            // comparing against it detects the first composition.
            Object empty = Composer.Companion.getEmpty();
            // In inspection mode (previews) fixed brand values are used instead of the Koin providers
            if (inInspectionMode) {
                theme = new BrandUiRegistry().ulta();
            } else {
                Scope currentKoinScope = KoinApplicationKt.currentKoinScope(composer, 0);
                // The non-short-circuit | makes both changed calls run every time, so each one
                // consumes its slot. The provider is resolved again only when the Koin scope
                // instance differs or nothing is stored yet.
                boolean invalid$iv = composer.changed((Object) null) | composer.changed(currentKoinScope);
                Object it$iv = composer.rememberedValue();
                if (invalid$iv || it$iv == empty) {
                    // Looks up BrandUiProvider with no qualifier and no parameters, and the result
                    // is remembered so later compositions skip the lookup.
                    it$iv = currentKoinScope.get(Reflection.getOrCreateKotlinClass(BrandUiProvider.class), null, null);
                    composer.updateRememberedValue(it$iv);
                }
                // current() runs on every composition, so the remembered provider can hand back a
                // different theme without a new lookup.
                theme = ((BrandUiProvider) it$iv).current();
            }
            ComposerSupportKt.end(composer, false);
            composer.startReplaceGroup(1337170233);
            if ((Boolean) composer.consume(localInspectionMode)) {
                brandImages = new BrandImages(R.drawable.ic_onboarding_logo_1, R.drawable.ic_onboarding_logo_3, R.drawable.ic_user_avatar_placeholder_guest, R.drawable.ic_user_avatar_placeholder_trial, R.drawable.ic_user_avatar_placeholder_premium, R.drawable.ic_user_avatar_placeholder_expired, R.drawable.ic_top_bar_profile);
            } else {
                // Follows the same remember-and-resolve pattern as the theme, using its own slots
                // and keyed on the current scope.
                Scope currentKoinScope2 = KoinApplicationKt.currentKoinScope(composer, 0);
                boolean invalid$iv2 = composer.changed((Object) null) | composer.changed(currentKoinScope2);
                Object it$iv2 = composer.rememberedValue();
                if (invalid$iv2 || it$iv2 == empty) {
                    it$iv2 = currentKoinScope2.get(Reflection.getOrCreateKotlinClass(BrandImageProvider.class), null, null);
                    composer.updateRememberedValue(it$iv2);
                }
                brandImages = ((BrandImageProvider) it$iv2).current();
            }
            ComposerSupportKt.end(composer, false);
            final View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // In edit mode the side effect is skipped. The else branch still opens and closes an
            // empty replace group, so both paths keep the same group layout.
            if (!view.isInEditMode()) {
                composer.startReplaceGroup(1510713166);
                // The remembered lambda is rebuilt only when the view or the theme changes by
                // reference.
                boolean invalid$iv3 = composer.changedInstance(view) | composer.changedInstance(theme);
                Object it$iv3 = composer.rememberedValue();
                if (invalid$iv3 || it$iv3 == empty) {
                    it$iv3 = new BaseThemeSystemBars(view, theme);
                    composer.updateRememberedValue(it$iv3);
                }
                // SideEffect runs the lambda after each composition that completes successfully,
                // not during composition itself.
                Updater.SideEffect((Function0) it$iv3, composer);
                ComposerSupportKt.end(composer, false);
            } else {
                composer.startReplaceGroup(1511049516);
                ComposerSupportKt.end(composer, false);
            }
            // content reads the theme and images through LocalBrandUiTheme and LocalBrandImages.
            // The wrapping lambda is remembered under a fixed key and also captures the theme.
            Updater.CompositionLocalProvider(new ProvidedValue[]{BrandUiThemeKt.LocalBrandUiTheme.provides(theme), BrandImagesKt.LocalBrandImages.provides(brandImages)}, Expect_jvmKt.rememberComposableLambda(-1445672106, new BaseThemeContent(theme, content), composer), composer, 48);
        } else {
            // This path is reached when the inputs are unchanged, and the previously emitted
            // content is reused.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // endRestartGroup returns null when no restart scope was made for this call, leaving
        // nothing to attach the block to.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new BaseThemeRestart(content, $changed));
        }
    }

    /**
     * Owners without a default factory get the shared empty extras rather than a failure.
     */
    public static final CreationExtras defaultExtras(ViewModelStoreOwner viewModelStoreOwner) {
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
