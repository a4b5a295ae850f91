/*
 * Launches the platform speech recognizer for free-form input with a prompt from resources, and
 * the result comes back through this screen's onActivityResult under the given request code; any
 * exception while building or starting the request is printed and dropped.
 */
package app.address;

import android.content.Intent;
import android.speech.RecognizerIntent;

import com.teldevik.syratro.R;

import app.main.screen.MainScreenController;
import app.config2.AppPreferences;

/**
 * base for voice search on the search screen
 */
public abstract class VoiceSearchBase extends MainScreenController {

    /**
     * call voice search with recognition
     *
     * @param id request code
     */
    protected void startVoiceSearch(int id) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getResources().getText(R.string.search_speak_to_location).toString());

            // Only the exact code "zh-HK" selects Chinese (Hong Kong) recognition; every other
            // customer language falls back to "en-US".
            if (AppPreferences.getInstance().getCustomer().getLanguageCode().equals("zh-HK"))
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-HK");
            else
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

            startActivityForResult(intent, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
