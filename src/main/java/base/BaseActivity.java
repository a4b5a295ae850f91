package base;

/**
 * The same host base as activity.BaseActivity, under the name some hosts import (written for the build).
 */
public abstract class BaseActivity extends activity.BaseActivity {
}
