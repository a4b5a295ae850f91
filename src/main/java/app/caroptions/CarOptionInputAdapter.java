/*
 * Concrete adapter whose constructor fills the inherited fields; it also declares the callback
 * through which rows report toggles and amount changes.
 */
package app.caroptions;

import android.content.Context;

import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.InputTypeItem;

import java.util.List;

public class CarOptionInputAdapter extends CarOptionAdapter {

	public CarOptionInputAdapter(final Context context, final InputTypeItem inputType, final OptionChangeListener listener, final List<CarOptionItem> options) {
		this.context = context;
		this.inputType = inputType;
		this.listener = listener;
		this.options = options;
	}

	/**
	 * Listeners read this field at click time, so later callbacks report the new type; the redraw
	 * refreshes the rows.
	 */
	public void updateInputType(InputTypeItem inputType) {
		this.inputType = inputType;
		notifyDataSetChanged();
	}

	public interface OptionChangeListener {
		void onOptionToggled(InputTypeItem inputType, int position, String optionId, boolean isSelect);

		void onNumberChanged(InputTypeItem inputType, int position, String optionId, boolean isSelect, float inputNumber);
	}
}
