/*
 * Serializable enum of group labels for verifier steps. Its serializer is created lazily with
 * PUBLICATION mode, so threads that race may each build one. All of them then see the first value
 * that was stored.
 */
package vpn.network.verifier.config;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;

import vpn.demo.navigation.DemoGraphFactory;

/** Logical group tag for a verifier step. */
@Serializable
public enum NetworkVerifierGroup {
  A,
  B,
  C,
  D,
  STORAGE;

  public static final NetworkVerifierGroup$Companion Companion = new NetworkVerifierGroup$Companion();
  public static final Lazy $cachedSerializer$delegate;

  static {
    DemoGraphFactory lambda = new DemoGraphFactory(26);
    $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
  }
}
