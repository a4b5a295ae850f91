package app.database;

/**
 * The session under the name some callers import (written for the build): app.session.AppSession.
 */
public class AppSession extends app.session.AppSession {
    protected AppSession() {
    }
}
