/*
 * Turns "dd/MM/yyyy HH:mm"-style strings and millisecond timestamps into display strings, Date
 * objects and ages in years. Each method catches every exception: the string methods then return
 * their input, getDate returns null and formatMessageTime returns "". So callers never see a parse
 * error.
 */
package nl.pribetec.pba.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nl.pribetec.pba.R;

public class DatesUtils {

	/**
	 * Keeps only the day part of the input. Input that does not parse comes back unchanged.
	 */
	public static String parseDate(String dateString) {
		try {
			// 02/07/2013 08:22
			SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy hh:mm");
			Date date = sd.parse(dateString);
			SimpleDateFormat timeSD = new SimpleDateFormat("dd/MM/yyyy");
			dateString = timeSD.format(date);
		} catch (Exception e) {
		}

		return dateString;
	}
	
	/**
	 * Returns null when the string does not match the pattern, so callers must check the result.
	 */
	public static Date getDate(String dateString) {
		Date date = null;
		try {
			// 02/07/2013 08:22
			SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			date = sd.parse(dateString);
		} catch (Exception e) {
		}
		
		return date;
	}

	public static String parseTime(String dateString) {
		try {
			// 02/07/2013 08:22
			SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			Date date = sd.parse(dateString);
			SimpleDateFormat timeSD = new SimpleDateFormat("HH:mm");
			dateString = timeSD.format(date);
		} catch (Exception e) {
		}

		return dateString;
	}
	
	/**
	 * The year is left out, so a timestamp reads like "02/07 08:22".
	 */
	public static String formatMessageTime(long timeStamp) {
		String s = "";
		try {
			SimpleDateFormat sd = new SimpleDateFormat("dd/MM HH:mm");
			s = sd.format(new Date(timeStamp));
		} catch (Exception e) {
		}
		
		return s;
	}

    /**
     * Parses a date-only string and renders it in the device's long date style. It then appends
     * the artist_years string, filled with calculateAge's result. On any failure the input comes
     * back as it was.
     */
    public static String formatLongDateWithYears(String dateString, Context context) {
        try {
            // 02/07/2013
            SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sd.parse(dateString);

            DateFormat formatter = android.text.format.DateFormat.getLongDateFormat(context);
            String dateLong = formatter.format(date);

            int year = calculateAge(date);

            dateString = dateLong + " " + context.getString(R.string.artist_years, "" + year);
        } catch (Exception e) {
        }

        return dateString;
    }

    public static Integer calculateAge(Date birthDate) {
        Calendar birthDateCalendar = Calendar.getInstance();
        Calendar actualCalendar = Calendar.getInstance();

        birthDateCalendar.setTime(birthDate);

        int year = actualCalendar.get(Calendar.YEAR) - birthDateCalendar.get(Calendar.YEAR);
        int month = actualCalendar.get(Calendar.MONTH) - birthDateCalendar.get(Calendar.MONTH);
        int day = actualCalendar.get(Calendar.DAY_OF_MONTH) - birthDateCalendar.get(Calendar.DAY_OF_MONTH);

        // Takes one off while this year's birthday is still ahead. For a birth date of 15/09/2000
        // checked on 10/03/2024: year is 24 and month is 2-8=-6, so the result is 23.
        if (month < 0 || (month == 0 && day < 0)) {
            year--;
        }

        return year;
    }
}
