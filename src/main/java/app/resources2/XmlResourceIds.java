package app.resources2;

import com.teldevik.syratro.R;

/**
 * XML resources read by id (written for the build).
 */
public abstract class XmlResourceIds {
    public static int networkSecurityConfig = R.xml.network_security_config;
}
