/*
 * Builds values on demand for lazy holders and dependency lookups. Most ids yield
 * kotlinx.serialization serializers for singleton destinations, lists, string maps and enums; one
 * yields brand image resources; the rest reach the Koin container held in GlobalContext. Callers
 * such as DemoGraph pass a fixed id and run invoke() once through a Lazy, so each id maps to one
 * fixed kind of result. Ids 21 and 22 are created inside invoke() so that a wrapper can read Koin
 * again later.
 */
package vpn.demo.navigation;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.StringSerializer;

import one.golos.client.android.R;

import online.calsarex.client.android.profile.navigation.ProfileDestination;
import online.calsarex.client.android.profile.navigation.SettingsDestination;
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination;
import online.calsarex.client.android.support.data.FaqTopicsResponseModel;
import online.calsarex.client.android.support.data.Question;
import online.calsarex.client.android.support.data.Topic;
import online.calsarex.client.android.support.navigation.SupportDestination;
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination;
import online.calsarex.client.android.support.navigation.SupportFaqDestination;
import online.calsarex.client.android.support.navigation.SupportTVDestination;
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination;
import online.calsarex.client.android.uikit.brand.BrandImages;
import online.calsarex.client.android.uikit.brand.BrandUiRegistry;
import online.calsarex.client.android.update.data.UpdateDataModel;

import org.koin.compose.ComposeContextWrapper;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

import vpn.network.verifier.config.NetworkVerifierConfig;
import vpn.network.verifier.config.NetworkVerifierGroup;
import vpn.network.verifier.config.NetworkVerifierHttpMethod;
import vpn.network.verifier.config.NetworkVerifierHttpRequestConfig;
import vpn.network.verifier.config.NetworkVerifierStep;

// Shared factory; classId selects which value invoke() builds.
public final class DemoGraphFactory implements Function0 {
    /**
     * Selects the branch of invoke(); ids 0 to 28 have their own cases, and any other value,
     * including a negative one, falls to the default string-map serializer.
     */
    public final int classId;

