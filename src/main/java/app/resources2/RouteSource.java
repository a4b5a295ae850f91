package app.resources2;

/**
 * INVALID_LOCATION is a route source value of its own.
 */
public enum RouteSource {
    API_ROUTE, // đường API
    GOOGLE_ROUTE,  // đường google
    MAPBOX_ROUTE,
    INVALID_LOCATION // Vị trí không hợp lệ
}
