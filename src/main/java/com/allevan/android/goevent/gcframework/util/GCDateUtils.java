/*
 * Turns dates into localized display text for event listings: single dates in several patterns,
 * start-to-end ranges, and counts relative to the current time. Each DateFormat constant builds
 * one SimpleDateFormat on first use and keeps it in its own static field. The pattern is either
 * read by id from GOTextManager or written literally, and the locale comes from GOLocaleManager.
 * formatWith and the relative-time methods pick a constant for each case and route through
 * formatDate, while flushFormatters drops every cached formatter, including the pattern-keyed map,
 * so later calls rebuild them from the locale and texts in force then. The formatters and the
 * StringBuilder are static and shared between calls.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;

import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GCDateUtils {

    /**
     * Joins the two formatted parts of every range built in this class, both in the four-argument
     * formatDate and in each multi-part branch of formatWith.
     */
    public static final String DATE_FORMATTER_TIME_SEPARATOR = " - ";
    /**
     * Each formatter field below belongs to exactly one DateFormat constant; it stays null until
     * that constant is first used and goes back to null in flushFormatters.
     */
    private static SimpleDateFormat weekdayLongDateFormat;
    private static SimpleDateFormat weekdayDayMonthFormat;
    private static SimpleDateFormat shortWeekdayDayFormat;
    private static SimpleDateFormat dayShortMonthFormat;
    private static SimpleDateFormat hourMinuteFormat;
    private static SimpleDateFormat weekdayDayMonthTimeFormat;
    private static SimpleDateFormat fullDateTimeFormat;
    private static SimpleDateFormat shortWeekdayDayShortMonthFormat;
    private static SimpleDateFormat monthNameFormat;
    private static SimpleDateFormat shortMonthNameFormat;
    private static SimpleDateFormat dayOfMonthFormat;
    private static SimpleDateFormat weekdayFullFormat;
    private static SimpleDateFormat shortWeekdayFormat;
    private static SimpleDateFormat dayMonthYearFormat;
    private static SimpleDateFormat hourFormat;
    private static SimpleDateFormat monthDayFormat;
    private static SimpleDateFormat weekdayNameFormat;

    /**
     * formatWith reuses this for every multi-part string; each branch sets its length to 0 before
     * appending and returns toString, so no text from an earlier call leaks into the result.
     */
    private static final StringBuilder sharedBuilder = new StringBuilder();

    // Formatters are created lazily, patterns come from the text manager or are fixed
    public enum DateFormat {
        /**
         * Every constant follows the same steps: build its formatter if the field is null, then
         * format. Any exception thrown while building or formatting, for example from a pattern
         * the text manager supplies or from a null date, makes it return null. The field is
         * assigned only after the constructor succeeds, so a failed build leaves it null and is
         * tried again on the next call.
         */
        EEEEdMMMyyyy
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (weekdayLongDateFormat == null)
                                weekdayLongDateFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10001), GOLocaleManager.Companion.from(context).getLocale());
                            return weekdayLongDateFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        EEEdMMMM
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (weekdayDayMonthFormat == null)
                                weekdayDayMonthFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10002), GOLocaleManager.Companion.from(context).getLocale());
                            return weekdayDayMonthFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        EEEdMMM
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (shortWeekdayDayShortMonthFormat == null)
                                shortWeekdayDayShortMonthFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10014), GOLocaleManager.Companion.from(context).getLocale());
                            return shortWeekdayDayShortMonthFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        /**
         * Uses a literal pattern instead of a text-manager entry: "MMMM" gives the full month name
         * in the app locale rather than a month number.
         */
        MMMM
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (monthNameFormat == null)
                                monthNameFormat = new SimpleDateFormat("MMMM", GOLocaleManager.Companion.from(context).getLocale());
                            return monthNameFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        /**
         * "MMM" gives the abbreviated month name in the app locale.
         */
        MMM
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (shortMonthNameFormat == null)
                                shortMonthNameFormat = new SimpleDateFormat("MMM", GOLocaleManager.Companion.from(context).getLocale());
                            return shortMonthNameFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        EEd
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (shortWeekdayDayFormat == null)
                                shortWeekdayDayFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10003), GOLocaleManager.Companion.from(context).getLocale());
                            return shortWeekdayDayFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        dMMM
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (dayShortMonthFormat == null)
                                dayShortMonthFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10011), GOLocaleManager.Companion.from(context).getLocale());
                            return dayShortMonthFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        EEEEdMMMMyyyyHHmm
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (fullDateTimeFormat == null)
                                fullDateTimeFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10005), GOLocaleManager.Companion.from(context).getLocale());
                            return fullDateTimeFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        EEdMMMMHHmm
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (weekdayDayMonthTimeFormat == null)
                                weekdayDayMonthTimeFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10006), GOLocaleManager.Companion.from(context).getLocale());
                            return weekdayDayMonthTimeFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        HHmm
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (hourMinuteFormat == null)
                                hourMinuteFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10004), GOLocaleManager.Companion.from(context).getLocale());
                            return hourMinuteFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        /**
         * With four or more E letters SimpleDateFormat prints the full weekday name, so this gives
         * the whole name of the day.
         */
        EEEEEEEE
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (weekdayFullFormat == null)
                                weekdayFullFormat = new SimpleDateFormat("EEEEEEEE", GOLocaleManager.Companion.from(context).getLocale());
                            return weekdayFullFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        /**
         * Two E letters give the abbreviated weekday name.
         */
        EE
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (shortWeekdayFormat == null)
                                shortWeekdayFormat = new SimpleDateFormat("EE", GOLocaleManager.Companion.from(context).getLocale());
                            return shortWeekdayFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        /**
         * "d" prints the day of the month without padding, so the 7th comes out as 7, not 07.
         */
        d
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (dayOfMonthFormat == null)
                                dayOfMonthFormat = new SimpleDateFormat("d", GOLocaleManager.Companion.from(context).getLocale());
                            return dayOfMonthFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        dMMMMyyyy
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (dayMonthYearFormat == null)
                                dayMonthYearFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10010), GOLocaleManager.Companion.from(context).getLocale());
                            return dayMonthYearFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        HHh
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (hourFormat == null)
                                hourFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10012), GOLocaleManager.Companion.from(context).getLocale());
                            return hourFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        MMMdd
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (monthDayFormat == null)
                                monthDayFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10015), GOLocaleManager.Companion.from(context).getLocale());
                            return monthDayFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                },
        EEE
                {
                    @Override
                    String format(Context context, Date date) {
                        try {
                            if (weekdayNameFormat == null)
                                weekdayNameFormat = new SimpleDateFormat(GOTextManager.from(context).getString(10016), GOLocaleManager.Companion.from(context).getLocale());
                            return weekdayNameFormat.format(date);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                };

        /**
         * Package-private, so code outside this package reaches it through GCDateUtils.formatDate;
         * a null return means the formatter could not be built or used.
         */
        abstract String format(Context context, Date date);

    }

    /**
     * Holds formatters for arbitrary pattern strings, one per distinct pattern, filled by the
     * String overload of formatDate; an entry stays until flushFormatters clears the map.
     */
    private static HashMap<String, SimpleDateFormat> formatterCache = new HashMap<>();

    private GCDateUtils() {

    }

    /**
     * Adds a fixed span, days multiplied by Time.GD_DAY, to the epoch value rather than changing
     * calendar fields; a negative count moves the date back.
     */
    public static Date dateByAddingDays(Date date, long days) {
        return new Date(date.getTime() + (days * Time.GD_DAY));
    }

    /**
     * Same fixed-span arithmetic as dateByAddingDays, in units of Time.GD_HOUR.
     */
    public static Date dateByAddingHours(Date date, long hours) {
        return new Date(date.getTime() + (hours * Time.GD_HOUR));
    }

    /**
     * Makes a new Date from the year, month and day of date and the hour, minute and second of
     * time, both read in the default time zone. Milliseconds are dropped and the date part of time
     * is ignored, so date 12 May with time 18:45:30 gives 12 May 18:45:30. Neither argument may be
     * null.
     */
    @SuppressWarnings("deprecation")
    public static Date datetimeWithDateAndTime(Date date, Date time) {
        return new Date(date.getYear(), date.getMonth(), date.getDate(), time.getHours(), time.getMinutes(), time.getSeconds());
    }

    /**
     * After the locale or the text-manager patterns change, calling this makes each constant
     * rebuild its formatter from current values on its next use, and the String overload start
     * again with an empty cache.
     */
    public static void flushFormatters() {
        weekdayLongDateFormat = null;
        weekdayDayMonthFormat = null;
        shortWeekdayDayShortMonthFormat = null;
        shortWeekdayDayFormat = null;
        hourMinuteFormat = null;
        weekdayDayMonthTimeFormat = null;
        fullDateTimeFormat = null;
        dayShortMonthFormat = null;
        monthNameFormat = null;
        shortMonthNameFormat = null;
        dayOfMonthFormat = null;
        weekdayFullFormat = null;
        shortWeekdayFormat = null;
        dayMonthYearFormat = null;
        hourFormat = null;
        monthDayFormat = null;
        weekdayNameFormat = null;

        formatterCache.clear();
    }

    /**
     * Delegates to the constant, so it returns null whenever that constant's formatter failed.
     */
    public static String formatDate(Context context, DateFormat dateFormat, Date date) {
        return dateFormat.format(context, date);
    }

    /**
     * Gives a range only when endDate is given and falls on another calendar day; a null or
     * same-day end yields just the start. For example, 3 June to 5 June gives both parts joined by
     * the separator, while an end later on 3 June gives only the first part.
     */
    public static String formatDate(Context context, DateFormat dateFormat, Date date, Date endDate) {
        if (endDate != null && !isSameDay(date, endDate))
            return dateFormat.format(context, date) + DATE_FORMATTER_TIME_SEPARATOR + dateFormat.format(context, endDate);
        else
            return dateFormat.format(context, date);
    }

    /**
     * Passes a null beginningDate, so the anchor is date itself and no weekday note is ever added.
     */
    public static String formatWith(Context context, Date date, Date time, Date endDate, Date endTime) {
        return formatWith(context, date, time, endDate, endTime, null);
    }

    /**
     * Chooses the text by whether an end date exists, whether it falls on the start's calendar
     * day, and whether start and end times are present. Times are merged onto their dates with
     * datetimeWithDateAndTime before formatting. A null date returns null. A given beginningDate
     * shortens a same-day start to its time, and when it differs from date a phrase naming both
     * weekdays is appended.
     */
    public static String formatWith(Context context, Date date, Date time, Date endDate, Date endTime, Date beginningDate) {

        if (date == null)
            return null;

        // Falls back to date so the checks below always compare against a non-null value.
        final Date anchor = beginningDate == null ? date : beginningDate;
        // Set to 1 only when an end date exists on the start's calendar day; this flag alone
        // decides between the same-day and different-days branches.
        final int hasSameDay = endDate != null && isSameDay(date, endDate) ? 1 : 0;

        if (endDate != null) {
            if (hasSameDay == 1) { // Same day

                if (time != null) {
                    final Date startDateTime = datetimeWithDateAndTime(date, time);
                    final GCDateUtils.DateFormat dateTimeFormat;

                    // Compares references: a null beginningDate gives the long day-and-time form,
                    // since anchor was set to date; a given beginningDate gives just the time.
                    if (beginningDate != anchor) dateTimeFormat = GCDateUtils.DateFormat.EEdMMMMHHmm;
                    else dateTimeFormat = GCDateUtils.DateFormat.HHmm;

                    if (endTime != null) {  // Event with start & end times
                        final Date endDateTime = datetimeWithDateAndTime(endDate, endTime);

                        // equals compares the instants, so this holds when beginningDate is null
                        // or holds exactly date's time; then no weekday note is added.
                        if (anchor.equals(date)) {
                            // Absolute gap between the merged start and end; only when it exceeds
                            // Time.GD_DAY is the end printed with day and date, otherwise as a
                            // time only. For example, 10:00 to 12:30 on one day gives the start
                            // text, the separator and 12:30 in the HHmm form.
                            long diff = Math.abs(startDateTime.getTime() - endDateTime.getTime());
                            sharedBuilder.setLength(0);
                            sharedBuilder.append(formatDate(context, dateTimeFormat, startDateTime));
                            sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                            if (diff > Time.GD_DAY)
                                sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, endDateTime));
                            else
                                sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.HHmm, endTime));
                            return sharedBuilder.toString();
                        } else {
                            final long diff = Math.abs(startDateTime.getTime() - endDateTime.getTime());
                            sharedBuilder.setLength(0);
                            sharedBuilder.append((formatDate(context, dateTimeFormat, startDateTime)));
                            sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                            if (diff > Time.GD_DAY)
                                sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, endDateTime));
                            else
                                sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.HHmm, endTime));
                            // Adds a space and a text-manager pattern whose two arguments are the
                            // short weekday of anchor, then of date, so the reader sees both the
                            // listing's day and the event's own day.
                            sharedBuilder.append(" " + String.format(GOTextManager.from(context).getString(310021), formatDate(context, GCDateUtils.DateFormat.EE, anchor), formatDate(context, GCDateUtils.DateFormat.EE, date)));
                            return sharedBuilder.toString();
                        }

                    } else {    // Event only with start time
                        // With no end time only the merged start is shown, in the format chosen
                        // above.
                        final Date singleDayEvent = datetimeWithDateAndTime(date, time);

                        // Same start/end dates, only show start date/time
                        if (isSameDay(date, endDate))
                            return formatDate(context, dateTimeFormat, singleDayEvent);
                        else {  // Different dates --> Multi-day event
                            sharedBuilder.setLength(0);
                            sharedBuilder.append((formatDate(context, dateTimeFormat, singleDayEvent)));
                            sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                            sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, endDate));
                            return sharedBuilder.toString();
                        }
                    }

                } else { // No start/end times
                    // All-day event: the start date in weekday-day-month form, with no time part.
                    sharedBuilder.setLength(0);
                    sharedBuilder.append((formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, date)));
                    if (!isSameDay(date, endDate)) {
                        sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                        sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, endDate));
                    }
                    return sharedBuilder.toString();
                }

            } else { // Different days

                if (time != null) { // With start time
                    if (endTime != null) { // With start & end times
                        // Here the start always uses the long day-and-time form, whatever
                        // beginningDate is. Start Monday 22:00 and end Tuesday 01:00 are 3 hours
                        // apart; when that gap is below Time.GD_DAY the end shows only its time,
                        // so an overnight event reads as one start plus an end hour.
                        final Date startDateTime = datetimeWithDateAndTime(date, time);
                        final Date endDateTime = datetimeWithDateAndTime(endDate, endTime);
                        final long diff = Math.abs(startDateTime.getTime() - endDateTime.getTime());
                        sharedBuilder.setLength(0);
                        sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, startDateTime));
                        sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                        if (diff > Time.GD_DAY)
                            sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, endDateTime));
                        else
                            sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.HHmm, endTime));
                        return sharedBuilder.toString();
                    } else { // Without end time
                        // Without an end time, the end day follows the full start date and time as
                        // a date without time.
                        final Date startDateTime = datetimeWithDateAndTime(date, time);
                        if (isSameDay(date, endDate)) { // Same day
                            return formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, startDateTime);
                        } else { // Different days
                            sharedBuilder.setLength(0);
                            sharedBuilder.append((formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, startDateTime)));
                            sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                            sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, endDate));
                            return sharedBuilder.toString();
                        }
                    }
                } else { // Without start/end times
                    // All-day span: each end in weekday-day-month form, joined by the separator.
                    if (isSameDay(date, endDate)) {
                        return formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, date);
                    } else {
                        sharedBuilder.setLength(0);
                        sharedBuilder.append((formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, date)));
                        sharedBuilder.append(GCDateUtils.DATE_FORMATTER_TIME_SEPARATOR);
                        sharedBuilder.append(formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, endDate));
                        return sharedBuilder.toString();
                    }
                }

            } // Different days

        } else { // No end date

            // No end date: a single point, with its time when one is given.
            if (time != null) { // With start time
                final Date startDateTime = datetimeWithDateAndTime(date, time);
                return formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, startDateTime);
            } else { // With no start time
                return formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, date);
            }

        }

    }

    /**
     * Describes how long ago date was; elapsed is positive for a past date. Minutes are rounded
     * up, so 1.5 GD_MINUTE reads as 2. Below one minute the other text entry is used, still given
     * the rounded count: 1 for any positive elapsed under a minute, and 0 or less for a date now
     * or in the future.
     */
    public static String friendFinderLastLocationIntervalFromNow(Context context, Date date) {

        final long elapsed = -intervalFromNow(date);
        final int minutes = (int) Math.ceil((double) elapsed / Time.GD_MINUTE);

        if (elapsed < Time.GD_MINUTE)
            return String.format(GOTextManager.from(context).getString(106521), minutes);
        else
            return String.format(GOTextManager.from(context).getString(106522), minutes);

    }

    /**
     * Keeps only the time of day. Year and month are cleared and the day set to 1, so Calendar
     * uses its defaults and the result is that clock time on 1 January 1970 in the default time
     * zone. In a UTC zone, 09:30:00 gives 9.5 × 3,600,000 = 34,200,000.
     */
    public static long getDayMilliseconds(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.clear(Calendar.YEAR);
        instance.clear(Calendar.MONTH);
        instance.set(Calendar.DATE, 1);
        return instance.getTimeInMillis();
    }

    /**
     * Positive when date is in the future, negative when it is past; the relative-time methods
     * below derive their signs and buckets from it.
     */
    public static long intervalFromNow(Date date) {
        return date.getTime() - System.currentTimeMillis();
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time: 23:59 and 00:01 the
     * next morning differ, while 00:00 and 23:59 on one day match. It chains through isSameMonth
     * and isSameYear, so a null argument gives false rather than an exception.
     */
    public static boolean isSameDay(Date a, Date b) {
        return isSameMonth(a, b) && a.getDate() == b.getDate();
    }

    public static boolean isSameMonth(Date a, Date b) {
        return isSameYear(a, b) && a.getMonth() == b.getMonth();
    }

    /**
     * Same calendar day and same hour field; minutes and seconds are not compared.
     */
    public static boolean isSameHour(Date a, Date b) {
        return isSameDay(a, b) && a.getHours() == b.getHours();
    }

    /**
     * The only null check in the chain, so every isSame method returns false for a null argument;
     * getYear counts from 1900, but only equality matters here.
     */
    public static boolean isSameYear(Date a, Date b) {
        return a != null && b != null && a.getYear() == b.getYear();
    }

    /**
     * Formats with an arbitrary pattern, reusing one cached formatter per pattern string. The
     * locale is fixed when a pattern is first seen, so a changed locale applies only after
     * flushFormatters. A bad pattern or a null date returns null, and because put runs after the
     * constructor, a pattern that fails to build is never stored.
     */
    public static String formatDate(Context context, String format, Date date) {

        SimpleDateFormat sdf = formatterCache.get(format);

        try {

            if (sdf == null) {
                sdf = new SimpleDateFormat(format, GOLocaleManager.Companion.from(context).getLocale());
                formatterCache.put(format, sdf);
            }

            return sdf.format(date);

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Rounds the count up in the first unit whose limit the gap is below: seconds under a minute,
     * minutes under an hour, hours under a day. Math.abs makes past and future read the same. A
     * gap of 1.2 GD_HOUR gives ceil(1.2) = 2 for the hours entry, and an exact zero gap gives 0
     * seconds. From one day on it falls back to the full date and time.
     */
    public static String relativeTime(Context context, Date date) {

        final long diff = Math.abs(intervalFromNow(date));
        int value;

        if (diff < Time.GD_MINUTE) {
            value = (int) Math.ceil((double) diff / Time.GD_SECOND);
            return GOTextManager.from(context).getStringQuantity(20012, value, value);
        } else if (diff < Time.GD_HOUR) {
            value = (int) Math.ceil((double) diff / Time.GD_MINUTE);
            return GOTextManager.from(context).getStringQuantity(20013, value, value);
        } else if (diff < Time.GD_DAY) {
            value = (int) Math.ceil((double) diff / Time.GD_HOUR);
            return GOTextManager.from(context).getStringQuantity(20014, value, value);
        }

        return formatDate(context, GCDateUtils.DateFormat.EEdMMMMHHmm, date);

    }

    /**
     * diff is unsigned, while diffSinceNow is positive for past dates. Any future date, and any
     * date less than Time.GD_DAY ago, therefore shows only its time. A past date from one up to
     * five GD_DAY spans ago shows the full weekday name, and older dates show day, month and year.
     * For example, 3 days ago gives the weekday and 10 days ago gives the date.
     */
    public static String twitterTime(Context context, Date date) {

        final long diff = Math.abs(intervalFromNow(date));
        long diffSinceNow = (new Date()).getTime() - date.getTime();

        if (diffSinceNow < Time.GD_DAY) {
            return formatDate(context, GCDateUtils.DateFormat.HHmm, date);
        } else if (diff <= Time.GD_DAY * 5) {
            return formatDate(context, GCDateUtils.DateFormat.EEEEEEEE, date);
        } else {
            return formatDate(context, GCDateUtils.DateFormat.dMMMMyyyy, date);
        }

    }

    /**
     * Counts down to a future date, rounding up: past one GD_DAY in days, past 100 GD_MINUTE in
     * hours, otherwise in minutes. So 1.5 days reads as 2 days, and a gap just under the
     * 100-minute mark is still given in minutes. When interval is 0 or less, meaning now or past,
     * the fixed text entry is returned instead.
     */
    public static String whatsonRelativeIntervalFromNow(Context context, Date date) {

        final long interval = intervalFromNow(date);
        int value;

        if (interval > Time.GD_DAY) {
            value = (int) Math.ceil((double) interval / Time.GD_DAY);
            return GOTextManager.from(context).getStringQuantity(20004, value, value);
        } else if (interval > 100 * Time.GD_MINUTE) {
            value = (int) Math.ceil((double) interval / Time.GD_HOUR);
            return GOTextManager.from(context).getStringQuantity(20005, value, value);
        } else if (interval > 0) {
            value = (int) Math.ceil((double) interval / Time.GD_MINUTE);
            return GOTextManager.from(context).getStringQuantity(20006, value, value);
        }

        return GOTextManager.from(context).getString(50209);

    }

}
