/*
 * Represents a fixed-point decimal whose digits are kept in one long with an implied comma; the
 * subclass supplies the digit counts, the prefix and postfix, and whether trailing fraction zeros
 * are shown. The no-arg constructor takes the decimal and grouping separators from translations
 * when AppFacade has a state, else "." and ",", and both formatting and parsing depend on them.
 * Arithmetic turns both operands into BigDecimal through the formatted text, rounds half-up to the
 * receiver's digits after the comma and builds a new object of the receiver's runtime class by
 * reflection. The String constructor parses user text into the long and throws
 * IllegalArgumentException for malformed or too long input.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import app.ui.AppBridge;
import app.ui.AppFacade;

/**
 * A number with a fixed number of digits before and after the comma,
 * e.g. 1.25 would be stored as 125 with 2 digits after the comma.
 */
public abstract class NumberNCN implements Serializable, Comparable<NumberNCN>, DatabaseLongValue {

    /**
     * Both separators must be non-empty, because formatting and parsing read their first character
     * with charAt(0).
     */
    private final String decimalSeperator;
    private final String groupingSeperator;
    /**
     * Scaled by ten to the power of the digits after the comma, e.g. 125 means 1.25 with two
     * digits.
     */
    private long value;

    public NumberNCN() {
        Object state = AppFacade.getState();
        if (state != null) {
            decimalSeperator = AppBridge.translate("application.decimalSeperator");
            groupingSeperator = AppBridge.translate("application.groupingSeperator");
        } else { // no application state: default separators
            decimalSeperator = ".";
            groupingSeperator = ",";
        }
    }

