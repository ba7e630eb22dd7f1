package calnenix.parking.payment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.pelrerix.util.Formatter;

import java.text.ParseException;
import java.util.Calendar;

import calnenix.parking.payment.R;

/**
 * Bottom popup with a date picker, a 24-hour hour picker and a minute picker in quarter hours,
 * as its callers count. It opens at the time given to setStartTime; the caller reads the pick
 * with getPickedTime in its dismiss listener.
 */
public class DatePickerPopWindow extends PopupWindow {
    private DatePicker datePicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public DatePickerPopWindow(Context context) {
        super(View.inflate(context, R.layout.popwindow_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        hourPicker = (NumberPicker) view.findViewById(R.id.hourPicker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = (NumberPicker) view.findViewById(R.id.minutePicker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(3);
        minutePicker.setDisplayedValues(new String[]{"00", "15", "30", "45"});
        // A background lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the pickers to a "yyyy-MM-dd HH:mm" time; the minute to its quarter hour.
     */
    public void setStartTime(String startTime) {
        try {
            Calendar calendar = Formatter.fromFullDate(startTime);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minutePicker.setValue(calendar.get(Calendar.MINUTE) / 15);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked date and time as "yyyy-MM-dd HH:mm".
     */
    public String getPickedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                hourPicker.getValue(), minutePicker.getValue() * 15);
        return Formatter.toFullDate(calendar.getTime());
    }
}
