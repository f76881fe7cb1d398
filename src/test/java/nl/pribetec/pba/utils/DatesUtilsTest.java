/*
 * Checks how DatesUtils splits the server's date-time text into date and time, how it counts ages
 * and formats a long date with the age, and what each method does with text that is not a date.
 */
package nl.pribetec.pba.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import nl.pribetec.pba.AppTestBase;

import org.junit.Test;

/** The date rules the party, report and artist screens rest on. */
public class DatesUtilsTest extends AppTestBase {

	@Test
	public void dateAndTimeAreTakenFromTheServersText() {
		assertEquals("02/07/2013", DatesUtils.parseDate("02/07/2013 22:15"));
		assertEquals("22:15", DatesUtils.parseTime("02/07/2013 22:15"));
		// Text that does not parse is passed through unchanged by parseDate and parseTime, while
		// getDate gives null for it.
		assertEquals("tonight", DatesUtils.parseDate("tonight"));
		assertEquals("tonight", DatesUtils.parseTime("tonight"));
		assertNull(DatesUtils.getDate("tonight"));
		Calendar noon = Calendar.getInstance();
		noon.setTime(DatesUtils.getDate("02/07/2013 12:30"));
		// Reading 12:30 as hour 12 shows a 24-hour clock; on a 12-hour clock without a marker it
		// would read as just after midnight.
		assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void ageCountsWholeYearsUntilTheBirthday() {
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -30);
		assertEquals(30, (int) DatesUtils.calculateAge(birthday.getTime()));
		// Moving the birthday one day later puts the 30th birthday tomorrow, so only 29 whole
		// years have passed.
		birthday.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(29, (int) DatesUtils.calculateAge(birthday.getTime()));
	}

	@Test
	public void longDateShowsTheAgeAndLeavesBadTextAlone() {
		assertTrue(DatesUtils.formatLongDateWithYears("15/08/1990", app()).endsWith(" years)"));
		assertEquals("unknown", DatesUtils.formatLongDateWithYears("unknown", app()));
	}
}
