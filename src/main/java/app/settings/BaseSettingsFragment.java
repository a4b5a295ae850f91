/*
 * Abstract settings base; adds nothing to the language settings logic.
 */
package app.settings;

public abstract class BaseSettingsFragment extends LanguageSettingsFragment {
}
