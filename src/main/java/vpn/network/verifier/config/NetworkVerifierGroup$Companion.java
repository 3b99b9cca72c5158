/*
 * Companion of NetworkVerifierGroup: hands out the enum's lazily built serializer.
 */
package vpn.network.verifier.config;

import kotlinx.serialization.KSerializer;

public final class NetworkVerifierGroup$Companion {
  public final KSerializer<NetworkVerifierGroup> serializer() {
    return (KSerializer<NetworkVerifierGroup>) NetworkVerifierGroup.$cachedSerializer$delegate.getValue();
  }
}
