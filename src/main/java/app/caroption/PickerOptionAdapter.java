/*
 * Helpers for the time row. setDividerColor recolours a NumberPicker's divider, and
 * updateTimePicker moves the hour and minute pickers to the first quarter-hour slot at least 15
 * minutes from now and reports that choice. The two schedule methods post these reports one second
 * later on the holder's handlers, clearing pending work first, so repeated calls within that
 * second end in one report of the latest values. The minute picker here holds a slot index from 0
 * to 3, not a minute count.
 */
package app.caroption;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.NumberPicker;

import com.syratro.syratro.model.InputTypeItem;

import java.lang.reflect.Field;
import java.util.Calendar;

import app.util2.DateHelper;

public abstract class PickerOptionAdapter extends VisibleOptionAdapter {
    protected void setDividerColor(NumberPicker picker, int color) {
        // NumberPicker has no setter for its divider, so the private field is set by reflection
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Stops at the first field with that name; if none exists, the picker is left as it was
        // and nothing is thrown.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                // Needed because the field is private; any failure inside set is only printed, and
                // the picker keeps its old divider.
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Captures the values when the runnable is created and sends them to the adapter's listener
     * field when it runs; value, next and index fill the day, hour and minute arguments of
     * onTimeSelected.
     */
    protected Runnable createDelayedUpdate(final InputTypeItem item, final int position, final String option,
                                           final int value, final int next, final int index) {
        return new Runnable() {
            @Override
            public void run() {
                listener.onTimeSelected(item, position, option, value, next, index);
            }
        };
    }

    /**
     * Uses the listener passed in, not the field, and leaves dayPicker untouched; value goes on
     * unchanged as the day.
     */
    protected void updateTimePicker(InputOptionAdapter.InputOptionListener listener,
                                    InputTypeItem item, int position, String option, int value,
                                    NumberPicker dayPicker, NumberPicker hourPicker,
                                    NumberPicker minutesPicker) {
        Calendar calendar = Calendar.getInstance();
        Calendar afterCal = Calendar.getInstance();
        calendar.setTime(DateHelper.getInstance().toDate(DateHelper.getInstance().getCurrentTime()));
        //Plus 15 mins
        afterCal.add(Calendar.MINUTE, 15);
        // Hour and minute come from afterCal, which is the device clock plus 15 minutes.
        int h = afterCal.get(Calendar.HOUR_OF_DAY);
        int m = afterCal.get(Calendar.MINUTE);
        // Round up to the next quarter hour
        if (h == 23 && m > 45) {
            // From 23:46 onward the slot wraps to hour 0, slot 0. Example: 23:40 plus 15 is 23:55,
            // which gives 0 and 0, with the day value passed on unchanged.
            hourPicker.setValue(0);
            minutesPicker.setValue(0);
            listener.onTimeSelected(item, position, option, value, 0, 0);
        } else if (h != 23 && m > 45) {
            // Example: 10:38 plus 15 is 10:53, so the hour becomes 11 with slot 0.
            hourPicker.setValue(h + 1);
            minutesPicker.setValue(0);
            listener.onTimeSelected(item, position, option, value, h + 1, 0);
        } else {
            // Slot 1, 2 or 3 stands for :15, :30 or :45. Example: 09:20 plus 15 is 09:35, which is
            // above 30, so slot 3. An exact quarter keeps its own slot, so minute 30 gives slot 2
            // and minute 0 gives slot 0.
            if (m > 30) {
                hourPicker.setValue(h);
                minutesPicker.setValue(3);
                listener.onTimeSelected(item, position, option, value, h, 3);
            } else if (m > 15) {
                hourPicker.setValue(h);
                minutesPicker.setValue(2);
                listener.onTimeSelected(item, position, option, value, h, 2);
            } else if (m > 0) {
                hourPicker.setValue(h);
                minutesPicker.setValue(1);
                listener.onTimeSelected(item, position, option, value, h, 1);
            } else {
                hourPicker.setValue(h);
                minutesPicker.setValue(0);
                listener.onTimeSelected(item, position, option, value, h, 0);
            }
        }
    }

    protected Runnable createTimeRunnable(final InputTypeItem item, final int position,
                                          final String option, final int value,
                                          final NumberPicker dayPicker,
                                          final NumberPicker hourPicker,
                                          final NumberPicker minutesPicker) {
        return new Runnable() {
            @Override
            public void run() {
                updateTimePicker(listener, item, position, option, value, dayPicker,
                        hourPicker, minutesPicker);
            }
        };
    }

    protected void scheduleTimeUpdate(TimeViewHolder holder, InputTypeItem item, int position,
                                      String option, int value, NumberPicker dayPicker,
                                      NumberPicker hourPicker, NumberPicker minutesPicker) {
        Handler hourHandler = holder.hourHandler;
        if (hourHandler != null) {
            // Passing null removes every pending callback and message on this handler, so only the
            // runnable posted below fires after one second.
            hourHandler.removeCallbacksAndMessages(null);
        }

        holder.hourUpdate = createTimeRunnable(item, position, option, value, dayPicker, hourPicker, minutesPicker);
        holder.hourHandler.postDelayed(holder.hourUpdate, 1000L);
    }

    protected void scheduleUpdate(TimeViewHolder holder, InputTypeItem item, int position,
                                  String option, int value, int next, int index) {
        // The same one-second delay as scheduleTimeUpdate, but on the minute handler, so an hour
        // update and a minute update never cancel each other.
        Handler minuteHandler = holder.minuteHandler;
        if (minuteHandler != null) {
            minuteHandler.removeCallbacksAndMessages(null);
        }

        holder.minuteUpdate = createDelayedUpdate(item, position, option, value, next, index);
        holder.minuteHandler.postDelayed(holder.minuteUpdate, 1000L);
    }
}
