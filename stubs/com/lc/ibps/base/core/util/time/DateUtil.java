// Stand-in for the platform's DateUtil.
package com.lc.ibps.base.core.util.time;

import java.time.ZoneId;
import java.util.Date;

public class DateUtil {
	public static Date addYears(Date date, int years) {
		return Date.from(date.toInstant().atZone(ZoneId.systemDefault()).plusYears(years).toInstant());
	}
}
