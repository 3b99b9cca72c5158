/*
 * Error view state with no fields; it reads its icon, message and button label from fixed resource
 * ids. Every instance is equal to every other.
 */
package vpn.uikit;

import one.golos.client.android.R;

/** Screen-level error view state for VPN UI. */
public final class ErrorViewState {
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ErrorViewState)) return false;
    // Any two instances are equal because there is no state to compare.
    return true;
  }

  @Override
  public final int hashCode() {
    // Computed only from constant resource ids, so all instances share one hash, which matches
    // equals.
    int result =
        (Integer.hashCode(R.drawable.ic_error) + Integer.hashCode(R.string.error_view_message) * 31) * 31;
    return Integer.hashCode(R.string.error_view_retry_button_label) + result;
  }

  @Override
  public final String toString() {
    // A fixed string that is not built from the R fields that hashCode reads.
    return "ErrorViewState(messageRes=2131886289, iconRes=2131230975, buttonLabelRes=2131886290)";
  }
}
