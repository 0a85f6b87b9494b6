package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.ui.AppBridge;
import app.ui.AppFacade;

/**
 * A date in the form of a long value formatted as yyyymmdd, including methods for easy usage.
 */
public class GregorianDate implements Serializable, DatabaseLongValue, Comparable {
    private static final long YEAR_MULTIPLIER = 10000L;
    private static final long MONTH_MULTIPLIER = 100L;

    private long value;

    public GregorianDate() {
        this.value = 0;
    }

    public GregorianDate(long value) {
        this.value = value;
    }

    /**
     * Result is date1 minus date2 in days, e.g. 20170101 and 20161231 give 1.
     */
    public static int differenceInDays(GregorianDate date1, GregorianDate date2){
        return differenceInDays(date1.toGregorianCalendar(), date2.toGregorianCalendar());
    }

    public static GregorianDate fromDate(Date date) {
        GregorianDate gregorianDate = new GregorianDate();
        gregorianDate.value = fromDateToLong(date);
        return gregorianDate;
    }

    /**
     * The yyyyMMdd text of the date in the application time zone is read back as a number, e.g.
     * 2016-08-26 becomes 20160826.
     */
    private static long fromDateToLong(Date date) {
        SimpleDateFormat sdf = getSimpleDateFormat();
        return Long.parseLong(sdf.format(date));
    }

