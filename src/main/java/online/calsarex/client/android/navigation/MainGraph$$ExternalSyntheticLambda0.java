/*
 * Builds the serializers of the singleton navigation destinations and request objects for their
 * lazy $cachedSerializer$delegate holders. Each caller passes a fixed id and reads the result once
 * through a Lazy; every id yields an ObjectSerializer pairing the class's full name, used as the
 * serial name, with its single instance.
 */
package online.calsarex.client.android.navigation;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import online.calsarex.client.android.login.EnterMagicCodeDestination;
import online.calsarex.client.android.login.QuickLoginCreateRequest;
import online.calsarex.client.android.login.QuickLoginDestination;
import online.calsarex.client.android.login.SotkaCodeDestination;
import online.calsarex.client.android.main.data.model.CountryDTO;
import online.calsarex.client.android.main.navigation.ExitDialogDestination;
import online.calsarex.client.android.main.navigation.MainDailyLimitDestination;
import online.calsarex.client.android.main.navigation.MainDestination;
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination;
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination;
import online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination;
import online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination;
import online.calsarex.client.android.onboarding.OnboardingFirstDestination;
import online.calsarex.client.android.onboarding.OnboardingGolosDestination;
import online.calsarex.client.android.onboarding.OnboardingMagicDestination;
import online.calsarex.client.android.onboarding.OnboardingNazarlinkDestination;
import online.calsarex.client.android.onboarding.OnboardingPeremenDestination;
import online.calsarex.client.android.onboarding.OnboardingSecondDestination;
import online.calsarex.client.android.onboarding.OnboardingSotkaDestination;
import online.calsarex.client.android.onboarding.OnboardingVPNekoDestination;
import online.calsarex.client.android.payment.navigation.PaymentDestination;

// Shared serializer factory; classId selects the destination.
public final class MainGraph$$ExternalSyntheticLambda0 implements Function0 {
    /**
     * Set once at construction, so an instance always yields the same kind of serializer; invoke
     * reads it on every call.
     */
    public final int classId;

    /**
     * There is no range check: any int is accepted here, and an id without its own case falls to
     * the default branch when invoked.
     */
    public MainGraph$$ExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    /**
     * Builds a new serializer object on each call and stores nothing, so two calls return distinct
     * but equivalent serializers.
     */
    @Override
    public final Object invoke() {
        // Each listed id maps to exactly one class. The switch matches the exact int value, so the
        // order of the cases does not matter.
        switch (this.classId) {
            case 1:
                // ObjectSerializer writes the object as an empty structure and, on decoding, hands
                // back the existing INSTANCE, so decoding creates no new destination object. The
                // first argument becomes the descriptor's serial name, and the empty Annotation
                // array leaves the descriptor without class annotations.
                return new ObjectSerializer("online.calsarex.client.android.login.EnterMagicCodeDestination", EnterMagicCodeDestination.INSTANCE, new Annotation[0]);
            case 2:
                // QuickLoginCreateRequest is encoded the same way as the destinations, as an empty
                // structure named by its full class name.
                return new ObjectSerializer("online.calsarex.client.android.login.QuickLoginCreateRequest", QuickLoginCreateRequest.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("online.calsarex.client.android.login.QuickLoginDestination", QuickLoginDestination.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("online.calsarex.client.android.login.SotkaCodeDestination", SotkaCodeDestination.INSTANCE, new Annotation[0]);
            case 6:
                // Unlike the other cases, this serializer handles a list of CountryDTO rather than
                // a singleton. It encodes each element with CountryDTO's own serializer and
                // decodes into an ArrayList; a two-country list, for example, is written as a
                // two-element sequence.
                return new ArrayListSerializer(CountryDTO.Companion.serializer());
            case 7:
                return new ObjectSerializer("online.calsarex.client.android.main.navigation.ExitDialogDestination", ExitDialogDestination.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("online.calsarex.client.android.main.navigation.MainDailyLimitDestination", MainDailyLimitDestination.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("online.calsarex.client.android.main.navigation.MainDestination", MainDestination.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("online.calsarex.client.android.main.navigation.MainPremiumAdDestination", MainPremiumAdDestination.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination", MainPremiumAppliedNotificationDestination.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination", MainSubscriptionExpiredDestination.INSTANCE, new Annotation[0]);
            case 13:
                return new ObjectSerializer("online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination", ManageRoutingDestination.INSTANCE, new Annotation[0]);
            case 14:
                // KeyRebindGraph and the graph objects after it are in this same package, so they
                // need no import, but their serial names still carry the full package path.
                return new ObjectSerializer("online.calsarex.client.android.navigation.KeyRebindGraph", KeyRebindGraph.INSTANCE, new Annotation[0]);
            case 15:
                return new ObjectSerializer("online.calsarex.client.android.navigation.LoginGraph", LoginGraph.INSTANCE, new Annotation[0]);
            case 16:
                // Each serial name string must spell the package and class exactly. A typo would
                // still compile, but it would change the encoded name.
                return new ObjectSerializer("online.calsarex.client.android.navigation.NavigateBack", NavigateBack.INSTANCE, new Annotation[0]);
            case 17:
                return new ObjectSerializer("online.calsarex.client.android.navigation.OnboardingGraph", OnboardingGraph.INSTANCE, new Annotation[0]);
            case 18:
                // PaymentGraph is the object that navigateToPayment in this package passes to
                // navigate; this case pairs its name with that same single instance.
                return new ObjectSerializer("online.calsarex.client.android.navigation.PaymentGraph", PaymentGraph.INSTANCE, new Annotation[0]);
            case 19:
                return new ObjectSerializer("online.calsarex.client.android.navigation.ProfileGraph", ProfileGraph.INSTANCE, new Annotation[0]);
            case 20:
                return new ObjectSerializer("online.calsarex.client.android.navigation.SupportGraph", SupportGraph.INSTANCE, new Annotation[0]);
            case 21:
                // INSTANCE is read only when invoke runs, so each onboarding object's class is
                // loaded no earlier than the first request for its serializer.
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingFirstDestination", OnboardingFirstDestination.INSTANCE, new Annotation[0]);
            case 22:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingGolosDestination", OnboardingGolosDestination.INSTANCE, new Annotation[0]);
            case 23:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingMagicDestination", OnboardingMagicDestination.INSTANCE, new Annotation[0]);
            case 24:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingNazarlinkDestination", OnboardingNazarlinkDestination.INSTANCE, new Annotation[0]);
            case 25:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingPeremenDestination", OnboardingPeremenDestination.INSTANCE, new Annotation[0]);
            case 26:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingSecondDestination", OnboardingSecondDestination.INSTANCE, new Annotation[0]);
            case 27:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingSotkaDestination", OnboardingSotkaDestination.INSTANCE, new Annotation[0]);
            case 28:
                return new ObjectSerializer("online.calsarex.client.android.onboarding.OnboardingVPNekoDestination", OnboardingVPNekoDestination.INSTANCE, new Annotation[0]);
            // Every id not listed above, for example 0 or 29, lands here and gets the
            // PaymentDestination serializer, so an unexpected id yields a serializer for that
            // class instead of an exception.
            default:
                return new ObjectSerializer("online.calsarex.client.android.payment.navigation.PaymentDestination", PaymentDestination.INSTANCE, new Annotation[0]);
        }
    }
}
