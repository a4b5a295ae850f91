/*
 * Binds a list of car options to rows that show a localized name, colours and an image for the
 * selected or unselected state, and either a plain checkbox or a checkbox with a
 * stepper-controlled amount. getView inflates or reuses a row and its ViewHolder, then attaches
 * click listeners built by the create*Listener factories. Those listeners send each change to the
 * OptionChangeListener, together with the current input type, the row's position and the option
 * id. The stepper keeps its running amount in the holder rather than in the CarOptionItem, and
 * updateOptionState ties the checkbox to whether that amount is positive. The fields are protected
 * and set by the subclass constructor, and context and listener must be set before rows are drawn
 * or clicked.
 */
package app.caroptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

import app.dao.ConfigKeyValueDao;
import app.dao.LanguageKeyValueDao;
import app.ui.attrs.GsonHolder;
import app.util2.DrawableResolver;

public class CarOptionAdapter extends BaseAdapter {
	protected Context context;
	protected List<CarOptionItem> options;
	/**
	 * Receives every toggle and amount change; the adapter never writes a selection or amount back
	 * into a CarOptionItem itself.
	 */
	protected CarOptionInputAdapter.OptionChangeListener listener;
	//list 的input type
	protected InputTypeItem inputType;

	/**
	 * Any positive amount counts as selected: 20 checks the box and reports true with 20, while 0
	 * or a negative amount unchecks it and reports false with 0.
	 */
	private void updateOptionState(ViewHolder holder, InputTypeItem inputType, int position, CarOptionItem carOption, float number) {
		if (number > 0.0f) {
			holder.checkBox.setChecked(true);
			listener.onNumberChanged(inputType, position, carOption.getId(), true, number);
		} else {
			holder.checkBox.setChecked(false);
			listener.onNumberChanged(inputType, position, carOption.getId(), false, 0.0f);
		}
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return options != null ? options.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View v;
		final ViewHolder holder;
		// A recycled row brings its holder as the view tag, so the child views are looked up only
		// once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(this.context).inflate(R.layout.car_option_checkbox_number_layout, null);
			holder.mainLayout = v.findViewById(R.id.main_layout);
			holder.spaceView = v.findViewById(R.id.space_view);
			holder.checkBox = (CheckBox) v.findViewById(R.id.car_option_check_box);
			holder.optionImage = v.findViewById(R.id.option_image);
			holder.optionName = (FontTextView) v.findViewById(R.id.option_name);
			holder.decreaseButton = v.findViewById(R.id.decrease_button);
			holder.currencyText = (FontTextView) v.findViewById(R.id.currency_text);
			holder.numberText = (FontTextView) v.findViewById(R.id.number_text);
			holder.priceLayout = v.findViewById(R.id.price_layout);
			holder.increaseButton = v.findViewById(R.id.increase_button);
			holder.dividerLayout = v.findViewById(R.id.divider_layout);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		final CarOptionItem carOption = options.get(position);
		// The name comes from the "car_option" language table, keyed by option name, and the
		// result is dereferenced directly, so every option name needs an entry.
		final LanguageKeyValueItem carOptionItem = LanguageKeyValueDao.getInstance().findKeyValue("car_option", carOption.getOption_name(), null);
		holder.optionName.setText(carOptionItem.getLang_desc());

		// Both branches set every colour, background and image because a recycled row keeps
		// whatever the previous option left on it.
		if (carOption.isSelect()) {
			//select
			holder.checkBox.setChecked(true);
			holder.optionName.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
			holder.currencyText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
			holder.numberText.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
			holder.priceLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.gold_radius_alpha_background));

