/*
 * Each call takes a scope, back stack entry, composer and Integer, finds a ViewModelStoreOwner,
 * and composes a key rebind screen. Every case follows the same path: resolve the view model
 * through Koin, read its navigation command, launch an effect keyed on that command with the
 * stored WriterJob, read the ui state and event, and hand them with a remembered onAction callback
 * to the screen. Cases 0 and 1 share the ViewModel class but draw different screens; case 2 and
 * the default case use their own view model and state types. Without an owner, nothing is composed
 * and IllegalStateException is thrown.
 */
package online.calsarex.client.android.keyrebind.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavBackStackEntry;

import online.calsarex.client.android.navigation.WriterJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KFunction;


import online.calsarex.client.android.core.Event;
import online.calsarex.client.android.keyrebind.presentation.KeyRebindScreenKt;
import online.calsarex.client.android.keyrebind.presentation.UiState;
import online.calsarex.client.android.keyrebind.presentation.ViewModel;
import online.calsarex.client.android.keyrebind.presentation.nazarlink.NazarlinkKeyRebindScreenKt;
import online.calsarex.client.android.keyrebind.presentation.peremen.PeremenKeyRebindScreenKt;
import online.calsarex.client.android.keyrebind.presentation.peremen.PeremenKeyRebindScreenState;
import online.calsarex.client.android.keyrebind.presentation.peremen.PeremenKeyRebindVM;
import online.calsarex.client.android.keyrebind.presentation.vpneko.VPNekoKeyRebindScreenKt;
import online.calsarex.client.android.keyrebind.presentation.vpneko.VPNekoKeyRebindScreenState;
import online.calsarex.client.android.keyrebind.presentation.vpneko.VPNekoKeyRebindVM;
import online.calsarex.client.android.navigation.NavCommand;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.CreationExtrasExtKt;
import org.koin.viewmodel.GetViewModelKt;


/* Composable destination content for the key rebind screens; switching_field selects which screen is shown. */
public final class KeyRebindContent implements Function4 {

    /**
     * Picks the branch in invoke: 0, 1 and 2 have their own cases, and every other value falls to
     * the default case with the Peremen screen.
     */
    public final int switching_field;

    /**
     * Handed unchanged to the effect block built in every case and used as one of its remember
     * keys, so a different job instance rebuilds that block.
     */
    public final WriterJob job;

