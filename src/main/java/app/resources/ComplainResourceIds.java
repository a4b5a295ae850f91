/*
 * Three public, non-final static int fields; no other members.
 */
package app.resources;

public abstract class ComplainResourceIds {
    public static int layoutComplainItem = 2131427851;
    public static int layoutComplainOption = 2131428358;
    public static int layoutComplainMain = 2131428489;
}
