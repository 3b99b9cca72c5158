/*
 * Builds the NetworkVerifierStepType enum serializer for its lazy holder (id 3), serial names as
 * the constants are named.
 */
package vpn.network.verifier.config;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

public final class StepTypeSerializerLambda implements Function0 {
  public final int classId;

  public StepTypeSerializerLambda(int classId) {
    this.classId = classId;
  }

  @Override
  public final Object invoke() {
    return EnumsKt.createSimpleEnumSerializer("vpn.network.verifier.config.NetworkVerifierStepType", NetworkVerifierStepType.values());
  }
}
