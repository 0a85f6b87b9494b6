/*
 * Stores a minute-precision instant as a long of the form yyyyMMddHHmm whose digits are the UTC
 * ("Zulu") clock fields, so plain numeric order is time order. fromDate and toDate convert between
 * that long and java.util.Date through a SimpleDateFormat fixed to Zulu, and the add methods work
 * in a Zulu GregorianCalendar before going back through fromDate. The TimeZoneAware getters and
 * setter and the display strings instead format or parse in AppFacade's time zone and locale, so
 * they show or accept local clock fields while the stored long stays in UTC.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;

import app.ui.AppFacade;

/**
 * A date and time in the form of a long value formatted as yyyymmddhhmm (without ss), including methods.
 */
public class GregorianDateTime implements Serializable, DatabaseLongValue, Comparable {
    /**
     * UTC digits, e.g. 201612312330 for 23:30 UTC; the pattern has no seconds field, so anything
     * finer than a minute is lost on the way in.
     */
    private long value;

    public GregorianDateTime() {
        this.value = 0;
    }

    /**
     * Two Dates within the same UTC minute give equal objects, because seconds and milliseconds
     * are dropped by the format.
     */
    public static GregorianDateTime fromDate(Date date) {
        GregorianDateTime gregorianDateTime = new GregorianDateTime();
        gregorianDateTime.value = fromDateToLong(date);
        return gregorianDateTime;
    }

    private static long fromDateToLong(Date date) {
        SimpleDateFormat sdf = getSimpleDateFormat();
        return Long.parseLong(sdf.format(date));
    }

    public static GregorianDateTime fromTimestamp(Long timestamp){
        return GregorianDateTime.fromDate(new Date(timestamp));
    }

    /**
     * The zone is set after the time, so the instant is kept and the calendar fields, and every
     * add on them, are UTC values matching the stored digits.
     */
    private GregorianCalendar getGregorianCalendar(){
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(this.toDate());
        calendar.setTimeZone(TimeZone.getTimeZone("Zulu"));
        return calendar;
    }

    private static SimpleDateFormat getSimpleDateFormat() {
        return getSimpleDateFormat(TimeZone.getTimeZone("Zulu"));
    }

    private static SimpleDateFormat getSimpleDateFormat(TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        sdf.setTimeZone(zone);
        return sdf;
    }

    /**
     * The substring getters below read fixed positions of this 12-digit local text. Example:
     * stored 201612312330 with an app zone one hour ahead of UTC gives "201701010030", so year
     * 2017, month 1, day 1, hour 0, minute 30.
     */
    private String getTimeZoneAwareStringValue(){
        SimpleDateFormat sdf = getSimpleDateFormat(AppFacade.getTimeZone());
        String timeValue = sdf.format(this.toDate());
        long longValue = Long.parseLong(timeValue);
        timeValue = String.valueOf(longValue);
        return timeValue;
    }

    public static GregorianDateTime now() {
        return fromDate(new Date());
    }

    /**
     * Overflow rolls into the next month or year, e.g. 201612312330 plus 1 day gives 201701012330;
     * a new object is returned and this one is left unchanged.
     */
    public GregorianDateTime addDays(int days){
        GregorianCalendar calendar = getGregorianCalendar();
        calendar.add(GregorianCalendar.DAY_OF_MONTH, days);
        return fromDate(calendar.getTime());
    }

    public GregorianDateTime addMinutes(int minutes){
        GregorianCalendar calendar = getGregorianCalendar();
        calendar.add(GregorianCalendar.MINUTE, minutes);
        return fromDate(calendar.getTime());
    }

    public boolean beforeNow(){
        return this.toDate().before(new Date());
    }

    /**
     * Numeric order equals time order because the fields run from most to least significant; an
     * argument of another type fails the cast with ClassCastException.
     */
    @Override
    public int compareTo(Object dateTime) { return Long.compare(value, ((GregorianDateTime) dateTime).value); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GregorianDateTime that = (GregorianDateTime) o;

        if (value != that.value) return false;

        return true;
    }

    /** the value as stored in the database */
    @Override
    public long getDatabaseLongValue() {
        return this.value;
    }

