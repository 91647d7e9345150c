/*
 * Converts between dd.MM.yyyy date strings and epoch-millisecond strings with one SimpleDateFormat
 * in the default time zone. A parse error or number error gives an empty string instead of an
 * exception.
 */
package com.valdeza.letmefind.util.timestamp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampUtils {
  /**
   * Reading the constant declared below works because a static final String constant is set before
   * any instance exists. SimpleDateFormat is not thread-safe, so one TimestampUtils should not be
   * shared across threads.
   */
  private SimpleDateFormat DD_MM_YYYY = new SimpleDateFormat(ddMMYYYFormatString);
  public static final String ddMMYYYFormatString = "dd.MM.yyyy";

  public String timestampForDate(String dateString) {
    DateFormat formatter = DD_MM_YYYY;
    Date date = null;
    try {
      date = formatter.parse(dateString);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // The result is the millisecond value of local midnight on the parsed day.
    return date != null ? String.valueOf(date.getTime()) : "";
  }

  public String formattedTimestamp(String timestamp) {
    String result = "";
    try {
      // Expects milliseconds, as timestampForDate produces, not the seconds that Timestamp
      // returns.
      long timestampLong = Long.valueOf(timestamp);
      Date date = new Date(timestampLong);
      result = DD_MM_YYYY.format(date);
    } catch (NumberFormatException ignored) {
    }
    return result;
  }
}
