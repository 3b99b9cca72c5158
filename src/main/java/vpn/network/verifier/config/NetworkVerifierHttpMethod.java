/*
 * Serializable set of HTTP methods for verifier steps; GET is its only value. The serializer is
 * built lazily, and under PUBLICATION only the first value stored is ever returned.
 */
package vpn.network.verifier.config;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.Serializable;

import vpn.demo.navigation.SerializerLambda;

@Serializable
public enum NetworkVerifierHttpMethod {
  GET;

  public static final NetworkVerifierHttpMethod$Companion Companion = new NetworkVerifierHttpMethod$Companion();
  public static final Lazy $cachedSerializer$delegate;

  static {
    SerializerLambda lambda = new SerializerLambda(27);
    $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
  }
}
