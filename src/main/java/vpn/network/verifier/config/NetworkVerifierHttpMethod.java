/*
 * Serializable set of HTTP methods for verifier steps; GET is its only value. The serializer is
 * built lazily, and under PUBLICATION only the first value stored is ever returned.
 */
package vpn.network.verifier.config;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;

import vpn.demo.navigation.DemoGraphFactory;

@Serializable
public enum NetworkVerifierHttpMethod {
  GET;

  public static final NetworkVerifierHttpMethod$Companion Companion = new NetworkVerifierHttpMethod$Companion();
  public static final Lazy $cachedSerializer$delegate;

  static {
    DemoGraphFactory lambda = new DemoGraphFactory(27);
    $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
  }
}
