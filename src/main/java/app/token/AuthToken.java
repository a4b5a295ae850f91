/*
 * Value wrapper for a token string: equality, hash code and toString all go by the token alone,
 * and a null token is allowed.
 */
package app.token;

import com.google.android.gms.common.internal.Objects;

public class AuthToken {

    private String token;

    public AuthToken(String token) {

        this.token = token;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof AuthToken)) {

            return false;
        }

        AuthToken authToken = (AuthToken)object;

        return Objects.equal(this.token, authToken.token);
    }

    @Override
    public int hashCode() {

        return Objects.hashCode(token);
    }

    @Override
    public String toString() {

        // The token text appears in the toString output, so logging the object prints it.
        return Objects.toStringHelper(this)
                .add("token", this.token)
                .toString();
    }
}
