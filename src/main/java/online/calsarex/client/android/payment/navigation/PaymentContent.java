/*
 * Builds the Compose content for two navigation destinations, chosen by classId: the payment
 * screen and a web view screen. Both branches resolve PaymentViewModel through Koin for the
 * current ViewModelStoreOwner, collect the navigator's navCommandFlow as lifecycle-aware state,
 * and relaunch an effect built around writerJob whenever the current NavCommand changes. The
 * payment branch then shows one of three screens. It shows QrScreen on TV, GooglePayScreen when
 * the app came from Google Play and the activity's billing client is ready, and WebScreen with the
 * state's url otherwise. The web branch takes its url from the WebViewDestination route. Every
 * screen callback forwards to PaymentViewModel.onAction and is cached in the composition.
 */
package online.calsarex.client.android.payment.navigation;

import androidx.activity.compose.LocalActivityKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.State;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavBackStackEntryKt;

import online.calsarex.client.android.navigation.WriterJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KFunction;

import kotlinx.coroutines.flow.StateFlow;

import online.calsarex.client.android.SingleActivity;
import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.payment.presentation.PaymentViewModel;
import online.calsarex.client.android.payment.presentation.QrScreenKt;
import online.calsarex.client.android.payment.presentation.UiState;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.CreationExtrasExtKt;
import org.koin.viewmodel.GetViewModelKt;

import vpn.base.presentation.BaseEffect;
import vpn.base.presentation.VpnnEffect;

public final class PaymentContent implements Function4 {
    /**
     * Selects the branch in invoke: 0 builds the payment screen, and any other value falls through
     * to the web view destination.
     */
    public final int classId;
    public final WriterJob writerJob;

