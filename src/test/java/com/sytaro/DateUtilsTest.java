/*
 * Checks two DateUtils behaviours under Robolectric: a failed parse yields null, and
 * formatDaysChoice renders a time one year back with the full no-seconds format.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sytaro.utils.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

	@Test
	public void aDateThatDoesNotParseIsNullNotTheLastOneParsed() {
		assertEquals("2026.12.17", DateUtils.format(DateUtils.parseDate("2026-12-17", DateUtils.yyyyMMddFormat)));
		// This parse comes straight after a good one, so null here shows that a failed parse
		// carries nothing over from the one before; str2Date is held to the same rule below.
		assertNull(DateUtils.parseDate("17/12/2026"));
		assertEquals("2026.12.17", DateUtils.format(DateUtils.str2Date("2026-12-17", DateUtils.yyyyMMddFormat)));
		assertNull(DateUtils.str2Date("2026.12.17", DateUtils.yyyyMMddFormat));
	}

	@Test
	public void aTimeAYearAgoIsShownAsItsDate() {
		Calendar yearAgo = Calendar.getInstance();
		yearAgo.add(Calendar.YEAR, -1);
		Date time = yearAgo.getTime();
		assertEquals(DateUtils.format(time, DateUtils.fullFormat_NoSecond), DateUtils.formatDaysChoice(time));
	}
}
