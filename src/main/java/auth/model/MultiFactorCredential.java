/*
 * Holds a non-empty string and a required multi-factor info. The constructor rejects an empty
 * string or a null info before storing either.
 */
package auth.model;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.c_2;

public final class MultiFactorCredential extends c_2 {

    private final com.google.firebase.auth.MultiFactorInfo multiFactorInfo;

    public MultiFactorCredential(String value, com.google.firebase.auth.MultiFactorInfo info) {
        a = Preconditions.checkNotEmpty(value);
        multiFactorInfo = Preconditions.checkNotNull(info);
    }
}
