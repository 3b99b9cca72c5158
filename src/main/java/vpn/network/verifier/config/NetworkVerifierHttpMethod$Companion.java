/*
 * Companion of NetworkVerifierHttpMethod: hands out the enum's lazily built serializer.
 */
package vpn.network.verifier.config;

import kotlinx.serialization.KSerializer;

public final class NetworkVerifierHttpMethod$Companion {
  public final KSerializer<NetworkVerifierHttpMethod> serializer() {
    return (KSerializer<NetworkVerifierHttpMethod>) NetworkVerifierHttpMethod.$cachedSerializer$delegate.getValue();
  }
}