    /**
     * The display strings format in the app's zone and locale, unlike toString, which prints the
     * raw UTC fields.
     */
    public String getDateLongDisplayString(){
      DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG, AppFacade.getLocale());
      longDateFormat.setTimeZone(AppFacade.getTimeZone());
      return longDateFormat.format(toDate());
    }


    public String getDateTimeShortDisplayString(){
        DateFormat shortDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, AppFacade.getLocale());
        shortDateFormat.setTimeZone(AppFacade.getTimeZone());
        return shortDateFormat.format(toDate());
    }

    /**
     * Starting from 0, setYear, setMonth and setDay each add their part, so local year 2017, month
     * 1, day 1 gives 20170101; near midnight this local date can differ from the UTC date held in
     * the stored digits.
     */
    public GregorianDate getGregorianDate() {
        GregorianDate gregorianDate = new GregorianDate();
        gregorianDate.setYear(this.getTimeZoneAwareYear());
        gregorianDate.setMonth(this.getTimeZoneAwareMonth());
        gregorianDate.setDay(this.getTimeZoneAwareDay());
        return gregorianDate;
    }

    public String getTimeShortDisplayString(){
        DateFormat shortDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, AppFacade.getLocale());
        shortDateFormat.setTimeZone(AppFacade.getTimeZone());
        return shortDateFormat.format(toDate());
    }

    public long getTimeZoneAwareDay(){
        return Long.parseLong(getTimeZoneAwareStringValue().substring(6,8));
    }

    public long getTimeZoneAwareHour(){
        return Long.parseLong(getTimeZoneAwareStringValue().substring(8,10));
    }

    public long getTimeZoneAwareLongValue(){
        SimpleDateFormat sdf = getSimpleDateFormat(AppFacade.getTimeZone());
        return Long.parseLong(sdf.format(this.toDate()));
    }

    public long getTimeZoneAwareMinute(){
        return Long.parseLong(getTimeZoneAwareStringValue().substring(10,12));
    }

    public long getTimeZoneAwareMonth(){
        return Long.parseLong(getTimeZoneAwareStringValue().substring(4,6));
    }

    public long getTimeZoneAwareYear(){
        return Long.parseLong(getTimeZoneAwareStringValue().substring(0,4));
    }

    @Override
    public int hashCode() { return Objects.hash(value); }

    public boolean isValid() {
        return true;
    }

    /** sets the value as stored in the database */
    @Override
    public void setDatabaseLongValue(long value) { this.value = value; }

    /**
     * Inverse of the TimeZoneAware getters: the parts are zero-padded into a local yyyyMMddHHmm
     * text, parsed in the app zone and re-formatted in UTC, so with a zone one hour ahead (2017,
     * 1, 1, 0, 30) stores 201612312330. A ParseException is wrapped in a RuntimeException.
     */
    public void setTimeZoneAwareDateTime(long year, long month, long day, long hour, long minute) {
        try {

            DecimalFormat df_year = new DecimalFormat("0000");
            DecimalFormat df_month = new DecimalFormat("00");
            DecimalFormat df_day = new DecimalFormat("00");
            DecimalFormat df_hour = new DecimalFormat("00");
            DecimalFormat df_minute = new DecimalFormat("00");
            String newYear = df_year.format(year);
            String newMonth = df_month.format(month);
            String newDay = df_day.format(day);
            String newHour = df_hour.format(hour);
            String newMinute = df_minute.format(minute);
            String newDate = newYear + newMonth + newDay + newHour + newMinute;

            SimpleDateFormat sdf = getSimpleDateFormat(AppFacade.getTimeZone());
            this.value = fromDateToLong(sdf.parse(newDate));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public Date toDate() {
        try {
            SimpleDateFormat sdf = getSimpleDateFormat();

            // Padding to 12 digits gives the fixed-width pattern a full set of fields, and parsing
            // in Zulu matches how fromDate wrote the value.
            DecimalFormat df = new DecimalFormat("000000000000");
            String valueDb = df.format(value);
            return sdf.parse(valueDb);
        } catch (ParseException e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        // Shows the stored UTC fields, not local time, e.g. 201612312330 prints as "2016-12-31
        // 23:30".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
        return sdf.format(toDate());
    }
}
