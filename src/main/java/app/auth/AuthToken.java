/*
 * Value wrapper around one token string: instances are equal and hash alike exactly when their
 * token strings match, and toString prints the token under the label "token".
 */
package app.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

@KeepForSdk
public class AuthToken {
  private String token;

  @KeepForSdk
  public AuthToken(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AuthToken)) {
      return false;
    }

    AuthToken that = (AuthToken) obj;
    return Objects.equal(this.token, that.token);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(this.token);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("token", this.token).toString();
  }
}
