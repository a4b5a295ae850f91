/*
 * Wraps one token string, rejecting a null or empty value through checkNotEmpty before storing it.
 */
package auth.model;

import com.google.android.gms.common.internal.Preconditions;

public final class TokenCredential extends com.google.firebase.auth.b_2 {

    public TokenCredential(String value) {
        a = Preconditions.checkNotEmpty(value);
    }
}
