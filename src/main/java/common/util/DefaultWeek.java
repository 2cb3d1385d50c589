package common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Defaults for the day and time pickers: the week mask of today, and the start and end of the
 * default track period (today from 00:00 until now).
 */
public class DefaultWeek {

	/**
	 * Today's bit in the seven-bit day mask of the alarm, silence and detach screens: Sunday 1,
	 * Monday 2, ... Saturday 64. On a Wednesday this gives 8.
	 */
	public static int get() {
		int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return 1 << (dayOfWeek - Calendar.SUNDAY);
	}

	/**
	 * {start, end, start text, end text}. start and end are yyyyMMddHHmmss as TimePickerDialog
	 * reports them (start seconds 00, end seconds 59); the texts are "yyyy-MM-dd HH:mm". At
	 * 2015-03-07 09:05 this gives "20150307000000", "20150307090559", "2015-03-07 00:00" and
	 * "2015-03-07 09:05".
	 */
	public static String[] getLabels() {
		Calendar end = Calendar.getInstance();
		Calendar start = (Calendar) end.clone();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		SimpleDateFormat value = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
		SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		return new String[] {
				value.format(start.getTime()) + "00",
				value.format(end.getTime()) + "59",
				text.format(start.getTime()),
				text.format(end.getTime()) };
	}
}
