/*
 * How committing a product config ended: active now, active after a restart (the brand changed),
 * nothing to change, or not stored.
 */
package online.calsarex.client.android.core.productconfig

enum class ConfigActivationResult { Activated, RequiresRestart, NotApplicable, Failed }
