/*
 * Named dashboard variants; declaration order fixes each constant's ordinal.
 */
package online.calsarex.client.android.navigation;

public enum MainDashboard {
    SOTKA,
    UBOOST,
    GOLOS,
    NARUZHU,
    VPNEKO,
    PEREMEN,
    NAZARLINK,
    CLASSIC,
    UNKNOWN
}
