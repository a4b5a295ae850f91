package resources;

/**
 * app.resources2.StringIds under the package some callers import (written for the build).
 */
public abstract class StringIds extends app.resources2.StringIds {
}
