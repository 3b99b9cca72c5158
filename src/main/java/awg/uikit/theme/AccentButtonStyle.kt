/*
 * The accent button style the app module hands out as a factory (DIKt$$ExternalSyntheticLambda1 id
 * 18); it carries no settings of its own.
 */
package awg.uikit.theme

class AccentButtonStyle
