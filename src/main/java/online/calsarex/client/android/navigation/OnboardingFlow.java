/*
 * Named onboarding flow variants; declaration order sets each constant's ordinal.
 */
package online.calsarex.client.android.navigation;

public enum OnboardingFlow {
    ULTA,
    SOTKA,
    VPNEKO,
    PEREMEN,
    NAZARLINK,
    GOLOS,
    DEFAULT
}
