package common;

import app.resources2.ResourceIdsTertiary;

/**
 * Icon ids under the name one caller uses (written for the build).
 */
public abstract class IconIds {
    public static int notificationIcon = ResourceIdsTertiary.notification_icon;
}
