/*
 * Account status values, each tied to a string resource for its label; AccountMapper maps unknown
 * or missing statuses to MAGIC.
 */
package online.calsarex.client.android.main.domain;

import one.golos.client.android.R;

public enum Status {
    FREE(R.string.status_free),
    TRIAL(R.string.status_trial),
    PAID(R.string.status_paid),
    BLOCKED(R.string.status_blocked),
    DELETED(R.string.status_deleted),
    NEW(R.string.status_new),
    MAGIC(R.string.status_magic);
    
    public final int labelRes;

    Status(int i) {
        this.labelRes = i;
    }
}