    public KeyRebindContent(WriterJob job, int i) {
        this.switching_field = i;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Returned when a screen was composed; the no-owner branches throw.
        Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns for a slot never written, so each remember check
        // below also builds its value on the first composition.
        Object empty = Composer.Companion.getEmpty();
        WriterJob job = this.job;

        // The cases differ only in the view model class, the screen composable and the integer
        // arguments given to the effect block and the onAction reference.
        switch (this.switching_field) {

            case 0: {
                AnimatedContentScope scopeImpl = (AnimatedContentScope) obj;
                NavBackStackEntry entry = (NavBackStackEntry) obj2;
                // The composer arrives as the third argument; the fourth is only cast and passed
                // to getClass, so its value is never read but a null or non-Integer still fails at
                // once.
                GapComposer composer = (GapComposer) obj3;
                ((Integer) obj4).getClass();
                // The owner comes from the scope, entry and composer; every later step depends on
                // it, so a null result skips the whole screen.
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
                if (owner != null) {
                    CreationExtras extras = CreationExtrasExtKt.defaultExtras(owner);
                    Scope koinScope = KoinApplicationKt.currentKoinScope(composer, 0);
                    // Resolved from the owner's ViewModelStore within the current Koin scope, so
                    // recompositions with the same owner reuse the stored view model rather than
                    // creating one each time.
                    ViewModel viewModel = (ViewModel) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ViewModel.class), owner.getViewModelStore(), null, extras, null, koinScope, null);
                    // The current navigation command is read as a state value; it keys both the
                    // remembered effect block and the LaunchedEffect below.
                    NavCommand answer = (NavCommand) FlowExtKt.collectAsStateWithLifecycle(viewModel.routeNavigator.getNavCommandFlow(), (androidx.lifecycle.LifecycleOwner) null, null, null, composer, 0, 7).getValue();
                    // The non-short-circuit | makes both changedInstance checks run on every
                    // composition, so each records its current instance; with || the second check
                    // would be skipped whenever the job changed.
                    boolean zChangedInstance = composer.changedInstance(job) | composer.changedInstance(answer);
                    Object objRememberedValue = composer.rememberedValue();
                    // The effect block is rebuilt only when the job or command instance differs or
                    // nothing was remembered yet; otherwise the stored block is reused.
                    if (zChangedInstance || objRememberedValue == empty) {
                        objRememberedValue = new KeyRebindNavEffect(job, answer, null, 2);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    // Keyed on the command, the effect is cancelled and relaunched each time a
                    // different command value arrives, and keeps running across recompositions
                    // with an equal one.
                    Updater.LaunchedEffect(composer, answer, (Function2) objRememberedValue);
                    UiState state = (UiState) FlowExtKt.collectAsStateWithLifecycle(viewModel.uiState, (androidx.lifecycle.LifecycleOwner) null, null, null, composer, 0, 7).getValue();
                    Event event = (Event) FlowExtKt.collectAsStateWithLifecycle(viewModel.events, (androidx.lifecycle.LifecycleOwner) null, null, null, composer, 0, 7).getValue();
                    // The action callback depends only on the view model instance, so the screen
                    // gets the same callback object until a different view model is resolved.
                    boolean zChanged = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (zChanged || rememberedValue == empty) {
                        // The name and descriptor strings tie this reference to onAction taking
                        // one KeyRebindAction; the object is then cast to a one-argument function
                        // for the screen.
                        KeyRebindOnAction reference = new KeyRebindOnAction(1, viewModel, ViewModel.class, "onAction", "onAction(Lonline/calsarex/client/android/keyrebind/presentation/KeyRebindAction;)V", 0, 12);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    // Case 0 draws the Nazarlink screen from the shared ViewModel's state, event
                    // and callback.
                    NazarlinkKeyRebindScreenKt.NazarlinkKeyRebindScreen(state, event, (Function1) (KFunction) rememberedValue, composer, 64);
                } else {
                    // Without an owner no view model can be resolved, so it throws with the
                    // message.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return unit;
            }

            // Same ViewModel class as case 0, but the effect block gets 1 as its last argument and
            // the screen comes from QueryKt.
            case 1: {
                AnimatedContentScope scopeImpl2 = (AnimatedContentScope) obj;
                NavBackStackEntry entry2 = (NavBackStackEntry) obj2;
                GapComposer composer2 = (GapComposer) obj3;
                ((Integer) obj4).getClass();
                ViewModelStoreOwner owner2 = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer2, LocalViewModelStoreOwner.$stable);
                if (owner2 != null) {
                    CreationExtras extras2 = CreationExtrasExtKt.defaultExtras(owner2);
                    Scope koinScope2 = KoinApplicationKt.currentKoinScope(composer2, 0);
                    ViewModel viewModel2 = (ViewModel) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ViewModel.class), owner2.getViewModelStore(), null, extras2, null, koinScope2, null);
                    NavCommand navCommand2 = (NavCommand) FlowExtKt.collectAsStateWithLifecycle(viewModel2.routeNavigator.getNavCommandFlow(), (androidx.lifecycle.LifecycleOwner) null, null, null, composer2, 0, 7).getValue();
                    boolean z2 = composer2.changedInstance(job) | composer2.changedInstance(navCommand2);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (z2 || rememberedValue2 == empty) {
                        rememberedValue2 = new KeyRebindNavEffect(job, navCommand2, null, 1);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Updater.LaunchedEffect(composer2, navCommand2, (Function2) rememberedValue2);
                    UiState state2 = (UiState) FlowExtKt.collectAsStateWithLifecycle(viewModel2.uiState, (androidx.lifecycle.LifecycleOwner) null, null, null, composer2, 0, 7).getValue();
                    Event event2 = (Event) FlowExtKt.collectAsStateWithLifecycle(viewModel2.events, (androidx.lifecycle.LifecycleOwner) null, null, null, composer2, 0, 7).getValue();
                    boolean zChanged2 = composer2.changedInstance(viewModel2);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (zChanged2 || rememberedValue3 == empty) {
                        KeyRebindOnAction reference2 = new KeyRebindOnAction(1, viewModel2, ViewModel.class, "onAction", "onAction(Lonline/calsarex/client/android/keyrebind/presentation/KeyRebindAction;)V", 0, 11);
                        composer2.updateRememberedValue(reference2);
                        rememberedValue3 = reference2;
                    }
                    // Unlike the other screens, KeyRebindScreen takes an extra argument between
                    // the callback and the composer, passed here as null.
                    KeyRebindScreenKt.KeyRebindScreen(state2, event2, (Function1) (KFunction) rememberedValue3, null, composer2, 64, 8);
                } else {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return unit;
            }

            // Case 2 swaps in VPNekoKeyRebindVM, whose uiState holds a VPNekoKeyRebindScreenState
            // instead of UiState.
            case 2: {
                AnimatedContentScope scopeImpl3 = (AnimatedContentScope) obj;
                NavBackStackEntry entry3 = (NavBackStackEntry) obj2;
                GapComposer composer3 = (GapComposer) obj3;
                ((Integer) obj4).getClass();
                ViewModelStoreOwner owner3 = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer3, LocalViewModelStoreOwner.$stable);
                if (owner3 != null) {
                    CreationExtras extras3 = CreationExtrasExtKt.defaultExtras(owner3);
                    Scope koinScope3 = KoinApplicationKt.currentKoinScope(composer3, 0);
                    VPNekoKeyRebindVM keyRebindVM3 = (VPNekoKeyRebindVM) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(VPNekoKeyRebindVM.class), owner3.getViewModelStore(), null, extras3, null, koinScope3, null);
                    NavCommand navCommand3 = (NavCommand) FlowExtKt.collectAsStateWithLifecycle(keyRebindVM3.routeNavigator.getNavCommandFlow(), (androidx.lifecycle.LifecycleOwner) null, null, null, composer3, 0, 7).getValue();
                    // Same key pair as case 0: a new job or a new command rebuilds the block built
                    // with 0 as its last argument.
                    boolean z3 = composer3.changedInstance(job) | composer3.changedInstance(navCommand3);
                    Object rememberedValue4 = composer3.rememberedValue();
                    if (z3 || rememberedValue4 == empty) {
                        rememberedValue4 = new KeyRebindNavEffect(job, navCommand3, null, 0);
                        composer3.updateRememberedValue(rememberedValue4);
                    }
                    Updater.LaunchedEffect(composer3, navCommand3, (Function2) rememberedValue4);
                    VPNekoKeyRebindScreenState state3 = (VPNekoKeyRebindScreenState) FlowExtKt.collectAsStateWithLifecycle(keyRebindVM3.uiState, (androidx.lifecycle.LifecycleOwner) null, null, null, composer3, 0, 7).getValue();
                    Event event3 = (Event) FlowExtKt.collectAsStateWithLifecycle(keyRebindVM3.events, (androidx.lifecycle.LifecycleOwner) null, null, null, composer3, 0, 7).getValue();
                    boolean zChanged3 = composer3.changedInstance(keyRebindVM3);
                    Object rememberedValue5 = composer3.rememberedValue();
                    if (zChanged3 || rememberedValue5 == empty) {
                        KeyRebindOnAction reference3 = new KeyRebindOnAction(1, keyRebindVM3, VPNekoKeyRebindVM.class, "onAction", "onAction(Lonline/calsarex/client/android/keyrebind/presentation/KeyRebindAction;)V", 0, 14);
                        composer3.updateRememberedValue(reference3);
                        rememberedValue5 = reference3;
                    }
                    // Receives the VPNeko state together with the shared Event type and the
                    // callback bound to this view model's onAction.
                    VPNekoKeyRebindScreenKt.VPNekoKeyRebindScreen(state3, event3, (Function1) (KFunction) rememberedValue5, composer3, 64);
                } else {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return unit;
            }

            // Any switching_field other than 0, 1 or 2 lands here, for example 3 or a negative
            // value, and composes the Peremen screen with PeremenKeyRebindVM.
            default: {
                AnimatedContentScope scopeImpl4 = (AnimatedContentScope) obj;
                NavBackStackEntry entry4 = (NavBackStackEntry) obj2;
                GapComposer composer4 = (GapComposer) obj3;
                ((Integer) obj4).getClass();
                ViewModelStoreOwner owner4 = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer4, LocalViewModelStoreOwner.$stable);
                if (owner4 != null) {
                    CreationExtras extras4 = CreationExtrasExtKt.defaultExtras(owner4);
                    Scope koinScope4 = KoinApplicationKt.currentKoinScope(composer4, 0);
                    PeremenKeyRebindVM keyRebindVM = (PeremenKeyRebindVM) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(PeremenKeyRebindVM.class), owner4.getViewModelStore(), null, extras4, null, koinScope4, null);
                    NavCommand navCommand4 = (NavCommand) FlowExtKt.collectAsStateWithLifecycle(keyRebindVM.routeNavigator.getNavCommandFlow(), (androidx.lifecycle.LifecycleOwner) null, null, null, composer4, 0, 7).getValue();
                    boolean zChangedInstance2 = composer4.changedInstance(job) | composer4.changedInstance(navCommand4);
                    Object rememberedValue6 = composer4.rememberedValue();
                    if (zChangedInstance2 || rememberedValue6 == empty) {
                        rememberedValue6 = new KeyRebindNavEffect(job, navCommand4, null, 3);
                        composer4.updateRememberedValue(rememberedValue6);
                    }
                    Updater.LaunchedEffect(composer4, navCommand4, (Function2) rememberedValue6);
                    // The state flow of PeremenKeyRebindVM carries PeremenKeyRebindScreenState,
                    // cast here before it reaches the screen.
                    PeremenKeyRebindScreenState state4 = (PeremenKeyRebindScreenState) FlowExtKt.collectAsStateWithLifecycle(keyRebindVM.uiState, (androidx.lifecycle.LifecycleOwner) null, null, null, composer4, 0, 7).getValue();
                    Event event4 = (Event) FlowExtKt.collectAsStateWithLifecycle(keyRebindVM.events, (androidx.lifecycle.LifecycleOwner) null, null, null, composer4, 0, 7).getValue();
                    boolean zChanged4 = composer4.changedInstance(keyRebindVM);
                    Object rememberedValue7 = composer4.rememberedValue();
                    if (zChanged4 || rememberedValue7 == empty) {
                        KeyRebindOnAction reference4 = new KeyRebindOnAction(1, keyRebindVM, PeremenKeyRebindVM.class, "onAction", "onAction(Lonline/calsarex/client/android/keyrebind/presentation/KeyRebindAction;)V", 0, 13);
                        composer4.updateRememberedValue(reference4);
                        rememberedValue7 = reference4;
                    }
                    // Drawn only when the owner exists; the Unit set at the top is returned below.
                    PeremenKeyRebindScreenKt.PeremenKeyRebindScreen(state4, event4, (Function1) (KFunction) rememberedValue7, composer4, 64);
                } else {
                    // Same fallback as the other cases: the screen is skipped and it throws.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return unit;
            }
        }
    }
}