    public DemoGraphFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // Set by the Koin branches; with no Koin application started they throw instead.
        Object obj = null;
        switch (this.classId) {
            case 0:
                // Each ObjectSerializer pairs the class's full name, used as the serial name, with
                // the single instance it decodes to, and carries no annotations.
                return new ObjectSerializer("vpn.demo.navigation.DemoGraph", DemoGraph.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("online.calsarex.client.android.profile.navigation.ProfileDestination", ProfileDestination.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("online.calsarex.client.android.profile.navigation.SettingsDestination", SettingsDestination.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination", RequestDeletedDestination.INSTANCE, new Annotation[0]);
            case 4:
                FaqTopicsResponseModel.Companion companion = FaqTopicsResponseModel.Companion;
                // Serializes a list of Topic elements through the generated Topic serializer; case
                // 5 does the same for Question.
                return new ArrayListSerializer(Topic.Companion.serializer());
            case 5:
                Topic.Companion companion2 = Topic.Companion;
                return new ArrayListSerializer(Question.Companion.serializer());
            case 6:
                return new ObjectSerializer("online.calsarex.client.android.support.navigation.SupportDestination", SupportDestination.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination", SupportDisconnectWarningDestination.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("online.calsarex.client.android.support.navigation.SupportFaqDestination", SupportFaqDestination.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("online.calsarex.client.android.support.navigation.SupportTVDestination", SupportTVDestination.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("online.calsarex.client.android.support.navigation.SupportUpsaleDestination", SupportUpsaleDestination.INSTANCE, new Annotation[0]);
            case 11:
                // Passes seven drawable resource ids by position, so their order must match the
                // BrandImages constructor.
                return new BrandImages(R.drawable.ic_onboarding_logo_1, R.drawable.ic_onboarding_logo_3, R.drawable.ic_user_avatar_placeholder_guest, R.drawable.ic_user_avatar_placeholder_trial, R.drawable.ic_user_avatar_placeholder_premium, R.drawable.ic_user_avatar_placeholder_expired, R.drawable.ic_top_bar_profile);
            case 12:
                // Builds a new registry on each call and returns the result of its ulta method.
                return new BrandUiRegistry().ulta();
            case 13:
                UpdateDataModel.Companion companion3 = UpdateDataModel.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // String-to-string map serializer; cases 14 and 24 and the default branch build
                // the same kind of serializer.
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            case 14:
                UpdateDataModel.Companion companion4 = UpdateDataModel.Companion;
                StringSerializer stringSerializer2 = StringSerializer.INSTANCE;
                return new LinkedHashMapSerializer(stringSerializer2, stringSerializer2);
            case 15:
                // Ids 15 and 16 always throw, so a lazy holder that uses them fails whenever its
                // value is read.
                throw new IllegalStateException("should not be used in favor of LocalKoinScopeContext");
            case 16:
                throw new IllegalStateException("should not be used in favor of getKoin()");
            case 17:
                // Reads the globally started Koin container; null means no Koin application has
                // been started yet.
                Koin koin = GlobalContext.INSTANCE.getOrNull();
                if (koin != null) {
                    Scope scope = koin.getScopeRegistry().getRootScope();
                    // Besides the root scope found now, the wrapper gets a factory with id 21 that
                    // looks the root scope up again from GlobalContext each time it runs.
                    DemoGraphFactory lambda = new DemoGraphFactory(21);
                    obj = new ComposeContextWrapper(scope, lambda);
                } else {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                return obj;
            case 18:
                Koin koin2 = GlobalContext.INSTANCE.getOrNull();
                if (koin2 != null) {
                    DemoGraphFactory lambda2 = new DemoGraphFactory(22);
                    // Same pattern for the Koin instance itself: id 22 reads GlobalContext._koin
                    // again when it runs.
                    obj = new ComposeContextWrapper(koin2, lambda2);
                } else {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                return obj;
            case 19:
                Koin koin3 = GlobalContext.INSTANCE.getOrNull();
                if (koin3 != null) {
                    // Ids 19 and 22 return the Koin object, while 20 and 21 return its root scope.
                    obj = koin3;
                } else {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                return obj;
            case 20:
                // The root scope is read from the scope registry at call time, so it reflects the
                // container as it is then.
                Koin koin4 = GlobalContext.INSTANCE.getOrNull();
                if (koin4 != null) {
                    obj = koin4.getScopeRegistry().getRootScope();
                } else {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                return obj;
            case 21:
                Koin koin5 = GlobalContext.INSTANCE.getOrNull();
                if (koin5 != null) {
                    obj = koin5.getScopeRegistry().getRootScope();
                } else {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                return obj;
            case 22:
                Koin koin6 = GlobalContext.INSTANCE.getOrNull();
                if (koin6 != null) {
                    obj = koin6;
                } else {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                return obj;
            case 23:
                // Serializer for DemoStartDestination, built once through that class's Lazy
                // holder.
                return new ObjectSerializer("vpn.demo.navigation.DemoStartDestination", DemoStartDestination.INSTANCE, new Annotation[0]);
            case 24:
                NetworkVerifierConfig.Companion companion5 = NetworkVerifierConfig.Companion;
                StringSerializer stringSerializer3 = StringSerializer.INSTANCE;
                return new LinkedHashMapSerializer(stringSerializer3, stringSerializer3);
            case 25:
                NetworkVerifierConfig.Companion companion6 = NetworkVerifierConfig.Companion;
                // Lists of network verifier steps use the generated NetworkVerifierStep serializer
                // for each element.
                return new ArrayListSerializer(NetworkVerifierStep.Companion.serializer());
            case 26:
                // Serial names follow the order of NetworkVerifierGroup.values(), so the five
                // strings must match the constants one to one; no per-entry or class annotations
                // are attached.
                return EnumsKt.createAnnotatedEnumSerializer("vpn.network.verifier.config.NetworkVerifierGroup", NetworkVerifierGroup.values(), new String[]{"A", "B", "C", "D", "storage"}, new Annotation[][]{null, null, null, null, null}, null);
            case 27:
                // The names array pairs GET with the first constant from values(), by index.
                return EnumsKt.createAnnotatedEnumSerializer("vpn.network.verifier.config.NetworkVerifierHttpMethod", NetworkVerifierHttpMethod.values(), new String[]{"GET"}, new Annotation[][]{null}, null);
            case 28:
                NetworkVerifierHttpRequestConfig.Companion companion7 = NetworkVerifierHttpRequestConfig.Companion;
                // Uses the enum's companion serializer instead of building a new one here.
                return NetworkVerifierHttpMethod.Companion.serializer();
            default:
                // Any id not matched above, such as 29, yields another string-to-string map
                // serializer.
                NetworkVerifierHttpRequestConfig.Companion companion8 = NetworkVerifierHttpRequestConfig.Companion;
                StringSerializer stringSerializer4 = StringSerializer.INSTANCE;
                return new LinkedHashMapSerializer(stringSerializer4, stringSerializer4);
        }
    }
}
