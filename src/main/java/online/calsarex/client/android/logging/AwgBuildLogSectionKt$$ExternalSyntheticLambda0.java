/*
 * Supplies a fixed log context section describing the build as four key/value pairs: app version,
 * application id, flavor and build type.
 */
package online.calsarex.client.android.logging;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import vpn.log.LogContextSection;

public final /* synthetic */ class AwgBuildLogSectionKt$$ExternalSyntheticLambda0 implements LogContextSection {
    @Override // vpn.log.LogContextSection
    public final List fields() {
        Pair appPair = new Pair("app", "1.10.0 (115)");
        Pair applicationIdPair = new Pair("applicationId", "one.golos.client.android");
        Pair flavorPair = new Pair("flavor", "golos");
        Pair buildPair = new Pair("build", "release");
        // All values are constants, so every call returns the same content in the same order.
        return CollectionsKt.listOf(appPair, applicationIdPair, flavorPair, buildPair);
    }
}
