/*
 * Serializable step kind for verifier config; HTTP_REQUEST is its only value. Its serializer comes
 * from StepTypeSerializerLambda and is built lazily in PUBLICATION mode, so concurrent first
 * callers may each run the lambda.
 */
package vpn.network.verifier.config;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;

/** Identifies the structural kind of a verifier step. */
@Serializable
public enum NetworkVerifierStepType {
  HTTP_REQUEST;

  public static final NetworkVerifierStepType$Companion Companion = new NetworkVerifierStepType$Companion();
  public static final Lazy $cachedSerializer$delegate;

  static {
    StepTypeSerializerLambda lambda = new StepTypeSerializerLambda(3);
    $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
  }
}
