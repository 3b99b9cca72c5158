/*
 * Navigation destination for the email entry step, carrying the login flow type and defaulting it
 * to Main when none is given. Equality, hashing and the string form depend only on loginFlowType.
 */
package online.calsarex.client.android.login;

import io.ktor.http.Cookie$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class EnterEmailDestination implements VpnnDestinations {
    public static final EnterEmailDestination$Companion Companion = new EnterEmailDestination$Companion();
    public static final Lazy[] $childSerializers;
    public final LoginFlowType loginFlowType;

    static {
        Cookie$$ExternalSyntheticLambda0 lambda = new Cookie$$ExternalSyntheticLambda0(29);
        // One lazily built serializer slot for the single property, loginFlowType, created on
        // first use.
        $childSerializers = new Lazy[]{ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda)};
    }

    /**
     * Bit 0 of seen marks whether loginFlowType was supplied. With seen 0 the argument is ignored
     * and Main is stored; with seen 1 the argument is stored.
     */
    public EnterEmailDestination(int seen, LoginFlowType loginFlowType) {
        if ((seen & 1) == 0) {
            this.loginFlowType = LoginFlowType.Main;
        } else {
            this.loginFlowType = loginFlowType;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnterEmailDestination)) {
            return false;
        }
        return this.loginFlowType == ((EnterEmailDestination) obj).loginFlowType;
    }

    public final int hashCode() {
        return this.loginFlowType.hashCode();
    }

    public final String toString() {
        return "EnterEmailDestination(loginFlowType=" + this.loginFlowType + ")";
    }

    public EnterEmailDestination() {
        // Passing 0 selects the int-only constructor, whose value is ignored, so this path always
        // ends with Main.
        this(0);
    }

    public EnterEmailDestination(LoginFlowType loginFlowType) {
        this.loginFlowType = loginFlowType;
    }

    public EnterEmailDestination(int mask) {
        this(LoginFlowType.Main);
    }
}
