/*
 * Adds no members of its own. It is the abstract base that GpsTimerActivity extends, and all its
 * behavior comes from DialogBaseActivity.
 */
package app.base;

public abstract class CoreActivity extends DialogBaseActivity {
}
