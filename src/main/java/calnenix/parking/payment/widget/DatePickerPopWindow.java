package calnenix.parking.payment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.pelrerix.util.Formatter;

import java.text.ParseException;
import java.util.Calendar;

import calnenix.parking.payment.R;

/**
 * Bottom popup with a date picker and a 24-hour time picker. It opens at the time given to
 * setStartTime; the caller reads the pick with getBirthday in its dismiss listener.
 */
public class DatePickerPopWindow extends PopupWindow {
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DatePickerPopWindow(Context context) {
        super(View.inflate(context, R.layout.popwindow_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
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
     * Sets both pickers to a "yyyy-MM-dd HH:mm" time.
     */
    public void setStartTime(String startTime) {
        try {
            Calendar calendar = Formatter.fromFullDate(startTime);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked date and time as "yyyy-MM-dd HH:mm".
     */
    public String getBirthday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return Formatter.toFullDate(calendar.getTime());
    }
}
