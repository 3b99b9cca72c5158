/*
 * Supplies the Koin factories for login, key rebinding and config logging, plus two small
 * composable icon lambdas, all chosen by classId inside one Function2. For branches 0 to 27, Koin
 * passes the resolving Scope first, and each branch looks up its dependencies and returns a new
 * object. Login and rebind view models sit on use cases, which sit on repositories built over an
 * API, the shared Endpoint and the shared HttpClient. Branch 28 and the default instead get a
 * composer and an Int of change flags, draw an icon and return Unit. Several branches resolve
 * types built by CoreDefinitions, such as AuthFacadeImpl, DeletedRequestPolicy and
 * BaseUrlRepositoryImpl.
 */
package online.calsarex.client.android.core;

import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;

import awg.analytics.AnalyticsTracker;
import awg.network.Endpoint;
import awg.network.Mapper;
import awg.share.LocalizationContextUtils;
import awg.share.data_store.DataStoreRepository;
import awg.share.product.config.ActiveProductConfigProvider;
import awg.share.product.config.ProductCapabilitiesImpl;
import awg.share.remoteconfig.RemoteConfigInterface;

import io.ktor.client.HttpClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import one.golos.client.android.R;

import online.calsarex.client.android.core.auth.AuthAccountMapper;
import online.calsarex.client.android.core.auth.AuthFacadeImpl;
import online.calsarex.client.android.core.productconfig.ProductConfigActivator;
import online.calsarex.client.android.keyrebind.data.Api;
import online.calsarex.client.android.keyrebind.data.KeyRebindRepository;
import online.calsarex.client.android.keyrebind.domain.UseCase;
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator;
import online.calsarex.client.android.keyrebind.presentation.ViewModel;
import online.calsarex.client.android.keyrebind.presentation.peremen.PeremenKeyRebindVM;
import online.calsarex.client.android.keyrebind.presentation.vpneko.VPNekoKeyRebindVM;
import online.calsarex.client.android.logging.AwgProbeTargetsProvider;
import online.calsarex.client.android.logging.AwgRuntimeLogSections;
import online.calsarex.client.android.logging.ConfigLogger;
import online.calsarex.client.android.login.EnterCodeVM;
import online.calsarex.client.android.login.EnterEmailVM;
import online.calsarex.client.android.login.LoginApi;
import online.calsarex.client.android.login.LoginMapper;
import online.calsarex.client.android.login.LoginNavigator;
import online.calsarex.client.android.login.LoginRepository;
import online.calsarex.client.android.login.MagicUseCase;
import online.calsarex.client.android.login.MagicViewModel;
import online.calsarex.client.android.login.QuickLoginUseCase;
import online.calsarex.client.android.login.QuickLoginViewModel;
import online.calsarex.client.android.login.SendCodeUseCase;
import online.calsarex.client.android.login.SendEmailUseCase;
import online.calsarex.client.android.login.common.CommonEnterCodeVM;
import online.calsarex.client.android.login.common.CommonEnterEmailVM;
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeVM;
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailVM;
import online.calsarex.client.android.main.data.AccountRepository;
import online.calsarex.client.android.main.domain.MainUseCase;
import online.calsarex.client.android.tunnel.TunnelManager;
import online.calsarex.client.android.uikit.compose.ColorSchemeKt;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import online.calsarex.client.android.uikit.compose.IconKt;
import online.calsarex.client.android.uikit.compose.SizeKt;
import online.calsarex.client.android.uikit.compose.Trace;
import online.calsarex.client.android.util.ContextUtils;

import org.koin.core.scope.Scope;

import vpn.log.HostShortener;
import vpn.log.LogContext;
import vpn.log.VpnLog;
import vpn.log.XrayConfigDigest;

public final class LoginKeyRebindDefinitions implements Function2 {
    /**
     * Fixed selector for invoke: 0 to 27 pick a dependency factory, 28 picks the alert icon, and
     * any other value, such as 29, picks the back icon. The icon branches cast obj to GapComposer
     * and the others cast it to Scope, so an id used from the wrong kind of caller throws
     * ClassCastException.
     */
    public final int classId;

    public LoginKeyRebindDefinitions(int i) {
        this.classId = i;
    }