    private static SimpleDateFormat getSimpleDateFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(AppFacade.getTimeZone());
        return sdf;
    }

    /**
     * The time zone is set after setTime, so the fields are computed in the application zone for
     * the same instant that toDate parsed there.
     */
    private GregorianCalendar toGregorianCalendar(){
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(this.toDate());
        calendar.setTimeZone(AppFacade.getTimeZone());
        return calendar;
    }

    /** the value as stored in the database */
    @Override
    public long getDatabaseLongValue() {
        return this.value;
    }

    /** sets the value as stored in the database */
    @Override
    public void setDatabaseLongValue(long value) { this.value = value; }

    public static GregorianDate today() {
        return fromDate(new Date());
    }

    public static GregorianDate yesterday() { return today().addDays(-1); }

    public GregorianDate addDays(int days) {
        GregorianCalendar calendar = toGregorianCalendar();
        // DAY_OF_YEAR rolls over into the next or previous year when added, so 20161231 plus 1
        // gives 20170101.
        calendar.add(GregorianCalendar.DAY_OF_YEAR, days);
        return fromDate(calendar.getTime());
    }

    public GregorianDate addMonths(int months){
        GregorianCalendar calendar = toGregorianCalendar();
        // When the target month is shorter, the day is clamped to its last day, e.g. 20160131 plus
        // 1 month gives 20160229.
        calendar.add(GregorianCalendar.MONTH, months);
        return fromDate(calendar.getTime());
    }

    public GregorianDate addWeeks(int weeks){
        return this.addDays(weeks * 7);
    }

    public GregorianDate addYears(int years){
        GregorianCalendar calendar = toGregorianCalendar();
        calendar.add(GregorianCalendar.YEAR, years);
        return fromDate(calendar.getTime());
    }

    /**
     * Comparing the raw yyyymmdd numbers gives calendar order; the cast throws ClassCastException
     * for any other type.
     */
    @Override
    public int compareTo(Object date) { return Long.compare(value, ((GregorianDate) date).value); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GregorianDate that = (GregorianDate) o;

        if (value != that.value) return false;

        return true;
    }

    /** the day-part of the date (e.g. for the value 20161231 the day-part would be 31) */
    public long getDay() {
        // Valid only while value keeps the yyyymmdd layout; 0 gives day 0.
        return this.value % MONTH_MULTIPLIER;
    }

    /**
     * Return the name of the day, e.g. "Monday", "Tuesday",...
     *
     * Uses US-English as a fallback when no localized context is available.
     *
     * @return the name of the day
     */
    public String getDayName() {
        // The localized name is used only with a ready offline session; otherwise US-English is
        // formatted in UTC from toDateUTC, so the server zone cannot shift the day.
        if (AppFacade.isOffline() && AppFacade.isAppReady() && AppFacade.hasSession()) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", AppFacade.getLocale());
            dayFormat.setTimeZone(AppFacade.getTimeZone());
            String name = dayFormat.format(toDate());
            // The first letter is capitalized because some locales give lowercase day names.
            return name.substring(0, 1).toUpperCase(AppFacade.getLocale()) + name.substring(1);
        } else {
            DateFormat dateInstance = new SimpleDateFormat("EEEE", Locale.US);
            dateInstance.setTimeZone(TimeZone.getTimeZone("Zulu"));
            return dateInstance.format(toDateUTC());
        }
    }

    public DayOfWeek getDayOfWeek() {
        switch(toGregorianCalendar().get(GregorianCalendar.DAY_OF_WEEK)) {
            case GregorianCalendar.MONDAY: return DayOfWeek.MONDAY;
            case GregorianCalendar.TUESDAY: return DayOfWeek.TUESDAY;
            case GregorianCalendar.WEDNESDAY: return DayOfWeek.WEDNESDAY;
            case GregorianCalendar.THURSDAY: return DayOfWeek.THURSDAY;
            case GregorianCalendar.FRIDAY: return DayOfWeek.FRIDAY;
            case GregorianCalendar.SATURDAY: return DayOfWeek.SATURDAY;
            case GregorianCalendar.SUNDAY: return DayOfWeek.SUNDAY;
            default: throw new RuntimeException("not supported");
        }
    }

    /**
     * How many days in the past (-) or future (+) is this date from now (0 means today, 1 means tomorrow).
     *
     * @return the days from now
     */
    public int getDaysFromToday() {
        GregorianCalendar calendarTarget = new GregorianCalendar();
        calendarTarget.setTime(new Date());
        calendarTarget.setTimeZone(AppFacade.getTimeZone());
        return differenceInDays(toGregorianCalendar(), calendarTarget);
    }

    /**
     * Only -1, 0 and 1 get informal words; other dates within six days either way show the day
     * name, and all others the full date.
     */
    public String getInformalName(){
        int daysFromNow = getDaysFromToday();
        if (daysFromNow==-1) {
          return AppBridge.translate("entity.days.yesterday");
        } else if (daysFromNow==0){
          return AppBridge.translate("entity.days.today");
        } else if (daysFromNow==1){
          return AppBridge.translate("entity.days.tomorrow");
        } else if (Math.abs(daysFromNow)<7) {
          return getDayName();
        }
        return toString();
    }

    /** the month-part of the date (e.g. for the value 20160826 the month-part would be 8, meaning august) */
    public long getMonth() {
        // Subtracting the year part first leaves mmdd, e.g. 20160826 gives 826, then 8 after
        // dividing by 100.
        return (this.value - (this.getYear() * YEAR_MULTIPLIER)) / MONTH_MULTIPLIER;
    }

    /**
     * Return the Week-identifier, which gives information for which week a Date is valid.
     *
     * The Week-identifier contains the last two digits of the year, followed by the number of the week (of the year).
     * The weeks of the year start with "01".
     *
     * For Dates in December that already belong to week 1 or 2 (w < 3 and month=12),
     * the Year is already the next year.
     *
     * @return the Week-Identifier, e.g. 1329 for week 29 in Year 2013, 1401 for week 1 in year 2014
     */
    public String getWeekIdentifier() {
        // The week number follows US week rules, which can differ from ISO weeks.
        SimpleDateFormat weekFormat = new SimpleDateFormat("w", Locale.US);
        weekFormat.setTimeZone(AppFacade.getTimeZone());
        String weekStr = weekFormat.format(this.toDate());
        int weekNum = Integer.parseInt(weekStr);
        int year = (int)this.getYear();
        String yearStr;
        // In late December the US week can already be week 1 of the next year, so the year is
        // raised, e.g. 20131231 in week 1 gives "1401".
        if (weekNum < 3 && toGregorianCalendar().get(GregorianCalendar.MONTH) == GregorianCalendar.DECEMBER) {
            year += 1;
        }
        yearStr = new DecimalFormat("00").format(year % 100);
        String weekNumStr = new DecimalFormat("00").format(weekNum);
        yearStr = yearStr + weekNumStr;
        return yearStr;
    }

    /** the year-part of the date (e.g. for the value 20160827 the year-part would be 2016) */
    public long getYear() {
        return this.value / YEAR_MULTIPLIER;
    }

    @Override
    public int hashCode() { return Objects.hash(value); }

    public boolean isToday() { return this.equals(GregorianDate.today()); }

    /**
     * The value is parsed leniently and then read back; a value such as 20160231 rolls over to
     * March and does not match, so it is invalid.
     */
    public boolean isValid() {
        Calendar calendar = this.toGregorianCalendar();
        long day = calendar.get(Calendar.DAY_OF_MONTH);
        long month = calendar.get(Calendar.MONTH) + 1; // Calendar.JANUARY starts at 0
        long year = calendar.get(Calendar.YEAR);
        return day == this.getDay() && month == this.getMonth() && year == this.getYear();
    }

    public void setDay(long day) {
        // Replaces only the last two digits; a day above 99 would spill into the month.
        this.value =  value - getDay() + day;
    }

    public void setMonth(long month) {
        // Replaces only the mm digits, e.g. setMonth(3) on 20160826 gives 20160326; the day is not
        // checked against the new month.
        this.value =  this.value - (this.getMonth() * MONTH_MULTIPLIER) + (month * MONTH_MULTIPLIER);
    }

    public void setYear(long year) {
        this.value =  this.value - (this.getYear() * YEAR_MULTIPLIER) + (year * YEAR_MULTIPLIER);
    }

    public Date toDate() {
        try{
            SimpleDateFormat sdf = getSimpleDateFormat();
            return sdf.parse(String.valueOf(value));
        } catch (ParseException e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the same digits as midnight UTC, independent of the application time zone.
     */
    public Date toDateUTC() {
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
            return sdf.parse(String.valueOf(value));
        } catch (ParseException e){
            throw new RuntimeException(e);
        }
    }

    public String toShortString() {
        DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, AppFacade.getLocale());
        shortDateFormat.setTimeZone(AppFacade.getTimeZone());
        return shortDateFormat.format(toDate());
    }

    @Override
    public String toString() {
        if (AppFacade.isOffline() && AppFacade.isAppReady() && AppFacade.hasSession()) {
            DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG, AppFacade.getLocale());
            longDateFormat.setTimeZone(AppFacade.getTimeZone());
            return longDateFormat.format(toDate());
        } else {
            return this.getYear() + "-" + this.getMonth() + "-" + this.getDay();
        }
    }

    /**
     * Returns the amount of days between two calendars (days1 - days2).
     *
     * @param days1 the first calendar
     * @param days2 the second calendar
     * @return the difference in days
     */
    private static int differenceInDays(Calendar days1, Calendar days2) {
        // Make copies to leave the source values unchanged.
        days1 = (Calendar)days1.clone();
        days2 = (Calendar)days2.clone();
        if (days1.get(Calendar.YEAR) == days2.get(Calendar.YEAR)) {
            return days1.get(Calendar.DAY_OF_YEAR) - days2.get(Calendar.DAY_OF_YEAR);
        } else {
            // We use recursion if the years are not the same.
            if (days2.get(GregorianCalendar.YEAR) > days1.get(GregorianCalendar.YEAR)) {
                // Keeps days1 as the later year so the loop below only counts backward.
                return - differenceInDays(days2, days1);
            } else {
                int days1InitialYear = days1.get(Calendar.DAY_OF_YEAR);
                int daysInMiddleYears = 0;
                while (days1.get(Calendar.YEAR) > days2.get(Calendar.YEAR)) {
                    days1.add(Calendar.YEAR, -1);
                    // After each step back, days1 is in the earlier year, so that year's full
                    // length (365 or 366) is added.
                    daysInMiddleYears += days1.getActualMaximum(Calendar.DAY_OF_YEAR);
                }
                // E.g. 20170105 minus 20161230: 366 days of 2016 minus day 365, plus day 5, gives
                // 6.
                return daysInMiddleYears - days2.get(Calendar.DAY_OF_YEAR) + days1InitialYear;
            }
        }
    }

}