    /**
     * An empty string passes, which the parser relies on when a part is absent, such as text with
     * no fraction.
     */
    private boolean containsOnly(String s, String charactersAllowed) {
        for (int i = 0; i < s.length(); i++) {
            char a = s.charAt(i);
            if (charactersAllowed.indexOf(a) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the receiver's own subclass through its no-arg constructor, so each subclass needs
     * one; if it is missing, NoSuchMethodException is wrapped in a RuntimeException. The amount is
     * shifted by the digits after the comma, e.g. 1.25 with two digits becomes 125; callers round
     * to that scale first, so longValue drops nothing.
     */
    private NumberNCN newInstance(BigDecimal value) {
        try {
            NumberNCN newInstance = getClass().getDeclaredConstructor().newInstance();
            newInstance.setDatabaseLongValue(value.scaleByPowerOfTen(this.getNumberOfDigitsAfterComma()).longValue());
            return newInstance;
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw ((IllegalArgumentException)e.getCause());
        }
    }

    public abstract boolean alwaysShowDigitsAfterComma();

    /**
     * The result has the receiver's class and scale whatever the argument's type, so mixing
     * subclasses rounds to the receiver's digits after the comma; subtract and multiplyBy follow
     * the same rule.
     */
    public NumberNCN add(NumberNCN nCNumberAdd) {
        BigDecimal thisNumber = this.toBigDecimal();
        BigDecimal addNumber = nCNumberAdd.toBigDecimal();
        BigDecimal resultNumber = thisNumber.add(addNumber);
        resultNumber = resultNumber.setScale(this.getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
        return newInstance(resultNumber);
    }

    /**
     * The quotient keeps this operand's scale and rounds half-up, e.g. 1.00 / 3.00 gives 0.33 and
     * 2.00 / 3.00 gives 0.67; a zero divisor makes BigDecimal throw ArithmeticException.
     */
    public NumberNCN divideBy(NumberNCN nCNumberDiv) {
        BigDecimal thisNumber = this.toBigDecimal();
        BigDecimal divNumber = nCNumberDiv.toBigDecimal();
        BigDecimal resultNumber = thisNumber.divide(divNumber, RoundingMode.HALF_UP);
        resultNumber = resultNumber.setScale(this.getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
        return newInstance(resultNumber);
    }

    /**
     * The runtime classes must match exactly, so two subclasses holding the same long are not
     * equal; hashCode uses only the long, which stays consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !o.getClass().equals(this.getClass())) {
            return false;
        }
        NumberNCN other = (NumberNCN)o;
        return other.value == this.value;
    }

    /** the value as stored in the database */
    @Override
    public long getDatabaseLongValue() { return value; }

    public abstract int getNumberOfDigitsAfterComma();

    public abstract int getNumberOfDigitsBeforeComma();

    public long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(value).hashCode();
    }

    /**
     * The exact product is rounded afterwards, e.g. 1.25 × 0.50 = 0.6250 becomes 0.63 and is
     * stored as 63.
     */
    public NumberNCN multiplyBy(NumberNCN nCNumberMul) {
        BigDecimal thisNumber = this.toBigDecimal();
        BigDecimal mulNumber = nCNumberMul.toBigDecimal();
        BigDecimal resultNumber = thisNumber.multiply(mulNumber);
        resultNumber = resultNumber.setScale(this.getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
        return newInstance(resultNumber);
    }

    public abstract String postfix();

    public abstract String prefix();

    /** sets the value as stored in the database */
    @Override
    public void setDatabaseLongValue(long value) { this.value = value; }

    public void setValue(long value) {
        this.value = value;
    }

    public NumberNCN subtract(NumberNCN nCNumberSub) {
        BigDecimal thisNumber = this.toBigDecimal();
        BigDecimal subNumber = nCNumberSub.toBigDecimal();
        BigDecimal resultNumber = thisNumber.subtract(subNumber);
        resultNumber = resultNumber.setScale(this.getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
        return newInstance(resultNumber);
    }

    /**
     * Works from the formatted text rather than the long: grouping separators are removed and the
     * decimal separator becomes a dot so BigDecimal can parse it, and setScale restores trailing
     * zeros that formatting may have hidden, e.g. "1,234.5" becomes 1234.50.
     */
    public BigDecimal toBigDecimal() {
        String stringValue = this.toStringWithoutPrefixAndPostfix();
        stringValue = stringValue.replace(groupingSeperator, "");
        stringValue = stringValue.replace(decimalSeperator, ".");
        BigDecimal value = new BigDecimal(stringValue);
        value = value.setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP);
        return value;
    }

    /**
     * Converts the long-value to string. It uses the number of digits after the comma to imply the comma,
     * adds the grouping separators and surrounds the result with the prefix and postfix, if any.
     *
     * @return the string containing the value of the number, e.g. "12.33".
     */
    @Override
    public String toString() {
        // A null prefix or postfix is left out.
        String returnString = toStringWithoutPrefixAndPostfix();
        if (prefix()!=null) {
            returnString = prefix() + returnString;
        }
        if (postfix()!=null) {
            returnString = returnString + postfix();
        }
        return returnString;
    }

    public String toStringWithoutPrefixAndPostfix() {
        boolean negativeNumber = false;
        // The sign is split off so that padding and grouping work on the digits alone; the minus
        // is put back at the end.
        String absStringValue = String.valueOf(this.getValue());
        if (absStringValue.charAt(0)=='-') {
            negativeNumber = true;
            absStringValue = absStringValue.substring(1);
        }
        // Left-pads until there are at least as many digits as places after the comma, e.g. value
        // 5 with two places becomes "05" and leaves an empty integer part, which the next step
        // turns into "0".
        while (absStringValue.length()-this.getNumberOfDigitsAfterComma()<0) {
            absStringValue = "0"+absStringValue;
        }

        String beforeCommaString = absStringValue.substring(0,absStringValue.length()-this.getNumberOfDigitsAfterComma());

        if (beforeCommaString.length() == 0) {
            beforeCommaString = "0";
        }
        // Groups the integer part in threes with the configured grouping character, e.g. 1234567
        // becomes "1,234,567"; only a whole number is formatted here, so the symbols' decimal
        // character plays no part.
        DecimalFormat myFormatter = new DecimalFormat("###,##0"); // 0... shows a digit, # shows a digit not if it is zero (leading zero)

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(groupingSeperator.charAt(0));
        myFormatter.setDecimalFormatSymbols(symbols);

        beforeCommaString = myFormatter.format(Long.parseLong(beforeCommaString));
        String afterCommaString = absStringValue.substring(absStringValue.length()-this.getNumberOfDigitsAfterComma());
        String returnString = beforeCommaString+decimalSeperator+afterCommaString;

        if (returnString.charAt(0)==decimalSeperator.charAt(0)) {
            returnString = "0"+returnString;
        }

        if (alwaysShowDigitsAfterComma()==false) {
            while (returnString.charAt(returnString.length()-1)=='0') { // value = 1.10 should be displayed as 1.1
                returnString = returnString.substring(0, returnString.length()-1);
            }
        }

        // This also happens with no digits after the comma, where the text always ends in the
        // separator, e.g. 1000 gives "1,000." and then "1,000".
        if (returnString.charAt(returnString.length()-1) == decimalSeperator.charAt(0)) { // value = 1.00 should be displayed as just 1 (if we don't have digits after the comma anyway)
            returnString = returnString.substring(0, returnString.length()-1);
        }

        if (negativeNumber) {
            returnString = "-"+returnString;
        }

        return returnString;
    }

    @Override
    public int compareTo(NumberNCN nCNumber) {
        return Long.compare(this.value, nCNumber.value);
    }

    /**
     * Parses a number that may contain grouping separators, a leading minus sign, the prefix and the postfix.
     * A grouping separator followed by exactly two digits at the end is treated as the decimal separator.
     *
     * @param stringValue the text to parse
     * @throws IllegalArgumentException if the text is no valid number or has too many digits
     */
    public NumberNCN(String stringValue) {
        // Without an AppFacade state, or for null text, the object keeps the value 0 and nothing
        // is parsed.
        this();
        Object state = AppFacade.getState();
        if (state == null) {
            return;
        }

        if (stringValue==null) {
            return;
        }

        if (stringValue.length()>2) {
            // Runs before the prefix and postfix are removed, so it fires only when the text
            // itself ends in the separator and two digits: with "," grouping and "." decimal,
            // "12,50" becomes "12.50", while "1,000" is left alone and later read as 1000.
            if ((stringValue.charAt(stringValue.length()-3)==groupingSeperator.charAt(0)) && containsOnly(stringValue.substring(stringValue.length()-2),"0123456789")) { // x,xx
                stringValue = stringValue.substring(0,stringValue.length()-3) + decimalSeperator + stringValue.substring(stringValue.length()-2);
            }
        }

        stringValue = stringValue.replace(groupingSeperator,""); // remove grouping, e.g. 1,000.00 becomes 1000.00
        if (prefix()!=null) {
            stringValue = stringValue.replace(prefix(), "");
        }
        if (postfix()!=null) {
            stringValue = stringValue.replace(postfix(), "");
        }
        stringValue = stringValue.trim();

        if (stringValue.length()==0) {
            // empty input keeps the value 0
            return;
        }

        // Only a minus directly at the start, after trimming, counts; a plus sign or a minus
        // anywhere else fails the digit check below, and a lone "-" parses to 0.
        boolean negativeValue = false;
        if (stringValue.charAt(0)=='-') {
            negativeValue = true;
            stringValue = stringValue.substring(1);
        }


        String intString;
        String fractionString;

        // The text is split at the first decimal separator only, so a second one stays in
        // fractionString and fails the digit check.
        int decimalSeperatorCharPos = stringValue.indexOf(decimalSeperator.charAt(0)); // e.g 12.34 intString=12 decimalSeperatorChar pos=2 fractionString=34

        if (decimalSeperatorCharPos==-1) {
            fractionString = "";
            intString = stringValue;
        } else {
            intString = stringValue.substring(0,decimalSeperatorCharPos);
            fractionString = stringValue.substring(decimalSeperatorCharPos+1);
        }

        boolean stringValueOK = containsOnly(intString,"0123456789");
        if (stringValueOK) {
            stringValueOK = containsOnly(fractionString,"0123456789");
        }

        if (stringValueOK==false) {
            throw new IllegalArgumentException();
        }

        // strip leading zeros of the integer part and trailing zeros of the fraction part
        while ((intString.length()>0) && (intString.charAt(0)=='0')) {
            intString = intString.substring(1);
        }
        if (intString.equals("")) {
            intString = "0";
        }
        while (fractionString.length()>0 && (fractionString.charAt(fractionString.length()-1)=='0')) {
            fractionString=fractionString.substring(0, fractionString.length()-1);
        }

        // The limits apply to significant digits after stripping: with 5 places before and 2
        // after, "-007.50" gives "7" and "5", padded to "50", so the value is -750, while "1.234"
        // throws.
        if (intString.length()>this.getNumberOfDigitsBeforeComma()) {
            throw new IllegalArgumentException();
        }

        if (fractionString.length()>this.getNumberOfDigitsAfterComma()) {
            throw new IllegalArgumentException();
        }

        while (fractionString.length()<this.getNumberOfDigitsAfterComma()) {
            fractionString= fractionString + "0";
        }

        stringValue = intString+fractionString;

        if (negativeValue) {
            stringValue = "-"+stringValue;
        }

        // If the two digit counts together are too large for a long, Long.parseLong throws
        // NumberFormatException, which is an IllegalArgumentException.
        value = Long.parseLong(stringValue);
    }
}
