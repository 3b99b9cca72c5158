/*
 * Companion of NetworkVerifierStepType: hands out the enum's lazily built serializer.
 */
package vpn.network.verifier.config;

import kotlinx.serialization.KSerializer;

public final class NetworkVerifierStepType$Companion {
  public final KSerializer<NetworkVerifierStepType> serializer() {
    return (KSerializer<NetworkVerifierStepType>) NetworkVerifierStepType.$cachedSerializer$delegate.getValue();
  }
}
