/*
 * Holds a base URL repository that is passed in at construction and exposed as a public field.
 */
package awg.network;

import online.calsarex.client.android.core.BaseUrlRepositoryImpl;

public final class Endpoint {
    public final BaseUrlRepositoryImpl baseUrlRepository;

    public Endpoint(BaseUrlRepositoryImpl baseUrlRepositoryImpl) {
        this.baseUrlRepository = baseUrlRepositoryImpl;
    }
}
