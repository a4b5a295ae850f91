/*
 * Declares asynchronous access to an installation id and its token, optionally forcing the token
 * to refresh.
 */
package installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationsClient {
  public Task<String> getId();
  public Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
