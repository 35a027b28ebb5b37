/*
 * Turns epoch times and date strings into relative labels, ages, day counts and formatted dates;
 * each method is independent and builds its own SimpleDateFormat on each call.
 */
package com.welmetra.newpackage.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeRender {

	private static final long minute = 60 * 1000;
	private static final long hour = 60 * 60 * 1000;
	private static final long day = 24 * 60 * 60 * 1000;
	/**
	 * The L suffix keeps these products in long; twelve 31-day months come to 32,140,800,000 ms,
	 * beyond int range.
	 */
	private static final long month = 31L * 24 * 60 * 60 * 1000;
	private static final long year = 12L * 31 * 24 * 60 * 60 * 1000;

	public static String getTimeFormatText(String timestamp) {
		if (!TextUtil.isValidate(timestamp)) {
			return null;
		}

		// The timestamp is in seconds and is scaled to milliseconds, and Long.valueOf throws
		// NumberFormatException for non-numeric text. Buckets floor the difference, so 7,500,000
		// ms gives 2 hours, and a negative difference from a future time falls to the last branch.
		final long diff = new Date().getTime() - (Long.valueOf(timestamp) * 1000);
		long r = 0;
		String time ;

		if (diff >= day) {
			r = (diff / day);
			time = r + "天" + "前";
		} else if (diff >= hour && diff < day) {
			r = (diff / hour);
			time = r + "小时" + "前";
		} else if (diff >= minute && diff < hour) {
			r = (diff / minute);
			time = r + "分钟" + "前";
		} else {
			time = "刚刚";
		}
		return time;
	}



	/**
	 * Parses yyyy-MM-dd; on a parse failure birthDay stays null and 0 is returned, and a birth
	 * date in the future throws.
	 */
	public static int getAge(String birth){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date birthDay = null;
		try {
			birthDay = simpleDateFormat.parse(birth);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int age=0;
		Calendar cal = Calendar.getInstance();
		Calendar birthCal = Calendar.getInstance();

		if (birthDay != null) {
			cal.setTime(new Date());
			birthCal.setTime(birthDay);
			if (birthCal.after(cal)) {
				throw new IllegalArgumentException(
						"Can't be born in the future");
			}

			age = cal.get(Calendar.YEAR)
					- birthCal.get(Calendar.YEAR);
			// Subtract a year when this year's birthday has not been reached, by month and day
			// (day-of-year differs by one across leap years).
			if (cal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
					|| (cal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
					&& cal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
		}
		return age;
	}

	public static String getDay(String endTime) {
		Long currentTime = System.currentTimeMillis()/1000;

		// endTime is in epoch seconds; long division truncates toward zero, so 90,000 s ahead
		// gives 1 and a past time gives zero or a negative count.
		Long day=(Long.valueOf(endTime)-currentTime)/(60*60*24);

		return String.valueOf(day);
	}


	/**
	 * 时间戳转换成字符窜
	 */
	public static String getDateTimeFromMillisecond(Long milSecond) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(milSecond));
	}

	/**
	 * 将字符串转为时间戳
	 */
	public static long getMillSecondByDate(String user_time){
		// Expects the day first, dd-MM-yyyy, unlike getAge; a parse failure returns 0.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date d;
		long time = 0L;
		try {
			d = sdf.parse(user_time);
			time = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}
	/**
	 * 时间戳转换成字符窜
	 */
	public static String getDateTimeFromMillisecondNotHour(Long milSecond) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(milSecond));
	}
	
}
