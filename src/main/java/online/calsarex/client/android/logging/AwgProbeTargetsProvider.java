/*
 * Derives network probe targets for logging from the configured base URL. The result is either a
 * single TCP target built from the URL's host and port, or an empty result when no usable host can
 * be found.
 */
package online.calsarex.client.android.logging;

import android.net.Uri;

import kotlin.text.StringsKt;
import kotlin.uuid.UuidKt;

import online.calsarex.client.android.core.BaseUrlRepositoryImpl;

import vpn.log.ProbeTargets;
import vpn.log.TcpTarget;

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
                int port = uri.getPort();
                // Uri.getPort() returns -1 when the URL names no port, so such a URL falls back to
                // 443, while an explicit port 8443 is kept as 8443.
                Integer portOrNull = port > 0 ? Integer.valueOf(port) : null;
                int intValue = portOrNull != null ? portOrNull.intValue() : 443;
                return new ProbeTargets(2, UuidKt.listOf(new TcpTarget(host, intValue)));
            }
        }
        return new ProbeTargets(3, null);
    }
}