    public PaymentContent(WriterJob writerJob, int i) {
        this.classId = i;
        this.writerJob = writerJob;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns for a slot not yet filled, so comparing against it
        // detects the first composition of each cached value below.
        Object emptyValue = Composer.Companion.getEmpty();
        WriterJob writerJob = this.writerJob;
        switch (this.classId) {
            case 0: {
                // Payment screen: QR on TV, Google Play billing when ready, otherwise the web page
                AnimatedContentScope animatedContentScopeImpl = (AnimatedContentScope) obj;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
                GapComposer gapComposer = (GapComposer) obj3;
                ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(gapComposer, LocalViewModelStoreOwner.$stable);
                // With no owner, the branch throws and never creates the view model or any screen.
                if (viewModelStoreOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                CreationExtras creationExtras = CreationExtrasExtKt.defaultExtras(viewModelStoreOwner);
                Scope scopeCurrentKoinScope = KoinApplicationKt.currentKoinScope(gapComposer, 0);
                // Resolving against the owner's ViewModelStore returns the instance already stored
                // there on later recompositions, so state in PaymentViewModel survives them.
                PaymentViewModel paymentViewModel = (PaymentViewModel) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(PaymentViewModel.class), viewModelStoreOwner.getViewModelStore(), null, creationExtras, null, scopeCurrentKoinScope, null);
                PaymentNavigator routeNavigator = paymentViewModel.routeNavigator;
                StateFlow uiStateFlow = paymentViewModel.getUiStateFlow();
                State mutableStateCollectAsStateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle(routeNavigator.getNavCommandFlow(), (LifecycleOwner) null, null, null, gapComposer, 0, 7);
                NavCommand navCommand = (NavCommand) mutableStateCollectAsStateWithLifecycle.getValue();
                // Uses | rather than || so both changed checks run on every pass and each records
                // its current value; the effect block is rebuilt only when writerJob's instance or
                // the state object differs.
                boolean zChanged2 = gapComposer.changedInstance(writerJob) | gapComposer.changed(mutableStateCollectAsStateWithLifecycle);
                Object objRememberedValue = gapComposer.rememberedValue();
                if (zChanged2 || objRememberedValue == emptyValue) {
                    objRememberedValue = new PaymentNavEffect(writerJob, mutableStateCollectAsStateWithLifecycle, null, 0);
                    gapComposer.updateRememberedValue(objRememberedValue);
                }
                // Keyed on navCommand: a new command cancels the running effect coroutine and
                // starts the remembered block again, while an equal command leaves it running.
                Updater.LaunchedEffect(gapComposer, navCommand, (Function2) objRememberedValue);
                // TV is checked first, so on TV the Google Play and billing checks are never made
                // and QrScreen is always shown.
                if (paymentViewModel.coreContextUtils.isTv()) {
                    // Each outcome opens its own replace group, so switching between screens
                    // discards the other screen's remembered slots instead of reusing them.
                    gapComposer.startReplaceGroup(1175846242);
                    UiState uiState = (UiState) FlowExtKt.collectAsStateWithLifecycle(uiStateFlow, (LifecycleOwner) null, null, null, gapComposer, 0, 7).getValue();
                    boolean zChangedInstance = gapComposer.changedInstance(paymentViewModel);
                    Object objRememberedValue2 = gapComposer.rememberedValue();
                    // The onAction reference is recreated only when a different PaymentViewModel
                    // instance arrives, so QrScreen gets the same callback object across
                    // recompositions.
                    if (zChangedInstance || objRememberedValue2 == emptyValue) {
                        objRememberedValue2 = new PaymentOnAction(1, paymentViewModel, PaymentViewModel.class, "onAction", "onAction(Lvpn/base/presentation/VpnnAction;)V", 0, 19);
                        gapComposer.updateRememberedValue(objRememberedValue2);
                    }
                    QrScreenKt.QrScreen(uiState, (Function1) ((KFunction) objRememberedValue2), null, gapComposer, 8, 4);
                    ComposerSupportKt.end(gapComposer, false);
                } else {
                    boolean ready;
                    // Apps not installed from Google Play skip the billing client entirely; the
                    // empty group keeps group structure balanced for this outcome.
                    if (!paymentViewModel.ctxUtils.isInstalledFromGooglePlay()) {
                        gapComposer.startReplaceGroup(2091789042);
                        ComposerSupportKt.end(gapComposer, false);
                        ready = false;
                    } else {
                        gapComposer.startReplaceGroup(1175855683);
                        // Requires the host activity to be SingleActivity, or the cast throws.
                        // isReady is read once per composition and nothing here observes it, so
                        // the screen changes only when this content recomposes for another reason.
                        ready = ((SingleActivity) gapComposer.consume(LocalActivityKt.getLocalActivity())).getBillingClient().isReady();
                        ComposerSupportKt.end(gapComposer, false);
                    }
                    // Example: not a TV, installed from Google Play, billing not ready yet → ready
                    // is false, so WebScreen opens the url from UiState; once ready is true on a
                    // later pass, GooglePayScreen replaces it.
                    if (!ready) {
                        gapComposer.startReplaceGroup(1175865669);
                        // Only the url is read here, but collecting the whole UiState still
                        // recomposes this group on any state change.
                        String url = ((UiState) FlowExtKt.collectAsStateWithLifecycle(uiStateFlow, (LifecycleOwner) null, null, null, gapComposer, 0, 7).getValue()).url;
                        boolean zChangedInstance2 = gapComposer.changedInstance(paymentViewModel);
                        Object objRememberedValue3 = gapComposer.rememberedValue();
                        if (zChangedInstance2 || objRememberedValue3 == emptyValue) {
                            objRememberedValue3 = new PaymentOnAction(1, paymentViewModel, PaymentViewModel.class, "onAction", "onAction(Lvpn/base/presentation/VpnnAction;)V", 0, 21);
                            gapComposer.updateRememberedValue(objRememberedValue3);
                        }
                        QrScreenKt.WebScreen(url, (Function1) ((KFunction) objRememberedValue3), gapComposer, 0);
                        ComposerSupportKt.end(gapComposer, false);
                    } else {
                        gapComposer.startReplaceGroup(1175856299);
                        UiState uiState2 = (UiState) FlowExtKt.collectAsStateWithLifecycle(uiStateFlow, (LifecycleOwner) null, null, null, gapComposer, 0, 7).getValue();
                        // BaseEffect$None is the initial value, so GooglePayScreen receives a
                        // non-null effect before the view model emits anything.
                        VpnnEffect vpnnEffect = (VpnnEffect) FlowExtKt.collectAsStateWithLifecycle(paymentViewModel.getEffect(), BaseEffect.None.INSTANCE, (LifecycleOwner) null, null, null, gapComposer, 0, 14).getValue();
                        boolean zChangedInstance3 = gapComposer.changedInstance(paymentViewModel);
                        Object objRememberedValue4 = gapComposer.rememberedValue();
                        if (zChangedInstance3 || objRememberedValue4 == emptyValue) {
                            objRememberedValue4 = new PaymentOnAction(1, paymentViewModel, PaymentViewModel.class, "onAction", "onAction(Lvpn/base/presentation/VpnnAction;)V", 0, 20);
                            gapComposer.updateRememberedValue(objRememberedValue4);
                        }
                        QrScreenKt.GooglePayScreen(uiState2, vpnnEffect, (Function1) ((KFunction) objRememberedValue4), gapComposer, 8);
                        ComposerSupportKt.end(gapComposer, false);
                    }
                }
                return unit;
            }
            default: {
                // Web view destination: opens the url carried by the route
                AnimatedContentScope animatedContentScopeImpl = (AnimatedContentScope) obj;
                NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) obj2;
                GapComposer gapComposer3 = (GapComposer) obj3;
                ViewModelStoreOwner viewModelStoreOwner2 = LocalViewModelStoreOwner.INSTANCE.getCurrent(gapComposer3, LocalViewModelStoreOwner.$stable);
                if (viewModelStoreOwner2 == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                CreationExtras creationExtras2 = CreationExtrasExtKt.defaultExtras(viewModelStoreOwner2);
                Scope scopeCurrentKoinScope2 = KoinApplicationKt.currentKoinScope(gapComposer3, 0);
                PaymentViewModel paymentViewModel2 = (PaymentViewModel) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(PaymentViewModel.class), viewModelStoreOwner2.getViewModelStore(), null, creationExtras2, null, scopeCurrentKoinScope2, null);
                // Same navigation wiring as the payment branch, so navigation commands from
                // PaymentViewModel work from the web view too; only the last constructor argument
                // of the effect block differs.
                State mutableStateCollectAsStateWithLifecycle2 = FlowExtKt.collectAsStateWithLifecycle(paymentViewModel2.routeNavigator.getNavCommandFlow(), (LifecycleOwner) null, null, null, gapComposer3, 0, 7);
                NavCommand navCommand2 = (NavCommand) mutableStateCollectAsStateWithLifecycle2.getValue();
                boolean zChanged4 = gapComposer3.changedInstance(writerJob) | gapComposer3.changed(mutableStateCollectAsStateWithLifecycle2);
                Object objRememberedValue5 = gapComposer3.rememberedValue();
                if (zChanged4 || objRememberedValue5 == emptyValue) {
                    objRememberedValue5 = new PaymentNavEffect(writerJob, mutableStateCollectAsStateWithLifecycle2, null, 1);
                    gapComposer3.updateRememberedValue(objRememberedValue5);
                }
                Updater.LaunchedEffect(gapComposer3, navCommand2, (Function2) objRememberedValue5);
                // The url comes from the back stack entry's WebViewDestination arguments, not from
                // UiState as in the payment fallback, so each entry shows the address it was
                // navigated with.
                String url2 = ((WebViewDestination) NavBackStackEntryKt.toRoute(navBackStackEntry2, Reflection.getOrCreateKotlinClass(WebViewDestination.class))).url;
                boolean zChangedInstance4 = gapComposer3.changedInstance(paymentViewModel2);
                Object objRememberedValue6 = gapComposer3.rememberedValue();
                // Cached like the payment branch's callbacks: rebuilt only when paymentViewModel2
                // is a different instance.
                if (zChangedInstance4 || objRememberedValue6 == emptyValue) {
                    objRememberedValue6 = new PaymentOnAction(1, paymentViewModel2, PaymentViewModel.class, "onAction", "onAction(Lvpn/base/presentation/VpnnAction;)V", 0, 22);
                    gapComposer3.updateRememberedValue(objRememberedValue6);
                }
                // This branch has a single screen, so it opens no replace group before WebScreen.
                QrScreenKt.WebScreen(url2, (Function1) ((KFunction) objRememberedValue6), gapComposer3, 0);
                return unit;
            }
        }
    }
}
