package app.tracking;

/**
 * The booking GPS reporting of gps.GpsStarter, under the name the order detail imports.
 */
public class GpsStarter extends gps.GpsStarter {
}
