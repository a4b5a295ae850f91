package application;

import android.app.Application;

/**
 * Base of AndroidApplication (written for the build): the platform Application.
 */
public abstract class BaseApplication extends Application {
}