			if (!TextUtils.isEmpty(carOption.getImage_name_selected())) {
				final int imageResourceId = DrawableResolver.getInstance().getDrawableResourceId(context, carOption.getImage_name_selected());
				// A resolved id of 0, like an empty image name, hides the image so a recycled row
				// never shows another option's picture.
				if (imageResourceId != 0x00) {
					holder.optionImage.setImageDrawable(this.context.getResources().getDrawable(imageResourceId));
					holder.optionImage.setVisibility(View.VISIBLE);
				} else {
					holder.optionImage.setVisibility(View.GONE);
				}
			} else {
				holder.optionImage.setVisibility(View.GONE);
			}
		} else {
			//unselect
			holder.checkBox.setChecked(false);
			holder.optionName.setTextColor(ContextCompat.getColor(this.context, R.color.grey_02));
			holder.priceLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.gray_radius_alpha_background));
			holder.currencyText.setTextColor(ContextCompat.getColor(this.context, R.color.grey_02));
			holder.numberText.setTextColor(ContextCompat.getColor(this.context, R.color.grey_02));
			if (!TextUtils.isEmpty(carOption.getImage_name_unselected())) {
				final int imageResourceId = DrawableResolver.getInstance().getDrawableResourceId(context, carOption.getImage_name_unselected());
				if (imageResourceId != 0x00) {
					holder.optionImage.setImageDrawable(this.context.getResources().getDrawable(imageResourceId));
					holder.optionImage.setVisibility(View.VISIBLE);
				} else {
					holder.optionImage.setVisibility(View.GONE);
				}
			} else {
				holder.optionImage.setVisibility(View.GONE);
			}
		}

		// Only the option named hkg_taxi_misc_meter_price hides its divider; the else branch
		// restores it on recycled rows.
		if (carOption.getOption_name().equals("hkg_taxi_misc_meter_price")) {
			holder.dividerLayout.setVisibility(View.GONE);
		} else {
			holder.dividerLayout.setVisibility(View.VISIBLE);
		}

		// The amount is re-seeded from the item on every bind, and the int cast drops any
		// fraction, so 12.5 becomes 12.
		holder.inputNumber = (int) carOption.getInputNumber();

		// The new listeners capture this bind's position and item, replacing any left on a reused
		// row.
		holder.checkBox.setOnClickListener(createCheckListener(holder, position, carOption));
		// Only "checkbox_number" rows get the stepper and amount; any other input type is shown as
		// a plain checkbox.
		if (carOption.getInput_type().equals("checkbox_number")) {
			holder.spaceView.setVisibility(View.VISIBLE);
			holder.decreaseButton.setVisibility(View.VISIBLE);
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.increaseButton.setVisibility(View.VISIBLE);
			holder.currencyText.setText(this.context.getString(R.string.car_option_meter_price_text));
			holder.numberText.setText(GsonHolder.NUMBER_FORMAT.format(carOption.getInputNumber()));
			holder.decreaseButton.setOnClickListener(createDecreaseListener(holder, position, carOption));
			holder.increaseButton.setOnClickListener(createIncreaseListener(holder, position, carOption));
			// Consumes row clicks so they do not reach the parent
			holder.mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					return;
				}
			});

			// At zero the minus icon is shown as disabled, and the plus icon is always enabled.
			if (carOption.getInputNumber() == 0) {
				holder.decreaseButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.caroptions_tip_minus_disable));
				holder.increaseButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.caroptions_tip_plus_enable));
			} else {
				holder.decreaseButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.caroptions_tip_minus_enable));
				holder.increaseButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.caroptions_tip_plus_enable));
			}
		} else {
			//checkbox
			holder.spaceView.setVisibility(View.GONE);
			holder.decreaseButton.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.GONE);
			holder.increaseButton.setVisibility(View.GONE);
			// A tap anywhere on a plain-checkbox row flips the box itself and reports the new
			// state, because setChecked does not fire the checkbox's own click listener.
			holder.mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (holder.checkBox.isChecked()) {
						holder.checkBox.setChecked(false);
						listener.onOptionToggled(inputType, position, carOption.getId(), false);
					} else {
						holder.checkBox.setChecked(true);
						listener.onOptionToggled(inputType, position, carOption.getId(), true);
					}
				}
			});
		}

		return v;
	}

	/**
	 * When onClick runs, the CheckBox has already toggled itself, so isChecked is the new state
	 * and is passed straight on.
	 */
	private View.OnClickListener createCheckListener(final ViewHolder holder, final int position, final CarOptionItem carOption) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.checkBox.isChecked()) {
					listener.onOptionToggled(inputType, position, carOption.getId(), true);
				} else {
					listener.onOptionToggled(inputType, position, carOption.getId(), false);
				}
			}
		};
	}

	/**
	 * Lowers the amount by the step read from the config key cust_history_recreate_add_hkd for the
	 * current city, and only while it is positive. For example, 30 with a step of 10 becomes 20.
	 * The step is looked up and parsed on every tap, so a value that is not an integer throws
	 * NumberFormatException. An amount smaller than the step drops below zero, so 5 becomes -5,
	 * which updateOptionState reports as unselected with 0.
	 */
	private View.OnClickListener createDecreaseListener(final ViewHolder holder, final int position, final CarOptionItem carOption) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.inputNumber > 0) {
					final ConfigKeyValueItem config = ConfigKeyValueDao.getInstance().findByKeyForCurrentCity("cust_history_recreate_add_hkd", null, null);
					holder.inputNumber -= Integer.parseInt(config.getConfig_value());
					holder.numberText.setText(GsonHolder.NUMBER_FORMAT.format(holder.inputNumber));
					updateOptionState(holder, inputType, position, carOption, holder.inputNumber);
				}
			}
		};
	}

	/**
	 * Adds the same configured step with no upper bound, so 0 with a step of 10 becomes 10 and the
	 * option is reported as selected.
	 */
	private View.OnClickListener createIncreaseListener(final ViewHolder holder, final int position, final CarOptionItem carOption) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ConfigKeyValueItem config = ConfigKeyValueDao.getInstance().findByKeyForCurrentCity("cust_history_recreate_add_hkd", null, null);
				holder.inputNumber += Integer.parseInt(config.getConfig_value());
				holder.numberText.setText(GsonHolder.NUMBER_FORMAT.format(holder.inputNumber));
				updateOptionState(holder, inputType, position, carOption, holder.inputNumber);
			}
		};
	}

	/**
	 * Caches one row's child views plus the stepper's running amount, and is shared by every
	 * listener bound to that row view.
	 */
	class ViewHolder {
		public LinearLayout mainLayout;
		public LinearLayout spaceView;
		public CheckBox checkBox;
		public ImageView optionImage;
		public FontTextView optionName;
		public ImageView decreaseButton;
		public FontTextView currencyText;
		public FontTextView numberText;
		public LinearLayout priceLayout;
		public ImageView increaseButton;
		public LinearLayout dividerLayout;
		/**
		 * Edited only by the stepper listeners between binds, and overwritten from the item each
		 * time the row is bound.
		 */
		public float inputNumber;
	}
}
