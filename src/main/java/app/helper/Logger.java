package app.helper;

/**
 * AppLogger under the name most callers import (written for the build).
 */
public class Logger extends AppLogger {
}
