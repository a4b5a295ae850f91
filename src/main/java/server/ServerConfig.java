package server;

/**
 * app.config.ServerConfig under the package one caller imports (written for the build).
 */
public class ServerConfig extends app.config.ServerConfig {
}
