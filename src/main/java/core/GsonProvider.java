package core;

import com.google.gson.Gson;

import app.resources2.DateFormats;

/**
 * The shared Gson under the name one caller uses (written for the build): DateFormats.GSON.
 */
public abstract class GsonProvider {
    public static final Gson gson = DateFormats.GSON;
}
