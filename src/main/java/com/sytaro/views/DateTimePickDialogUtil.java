/*
 * Builds an AlertDialog that holds a DatePicker above a 24-hour TimePicker and reports the choice
 * through TimeCallback. The constructor only stores its arguments. Each dateTimePicKDialog call
 * parses initDateTime afresh to seed the pickers, and the positive button formats the picked
 * fields.
 */
package com.sytaro.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框，结果为 yyyy-MM-dd HH:mm，取消时为 ""
 */
public class DateTimePickDialogUtil {

	public interface TimeCallback {
		void onResultTime(String time);
	}

	private static final String PATTERN = "yyyy-MM-dd HH:mm";

	private Activity activity;
	private String initDateTime;

	/**
	 * @param initDateTime 初始时间 yyyy-MM-dd HH:mm，空或格式不对时用当前时间
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final TimeCallback callback) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && initDateTime.length() > 0) {
			try {
				// Locale.CHINA fixes the locale used for parsing and formatting, independent of
				// the device's setting.
				calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(initDateTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		// Calendar.MONTH is zero-based, and DatePicker.init takes a zero-based month too, so no
		// adjustment is needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);

		new AlertDialog.Builder(activity)
				.setTitle("选择时间")
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar c = Calendar.getInstance();
						// The result comes only from the pickers' current fields, with seconds set
						// to 0. For example, month index 0 prints as "01", and hour 9 with minute
						// 7 prints as "09:07".
						c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						callback.onResultTime(new SimpleDateFormat(PATTERN, Locale.CHINA).format(c.getTime()));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onResultTime("");
					}
				})
				.show();
	}
}
