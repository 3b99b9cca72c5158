/*
 * Builds the network-verifier Koin module once, when the class is initialised.
 */
package vpn.network.verifier;

import org.koin.core.module.Module;

public abstract class DIKt {
  public static final Module networkVerifierModule;

  static {
    ModuleLambda lambda = new ModuleLambda(12);
    Module module = new Module();
    // The lambda fills the new, empty Module before it is published in the static field.
    lambda.invoke(module);
    networkVerifierModule = module;
  }
}
