/*
 * Two placements relative to a group: above it or under it.
 */
package awg.feature.payment.presentation.model;

import androidx.collection.internal.Lock;

public enum FeaturesPosition {
    ABOVE_GROUP,
    UNDER_GROUP;

    public static final Lock Companion = new Lock();
}