    /**
     * For factory branches, obj must be a Scope and obj2 is not read; for the icon branches, obj
     * must be a GapComposer and obj2 a boxed Integer. Every resolve uses a null qualifier and null
     * parameters, so it gets the default binding for that class or fails when there is none.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // Fetched for every branch but returned only by the two icon branches, which return Unit
        // like any composable lambda.
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // AuthAccountMapper has no dependencies; AuthFacadeImpl in the core definitions
                // resolves it.
                return new AuthAccountMapper();
            case 1:
                return new KeyRebindNavigator();
            case 2:
                // Key-rebind network layer: Api takes the shared Endpoint and HttpClient, just as
                // LoginApi does in branch 26.
                Scope scope3 = (Scope) obj;
                return new Api((Endpoint) scope3.get(Reflection.getOrCreateKotlinClass(Endpoint.class), null, null), (HttpClient) scope3.get(Reflection.getOrCreateKotlinClass(HttpClient.class), null, null));
            case 3:
                // KeyRebindRepository wraps the Api from branch 2 and the awg.network.Mapper
                // binding that LoginRepository also uses.
                Scope scope4 = (Scope) obj;
                return new KeyRebindRepository((Api) scope4.get(Reflection.getOrCreateKotlinClass(Api.class), null, null), (Mapper) scope4.get(Reflection.getOrCreateKotlinClass(Mapper.class), null, null));
            case 4:
                // The rebind use case combines the repository from branch 3 with AuthFacadeImpl,
                // MainUseCase and DeletedRequestPolicy, which all come from outside this switch.
                Scope scope5 = (Scope) obj;
                return new UseCase((KeyRebindRepository) scope5.get(Reflection.getOrCreateKotlinClass(KeyRebindRepository.class), null, null), (AuthFacadeImpl) scope5.get(Reflection.getOrCreateKotlinClass(AuthFacadeImpl.class), null, null), (MainUseCase) scope5.get(Reflection.getOrCreateKotlinClass(MainUseCase.class), null, null), (DeletedRequestPolicy) scope5.get(Reflection.getOrCreateKotlinClass(DeletedRequestPolicy.class), null, null));
            case 5:
                // The plain ViewModel uses this package's RemoteConfigRepository and ContextUtils
                // alongside the shared navigator and UseCase bindings.
                Scope scope6 = (Scope) obj;
                return new ViewModel((KeyRebindNavigator) scope6.get(Reflection.getOrCreateKotlinClass(KeyRebindNavigator.class), null, null), (UseCase) scope6.get(Reflection.getOrCreateKotlinClass(UseCase.class), null, null), (ContextUtils) scope6.get(Reflection.getOrCreateKotlinClass(ContextUtils.class), null, null), (RemoteConfigRepository) scope6.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null));
            case 6:
                // Dependencies are resolved in a different order from the constructor's
                // parameters: TunnelManager, then the navigator, then UseCase, which is passed
                // first. This order decides which one is created first on a fresh scope.
                Scope scope7 = (Scope) obj;
                TunnelManager tunnelManager = (TunnelManager) scope7.get(Reflection.getOrCreateKotlinClass(TunnelManager.class), null, null);
                KeyRebindNavigator keyRebindNavigator = (KeyRebindNavigator) scope7.get(Reflection.getOrCreateKotlinClass(KeyRebindNavigator.class), null, null);
                return new VPNekoKeyRebindVM((UseCase) scope7.get(Reflection.getOrCreateKotlinClass(UseCase.class), null, null), keyRebindNavigator, tunnelManager);
            case 7:
                // Same inputs as branch 6, but resolved as navigator, UseCase, then TunnelManager.
                // Both flavours share one KeyRebindNavigator binding and one UseCase binding with
                // the ViewModel in branch 5.
                Scope scope8 = (Scope) obj;
                KeyRebindNavigator keyRebindNavigator2 = (KeyRebindNavigator) scope8.get(Reflection.getOrCreateKotlinClass(KeyRebindNavigator.class), null, null);
                UseCase useCase = (UseCase) scope8.get(Reflection.getOrCreateKotlinClass(UseCase.class), null, null);
                return new PeremenKeyRebindVM(useCase, keyRebindNavigator2, (TunnelManager) scope8.get(Reflection.getOrCreateKotlinClass(TunnelManager.class), null, null));
            case 8:
                return new XrayConfigDigest();
            case 9:
                // ConfigLogger takes the digest from branch 8 together with VpnLog and
                // HostShortener.
                Scope scope10 = (Scope) obj;
                return new ConfigLogger((VpnLog) scope10.get(Reflection.getOrCreateKotlinClass(VpnLog.class), null, null), (HostShortener) scope10.get(Reflection.getOrCreateKotlinClass(HostShortener.class), null, null), (XrayConfigDigest) scope10.get(Reflection.getOrCreateKotlinClass(XrayConfigDigest.class), null, null));
            case 10:
                // This resolves the concrete BaseUrlRepositoryImpl class rather than an interface,
                // so the probe targets come from the binding the core definitions register for
                // that class.
                Scope scope11 = (Scope) obj;
                return new AwgProbeTargetsProvider((BaseUrlRepositoryImpl) scope11.get(Reflection.getOrCreateKotlinClass(BaseUrlRepositoryImpl.class), null, null));
            case 11:
                // Gathers log sections from five bindings, including VpnProtocolResolver, which
                // the core definitions build.
                Scope scope12 = (Scope) obj;
                return new AwgRuntimeLogSections((LogContext) scope12.get(Reflection.getOrCreateKotlinClass(LogContext.class), null, null), (ActiveProductConfigProvider) scope12.get(Reflection.getOrCreateKotlinClass(ActiveProductConfigProvider.class), null, null), (DataStoreRepository) scope12.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (VpnProtocolResolver) scope12.get(Reflection.getOrCreateKotlinClass(VpnProtocolResolver.class), null, null), (RemoteConfigInterface) scope12.get(Reflection.getOrCreateKotlinClass(RemoteConfigInterface.class), null, null));
            case 12:
                // Email sending goes through LoginRepository (branch 27), while code sending in
                // branch 14 goes through AccountRepository.
                Scope scope13 = (Scope) obj;
                return new SendEmailUseCase((LoginRepository) scope13.get(Reflection.getOrCreateKotlinClass(LoginRepository.class), null, null), (RemoteConfigRepository) scope13.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null));
            case 13:
                return new LoginMapper();
            case 14:
                Scope scope15 = (Scope) obj;
                return new SendCodeUseCase((AccountRepository) scope15.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null), (RemoteConfigRepository) scope15.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (AnalyticsTracker) scope15.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (VpnLog) scope15.get(Reflection.getOrCreateKotlinClass(VpnLog.class), null, null));
            case 15:
                Scope scope16 = (Scope) obj;
                // MagicUseCase needs seven bindings. It shares AuthFacadeImpl,
                // DeletedRequestPolicy and RemoteConfigRepository with the other login and rebind
                // use cases, and also gets ProductConfigActivator and MagicConfigDecoder.
                return new MagicUseCase((MagicConfigDecoder) scope16.get(Reflection.getOrCreateKotlinClass(MagicConfigDecoder.class), null, null), (AccountRepository) scope16.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null), (RemoteConfigRepository) scope16.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (AuthFacadeImpl) scope16.get(Reflection.getOrCreateKotlinClass(AuthFacadeImpl.class), null, null), (ProductConfigActivator) scope16.get(Reflection.getOrCreateKotlinClass(ProductConfigActivator.class), null, null), (DeletedRequestPolicy) scope16.get(Reflection.getOrCreateKotlinClass(DeletedRequestPolicy.class), null, null), (VpnLog) scope16.get(Reflection.getOrCreateKotlinClass(VpnLog.class), null, null));
            case 16:
                // QuickLoginUseCase gets LoginMapper from branch 13 and reads both LoginRepository
                // and AccountRepository.
                Scope scope17 = (Scope) obj;
                return new QuickLoginUseCase((LoginRepository) scope17.get(Reflection.getOrCreateKotlinClass(LoginRepository.class), null, null), (RemoteConfigRepository) scope17.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (LoginMapper) scope17.get(Reflection.getOrCreateKotlinClass(LoginMapper.class), null, null), (AccountRepository) scope17.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null), (VpnLog) scope17.get(Reflection.getOrCreateKotlinClass(VpnLog.class), null, null));
            case 17:
                // EnterEmailVM takes ContextUtils, whereas the VPNeko and common variants in
                // branches 22 and 24 take GuestRoleUseCase in that position.
                Scope scope18 = (Scope) obj;
                return new EnterEmailVM((LoginNavigator) scope18.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (SendEmailUseCase) scope18.get(Reflection.getOrCreateKotlinClass(SendEmailUseCase.class), null, null), (ContextUtils) scope18.get(Reflection.getOrCreateKotlinClass(ContextUtils.class), null, null), (ProductCapabilitiesImpl) scope18.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null));
            case 18:
                Scope scope19 = (Scope) obj;
                return new EnterCodeVM((LoginNavigator) scope19.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (SendCodeUseCase) scope19.get(Reflection.getOrCreateKotlinClass(SendCodeUseCase.class), null, null), (SendEmailUseCase) scope19.get(Reflection.getOrCreateKotlinClass(SendEmailUseCase.class), null, null), (ContextUtils) scope19.get(Reflection.getOrCreateKotlinClass(ContextUtils.class), null, null));
            case 19:
                // All the login view models resolve this one LoginNavigator binding, so they use
                // the same navigator object whenever it is a single.
                return new LoginNavigator();
            case 20:
                Scope scope21 = (Scope) obj;
                return new MagicViewModel((LoginNavigator) scope21.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (MagicUseCase) scope21.get(Reflection.getOrCreateKotlinClass(MagicUseCase.class), null, null), (ContextUtils) scope21.get(Reflection.getOrCreateKotlinClass(ContextUtils.class), null, null));
            case 21:
                // This view model takes vpn.core.ContextUtils, a different type from the
                // ContextUtils used by branches 5, 17, 18 and 20, and it also takes
                // LocalizationContextUtils.
                Scope scope22 = (Scope) obj;
                return new QuickLoginViewModel((LoginNavigator) scope22.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (QuickLoginUseCase) scope22.get(Reflection.getOrCreateKotlinClass(QuickLoginUseCase.class), null, null), (vpn.core.ContextUtils) scope22.get(Reflection.getOrCreateKotlinClass(vpn.core.ContextUtils.class), null, null), (LocalizationContextUtils) scope22.get(Reflection.getOrCreateKotlinClass(LocalizationContextUtils.class), null, null));
            case 22:
                Scope scope23 = (Scope) obj;
                return new VPNekoEnterEmailVM((LoginNavigator) scope23.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (SendEmailUseCase) scope23.get(Reflection.getOrCreateKotlinClass(SendEmailUseCase.class), null, null), (GuestRoleUseCase) scope23.get(Reflection.getOrCreateKotlinClass(GuestRoleUseCase.class), null, null), (ProductCapabilitiesImpl) scope23.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null));
            case 23:
                // The VPNeko and common code screens (branches 23 and 25) take no ContextUtils,
                // unlike EnterCodeVM in branch 18.
                Scope scope24 = (Scope) obj;
                return new VPNekoEnterCodeVM((LoginNavigator) scope24.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (SendCodeUseCase) scope24.get(Reflection.getOrCreateKotlinClass(SendCodeUseCase.class), null, null), (SendEmailUseCase) scope24.get(Reflection.getOrCreateKotlinClass(SendEmailUseCase.class), null, null));
            case 24:
                Scope scope25 = (Scope) obj;
                return new CommonEnterEmailVM((LoginNavigator) scope25.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (SendEmailUseCase) scope25.get(Reflection.getOrCreateKotlinClass(SendEmailUseCase.class), null, null), (GuestRoleUseCase) scope25.get(Reflection.getOrCreateKotlinClass(GuestRoleUseCase.class), null, null), (ProductCapabilitiesImpl) scope25.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null));
            case 25:
                Scope scope26 = (Scope) obj;
                return new CommonEnterCodeVM((LoginNavigator) scope26.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null), (SendCodeUseCase) scope26.get(Reflection.getOrCreateKotlinClass(SendCodeUseCase.class), null, null), (SendEmailUseCase) scope26.get(Reflection.getOrCreateKotlinClass(SendEmailUseCase.class), null, null));
            case 26:
                // LoginApi is built from the same Endpoint and HttpClient bindings as the rebind
                // Api in branch 2.
                Scope scope27 = (Scope) obj;
                return new LoginApi((Endpoint) scope27.get(Reflection.getOrCreateKotlinClass(Endpoint.class), null, null), (HttpClient) scope27.get(Reflection.getOrCreateKotlinClass(HttpClient.class), null, null));
            case 27:
                // LoginRepository wraps LoginApi from branch 26 and the shared awg.network.Mapper.
                Scope scope28 = (Scope) obj;
                return new LoginRepository((LoginApi) scope28.get(Reflection.getOrCreateKotlinClass(LoginApi.class), null, null), (Mapper) scope28.get(Reflection.getOrCreateKotlinClass(Mapper.class), null, null));
            case 28:
                // Composable body for the alert icon. obj2 carries the change flags: its low bit
                // is the first shouldExecute argument, and the second is whether its two low bits
                // differ from 2. For example, flags 2 give (0, false) and flags 1 give (1, true).
                // When shouldExecute returns false, skipToGroupEnd skips the group, leaving the
                // earlier output in place.
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (ComposerSupportKt.shouldExecute(gapComposer, intValue & 1, (intValue & 3) != 2)) {
                    // Draws ic_golos_alert with no content description at 20 dp, tinted with the
                    // error colour of the current color scheme read from LocalColorScheme.
                    IconKt.Icon_ww6aTOc(Trace.painterResource(R.drawable.ic_golos_alert, gapComposer, 0), null, SizeKt.size_3ABfNKs(Modifier.Companion, 20.0f), ColorSchemeColors.getErrorColor((ColorScheme) gapComposer.consume(ColorSchemeKt.LocalColorScheme)), gapComposer, 440, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            default:
                // Same skip check as branch 28, here for the back icon; every classId above 28 or
                // below 0 ends up here.
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (ComposerSupportKt.shouldExecute(gapComposer2, intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Unlike the alert icon, this passes the content description "back", no size
                    // modifier, and the onTertiary colour of the color scheme.
                    IconKt.Icon_ww6aTOc(Trace.painterResource(R.drawable.ic_back, gapComposer2, 0), "back", null, ColorSchemeColors.getOnTertiaryColor((ColorScheme) gapComposer2.consume(ColorSchemeKt.LocalColorScheme)), gapComposer2, 56, 4);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
