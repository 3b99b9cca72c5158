/*
 * Derives network probe targets for logging from the configured base URL. The result is either a
 * single TCP host taken from the URL's host, or an empty result when no usable host can
 * be found.
 */
package online.calsarex.client.android.logging;

import android.net.Uri;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import online.calsarex.client.android.core.BaseUrlRepositoryImpl;

import vpn.log.ProbeTargets;

public final class AwgProbeTargetsProvider {
    public final BaseUrlRepositoryImpl baseUrlRepository;

    public AwgProbeTargetsProvider(BaseUrlRepositoryImpl baseUrlRepository) {
        this.baseUrlRepository = baseUrlRepository;
    }

    public final ProbeTargets probeTargets() {
        String baseUrl = this.baseUrlRepository.getBaseUrl();
        Uri uri = Uri.parse(baseUrl);
        String host = uri.getHost();
        if (host != null) {
            // A blank host, such as one made only of spaces, is treated the same as a missing one.
            if (StringsKt.isBlank(host)) {
                host = null;
            }
            if (host != null) {
                // tcpHosts holds host names (NetworkProbes resolves each), so the host goes in.
                return new ProbeTargets(2, CollectionsKt.listOf(host));
            }
        }
        return new ProbeTargets(3, null);
    }
}
