// Stand-in for Firebase Installations InstallationTokenResult: the type of an installation auth token result (no Installations service here; nothing reads one).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
