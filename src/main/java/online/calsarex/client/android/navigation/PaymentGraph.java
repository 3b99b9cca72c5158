/*
 * Stateless destination singleton that NoticeNavCommandHandler passes to navigate for payment
 * commands; its serializer is created lazily and equality is by type.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class PaymentGraph implements VpnnDestinations {
    /**
     * Route object used for navigation; the private constructor keeps it the only instance.
     */
    public static final PaymentGraph INSTANCE = new PaymentGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(18);
        // The lazy value is read by serializer(), so the factory runs on first access only.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private PaymentGraph() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaymentGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant, consistent with equals treating all instances alike.
        return -842168426;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "PaymentGraph";
    }
}
