/*
 * One class acts as an identity Easing, a spacing alignment calculator whose result depends on
 * classId, and a no-op cancellation handle. Its static helpers cast platform objects or read and
 * write single platform fields.
 */
package vpn.core;

import android.graphics.Insets;
import android.view.WindowManager;
import android.view.autofill.AutofillValue;
import android.view.textclassifier.TextClassifier;

import androidx.compose.animation.core.Easing;
import androidx.compose.foundation.layout.Arrangement.SpacingAlignmentCalculator;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.unit.LayoutDirection;

public final /* synthetic */ class DIKt$$ExternalSyntheticLambda4 implements Easing, SpacingAlignmentCalculator, CancellationHandle {
    public static final int clinitMarker = 0;
    public final int classId;

    public DIKt$$ExternalSyntheticLambda4(int i) {
        this.classId = i;
    }

    public static AutofillValue asAutofillValue(Object obj) {
        return (AutofillValue) obj;
    }

    public static TextClassifier asTextClassifier(Object obj) {
        return (TextClassifier) obj;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    @Override // androidx.compose.foundation.layout.Arrangement.SpacingAlignmentCalculator
    public int align(int i, LayoutDirection layoutDirection) {
        switch (this.classId) {
            case 7:
                // For id 7 the factor is 0 in Ltr and 2 in Rtl. With i = 10, Ltr returns 0 and Rtl
                // returns 10.
                return Math.round((1.0f + (layoutDirection == LayoutDirection.Ltr ? -1.0f : 1.0f)) * (i / 2.0f));
            default:
                // Every other id centres the value. For example, i = 5 gives Math.round(2.5) = 3,
                // since Math.round rounds halves up.
                return Math.round((1.0f + 0.0f) * ((i + 0) / 2.0f));
        }
    }

    @Override // androidx.compose.runtime.CancellationHandle
    public void cancel() {
    }

    @Override // androidx.compose.animation.core.Easing
    public float transform(float f) {
        // The identity curve returns the input fraction unchanged, giving linear progress.
        return f;
    }

    public static int insetTop$1(Insets insets) {
        return insets.top;
    }

    public static int insetLeft$1(Insets insets) {
        return insets.left;
    }

    public static int insetRight$2(Insets insets) {
        return insets.right;
    }

    public static int insetBottom$1(Insets insets) {
        return insets.bottom;
    }
}
