/*
 * Collects the settings for offering a parking space: a begin and end date-time, the weekdays it
 * is available, the space name and several other text fields. onCreate sets the begin time to
 * tomorrow at 08:00 and the end time to 31 days from now at 17:00, and shows both. Each of the
 * four date and time labels opens a picker seeded from its calendar. The picked value is written
 * into that calendar, and the label is redrawn from it. When the screen is started with a record
 * from the registration list, the space name is filled from that record and locked.
 */
package calnenix.parking.payment.psr;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;

import java.util.Calendar;
import java.util.Date;

import calnenix.parking.payment.R;
import calnenix.parking.service.upu.HasNotTheAuditResult;

/**
 * 发布车位
 */
@AutoInjector.ContentLayout(R.layout.activity_publish_parking_space)
public class PublishParkingSpaceActivity extends BaseActivity {
	/**
	 * These two calendars hold the current begin and end selection. The date picker and the time
	 * picker change different fields of the same calendar, so picking a new date keeps the time
	 * already chosen, and the reverse.
	 */
	private Calendar beginCalendar;
	private Calendar endCalendar;
	@AutoInjector.ViewInject(value = {
			R.id.mondayTextView,
			R.id.tuesdayTextView,
			R.id.wednesdayTextView,
			R.id.thursdayTextView,
			R.id.fridayTextView,
			R.id.saturdayTextView,
			R.id.sundayTextView
	})
	private CheckBox[] weekdayCheckBoxes;
	@AutoInjector.ViewInject(R.id.beginDateTextView)
	private TextView beginDateTextView;
	@AutoInjector.ViewInject(R.id.beginTimeTextView)
	private TextView beginTimeTextView;
	@AutoInjector.ViewInject(R.id.endDateTextView)
	private TextView endDateTextView;
	@AutoInjector.ViewInject(R.id.endTimeTextView)
	private TextView endTimeTextView;
	@AutoInjector.ViewInject(R.id.parkingSpaceNameEditText)
	private EditText parkingSpaceNameEditText;
	@AutoInjector.ViewInject(R.id.firstHourEditText)
	private EditText firstHourEditText;
	@AutoInjector.ViewInject(R.id.paymentEditText)
	private EditText paymentEditText;
	@AutoInjector.ViewInject(R.id.timeoutEditText)
	private EditText timeoutEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageTitle(R.string.title_activity_publish_parking_space);
		this.beginCalendar = Calendar.getInstance();
		// For example, opening the screen at 14:30 gives tomorrow at 08:00. Seconds and
		// milliseconds keep the current clock's values, because only hour and minute are reset.
		this.beginCalendar.add(Calendar.DATE, 1);
		this.beginCalendar.set(Calendar.HOUR_OF_DAY, 8);
		this.beginCalendar.set(Calendar.MINUTE, 0);
		Date beginDate = beginCalendar.getTime();
		this.beginDateTextView.setText(Formatter.toFullDate(beginDate));
		this.beginTimeTextView.setText(Formatter.toShortTime(beginDate));
		this.endCalendar = Calendar.getInstance();
		// For example, opening on the 1st of a 30-day month gives the 2nd of the next month at
		// 17:00, because add rolls over month and year ends.
		this.endCalendar.add(Calendar.DATE, 31);
		this.endCalendar.set(Calendar.HOUR_OF_DAY, 17);
		this.endCalendar.set(Calendar.MINUTE, 0);
		Date endDate = endCalendar.getTime();
		this.endDateTextView.setText(Formatter.toFullDate(endDate));
		this.endTimeTextView.setText(Formatter.toShortTime(endDate));
		Intent intent = this.getIntent();
		// The registration row's submit view passes this record. Without it, the name field stays
		// editable for manual entry.
		HasNotTheAuditResult parkingSpace = (HasNotTheAuditResult)intent.getSerializableExtra(HasNotTheAuditResult.class.getName());
		if(parkingSpace!=null){
			this.parkingSpaceNameEditText.setEnabled(false);
			this.parkingSpaceNameEditText.setText(parkingSpace.getCarParkName()+parkingSpace.getUnitNo());
		}else{
			this.parkingSpaceNameEditText.setEnabled(true);
		}
	}
	
	@AutoInjector.ListenerInject(R.id.beginDateTextView)
	private void onBeginDateClicked(){
		DatePickerDialog picker = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				onBeginDateSet(year, month, day);
			}
		}, this.beginCalendar.get(Calendar.YEAR),this.beginCalendar.get(Calendar.MONTH),this.beginCalendar.get(Calendar.DATE));
		picker.show();
	}
	
	@AutoInjector.ListenerInject(R.id.endDateTextView)
	private void onEndDateClicked(){
		DatePickerDialog picker = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				onEndDateSet(year, month, day);
			}
		}, this.endCalendar.get(Calendar.YEAR),this.endCalendar.get(Calendar.MONTH),this.endCalendar.get(Calendar.DATE));
		picker.show();
	}
	
	@AutoInjector.ListenerInject(R.id.beginTimeTextView)
	private void onBeginTimeClicked(){
		TimePickerDialog picker = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener(){
			@Override
			public void onTimeSet(TimePicker timePicker, int hour, int minute) {
				onBeginTimeSet(hour, minute);
			}
		}, this.beginCalendar.get(Calendar.HOUR_OF_DAY),this.beginCalendar.get(Calendar.MINUTE),true);
		picker.show();
	}
	
	@AutoInjector.ListenerInject(R.id.endTimeTextView)
	private void onEndTimeClicked(){
		TimePickerDialog picker = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener(){
			@Override
			public void onTimeSet(TimePicker timePicker, int hour, int minute) {
				onEndTimeSet(hour, minute);
			}
		}, this.endCalendar.get(Calendar.HOUR_OF_DAY),this.endCalendar.get(Calendar.MINUTE),true);
		picker.show();
	}

	/**
	 * Only year, month and day are changed, so the time of day already in beginCalendar is kept.
	 * The label is redrawn from the calendar, not from the picker's values.
	 */
	private void onBeginDateSet(int year, int month, int day) {
		this.beginCalendar.set(Calendar.YEAR, year);
		this.beginCalendar.set(Calendar.MONTH, month);
		this.beginCalendar.set(Calendar.DATE, day);
		this.beginDateTextView.setText(Formatter.toFullDate(beginCalendar.getTime()));
	}

	private void onEndDateSet(int year, int month, int day) {
		this.endCalendar.set(Calendar.YEAR, year);
		this.endCalendar.set(Calendar.MONTH, month);
		this.endCalendar.set(Calendar.DATE, day);
		this.endDateTextView.setText(Formatter.toFullDate(endCalendar.getTime()));
	}

	/**
	 * Only hour and minute are changed, so the chosen begin date is kept.
	 */
	private void onBeginTimeSet(int hour, int minute) {
		this.beginCalendar.set(Calendar.HOUR_OF_DAY, hour);
		this.beginCalendar.set(Calendar.MINUTE, minute);
		this.beginTimeTextView.setText(Formatter.toShortTime(beginCalendar.getTime()));
	}

	private void onEndTimeSet(int hour, int minute) {
		this.endCalendar.set(Calendar.HOUR_OF_DAY, hour);
		this.endCalendar.set(Calendar.MINUTE, minute);
		this.endTimeTextView.setText(Formatter.toShortTime(endCalendar.getTime()));
	}
}
