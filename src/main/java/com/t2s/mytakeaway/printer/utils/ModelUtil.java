/*
 * Static helpers for receipt building: tolerant number parsing, font sizes with a floor of 10,
 * currency symbols and tax labels picked from settings codes, and conversion of server date text
 * for display. Date work goes through shared static SimpleDateFormat fields, which resetTimeZone
 * recreates with the device default zone and locale, including once at class load. Methods that
 * need the takeaway's zone clone a shared format or build a new one. Number formatting shares one
 * static decimalFormat that several methods replace or reconfigure, so its pattern and rounding
 * depend on which ran last. Most helpers accept null settings or device data and return a fixed
 * default.
 */
package com.t2s.mytakeaway.printer.utils;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.t2s.mytakeaway.printer.model.DeviceDataDetails;
import com.t2s.mytakeaway.printer.model.SettingsData;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ModelUtil {
    public static final boolean isFromCitaq = false;
    public static final boolean isFromA920 = false;
    public static final boolean isFromCustomDevice = false;
    /**
     * These initialisers use the device default locale and time zone; the static block below runs
     * after all of them and replaces each one with a new instance.
     */
    public static SimpleDateFormat DATE_TIME_FOR_GENERIC_SMS_UI = new SimpleDateFormat(
            "\ud83d\udcc5 dd-MM-yyyy \ud83d\udd53 HH:mm");
    public static SimpleDateFormat DATE_PATTERN_FOR_UI = new SimpleDateFormat(
            "dd-MM-yyyy");
    public static SimpleDateFormat COUPON_DATE_FORMAT_FROM_SERVER = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static SimpleDateFormat DATE_PATTERN_FOR_SERVER = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static SimpleDateFormat TIME_PATTERN_FOR_SERVER = new SimpleDateFormat(
            "HH:mm");
    /**
     * The single M accepts one- or two-digit months when parsing, but formatting with it writes
     * months below 10 without a leading zero.
     */
    public static SimpleDateFormat DATE_FORMAT_SERVER = new SimpleDateFormat(
            "yyyy-M-dd HH:mm:ss");
    public static SimpleDateFormat TIME_FORMAT_SERVER = new SimpleDateFormat(
            "HH:mm:ss");
    public static SimpleDateFormat TIME_PATTERN_AM_PM_FOR_SERVER = new SimpleDateFormat(
            "hh:mm a");
    public static SimpleDateFormat SMS_DATE_FORMAT_FROM_SERVER = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat SMS_DATE_FORMAT_TO_UI = new SimpleDateFormat(
            "dd MMM yyyy, hh:mm a");
    public static SimpleDateFormat SMS_PREVIEW_DATE_FORMAT_TO_UI = new SimpleDateFormat(
            "dd MMM yyyy, HH:mm");

    public static SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat(
            "dd/MM/yyyy HH:mm");

    public static final String UNVERSAL_COUPON = "Voucher paid by Mealport";


    /**
     * convertDoubleToCurrency and convertPaymentFormat replace this with a CEILING-rounding
     * instance, while convertDoubleToStringWith2DecimalFormat only reapplies its pattern.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static SimpleDateFormat A920_DISPLAY_DATE_FORMAT = new SimpleDateFormat(
            "dd MMM HH:mm");

    static {
        resetTimeZone();
    }


    /**
     * Null or unparsable text yields 0, which cannot be told apart from a real zero;
     * safeConvertDoubleValue returns -1 instead.
     */
    public static double safeConvertDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * Returns the first three characters, so "ABCDE" gives "ABC". Shorter non-empty text comes
     * back whole, and null or empty text gives "".
     */
    public static String getFirstThreeLetterofpostCode(String postCode) {
        if (!TextUtils.isEmpty(postCode)) {
            if (postCode.length() >= 3)
                return postCode.substring(0, 3);
            if (postCode.length() > 0)
                return postCode;
        }
        return "";
    }

    /**
     * Same parse as safeConvertDouble, but failure yields -1, so a parsed 0 stays distinguishable
     * unless the input itself is -1.
     */
    public static double safeConvertDoubleValue(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return -1d;
        }
    }

    /**
     * The device font size is clamped to at least 10, so a stored 8 gives 10 and 16 stays 16. With
     * no device data the size is 14.
     */
    public static int receiptAddonSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.addon_font_size);
        return 14;
    }

    public static Calendar getTakeawayCurrentTime(SettingsData settings) {
        return Calendar.getInstance(getCurrentTakeawayTimeZone(settings));
    }

    public static TimeZone getCurrentTakeawayTimeZone(SettingsData settings) {
        // TimeZone.getTimeZone maps an unrecognised ID to GMT, and the ID from settings is not
        // checked before this call.
        return TimeZone.getTimeZone(getCurrentTakeawayRegionTimeZone(settings));
    }

    /**
     * Null settings, a missing region or an empty time_zone all fall back to Europe/London.
     */
    public static String getCurrentTakeawayRegionTimeZone(SettingsData settings) {
        if (settings == null || settings.getRegion() == null || TextUtils.isEmpty(settings.getRegion().time_zone))
            return "Europe/London";
        return settings.getRegion().time_zone;
    }

    public static Calendar getCalendarFromServerTime(SettingsData settings, String time) {
        return getCalendarFromServerTime(settings, time, true);
    }

    public static Calendar getCalendarFromServerTime(SettingsData settings, String time, boolean isTimeZone) {
        // Empty text, or any text containing "0000", returns null without any parse attempt.
        if (!TextUtils.isEmpty(time) && !time.contains("0000")) {
            try {
                DateFormat format = null;
                if (isTimeZone) {
                    // The shared format is cloned before the takeaway zone is set, so the shared
                    // instance keeps the default zone for other callers. The false branch parses
                    // in the device default zone.
                    format = (DateFormat) DATE_FORMAT_SERVER.clone();
                    format.setTimeZone(getCurrentTakeawayTimeZone(settings));
                } else {
                    format = DATE_FORMAT_SERVER;
                }
                Date date = format.parse(time);
                // The Calendar is in the device default zone; only the instant comes from the
                // parsed text, so fields such as HOUR_OF_DAY read device-local time.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                return cal;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isBiggFoodieTakeAway(SettingsData settings) {
        try {
            if (settings == null || !TextUtils.isEmpty(settings.getClient_type()))
                return "BIGFOODIE".equalsIgnoreCase(settings.getClient_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static int receiptTakeAwayFontSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.takeaway_address_font_size);
        return 14;
    }

    /**
     * Reads the same item_font_size as receiptItemSize, so both give the same value when device
     * data exists. They differ only in the fallback: 14 here and 16 there.
     */
    public static int receiptSubItemSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.item_font_size);
        return 14;
    }

    public static boolean canDisplayOrderModeInReceipt(
            DeviceDataDetails deviceDataDetails) {
        // The order mode is shown unless device data exists and its setting is exactly "NO". Null
        // data, a null setting or any other value, including "no", show it.
        return !(deviceDataDetails != null && "NO".equals(deviceDataDetails
                .getOrderModeOnReceipt()));
    }

    /**
     * Reformats server text in the yyyy-M-dd HH:mm:ss form as dd/MM/yyyy HH:mm; text that fails to
     * parse comes back unchanged.
     */
    public static String convertDateFromServerToDisplayDate(String dateText) {
        return convertDateFromServerToDisplayDate(dateText, DISPLAY_DATE_FORMAT);
    }

    /**
     * Keeps only the HH:mm part of a server timestamp.
     */
    public static String convertDateFromServerToDisplayTime(String dateText) {
        return convertDateFromServerToDisplayDate(dateText,
                TIME_PATTERN_FOR_SERVER);
    }

    public static String convertDateFromServerToDisplayDate(String dateText,
                                                            SimpleDateFormat displayFormat) {
        return convertDateFromServerToDisplayDate(dateText, displayFormat,
                DATE_FORMAT_SERVER);
    }

    public static String convertDateFromServerToDisplayDateForSMSScheduler(
            String dateText) {
        return convertDateFromServerToDisplayDate(dateText,
                SMS_DATE_FORMAT_TO_UI, SMS_DATE_FORMAT_FROM_SERVER);
    }

    /**
     * A null serverFormat, null text or any parse or format failure returns the input string
     * unchanged. DateFormat.parse reads from the start and ignores trailing characters, so extra
     * text after the seconds is still accepted.
     */
    public static String convertDateFromServerToDisplayDate(String dateText,
                                                            SimpleDateFormat displayFormat, SimpleDateFormat serverFormat) {
        try {
            if (serverFormat != null) {
                Date date = serverFormat.parse(dateText);
                if (date != null)
                    dateText = displayFormat.format(date);
            }
        } catch (Exception e) {
            return dateText;
        }
        return dateText;
    }

    /**
     * Drops the sign: -3.5 gives "3.50". The shared decimalFormat is set back to two decimals but
     * keeps its rounding, so after a currency call its rounding is CEILING.
     */
    public static String convertDoubleToStringWith2DecimalFormat(double val) {
        // If formatting throws, the method returns "0".
        String text = "0";
        try {
            decimalFormat.applyPattern("0.00");
            text = decimalFormat.format(Math.abs(val));
        } catch (Exception e) {
        }
        return text;
    }

    public static String convertDoubleToCurrency(SettingsData settings,
                                                 double val) {
        return convertDoubleToCurrency(settings, val, false);
    }

    public static String addCurrencyToString(SettingsData settings, String val) {
        return addCurrencyToString(settings, val, false);
    }

    public static String addCurrencyToString(SettingsData settings, String val,
                                            boolean hasThreeDecimals) {
        // Null, empty or non-numeric text comes back as given. Otherwise, with null settings,
        // "12.5" gives "12.50" and "-3" gives "-3.00". The "0" check returns the input when
        // formatting failed with null settings.
        if (TextUtils.isEmpty(val)) {
            return val;
        }
        String text;
        try {
            double valDouble = Double.parseDouble(val);
            text = convertDoubleToCurrency(settings, valDouble, hasThreeDecimals);
            if (text.equals("0"))
                return val;
        } catch (Exception e) {
            return val;
        }
        return text;
    }

    private static String getCurrency(SettingsData settings) {
        if (settings == null) {
            return "\u00A3";
        }
        String currency = settings.getCurrency();
        // Several codes share "$". Any code not listed here gets the pound sign, as null settings
        // do above.
        switch (currency) {
            case "0":
                // Euro
                return "€";
            case "6":
            case "7":
            case "5":
            case "3":
            case "9":
                return "$";
            case "8":
                return "VT";
            case "10":
                return "Q";
            case "4":
                return "ع";
            case "2":
                return "₹";
        }
        return "\u00A3";
    }


    public static String convertDoubleToCurrency(SettingsData settings,
                                                 double val, boolean hasThreeDecimals) {
        String text = "0";
        try {
            // "0.00#" adds a third digit only when needed: with CEILING, 1.2345 gives 1.235, and
            // 1.5 still gives 1.50.
            if (hasThreeDecimals) {
                decimalFormat = new DecimalFormat("0.00#");
            } else {
                decimalFormat = new DecimalFormat("0.00");
            }
            // CEILING applies to the absolute value, so 2.001 shows as 2.01 and -2.001 as -2.01
            // with the sign added below.
            decimalFormat.setRoundingMode(RoundingMode.CEILING);
            text = decimalFormat.format(Math.abs(val));
        } catch (Exception e) {
            // On failure, text stays "0" and val is zeroed so no minus sign is added.
            val = 0;
        }
        if (val >= 0)
            return (settings != null ? getCurrencyString(settings) : "") + text;
        else {
            return "-" + (settings != null ? getCurrencyString(settings) : "")
                    + text;
        }
    }

    /**
     * Null entries are skipped, but empty strings are kept and joined. The method returns null
     * when no entry is non-null. Only the outer ends are trimmed: {" a", null, "b "} with ", "
     * gives "a, b".
     */
    public static String joinString(String[] value, String separator) {
        List<String> text = new ArrayList<>();
        for (int i = 0; i < value.length; i++) {
            if (value[i] != null) {
                text.add(value[i]);
            }
        }
        String result = null;
        if (text.size() > 0) {
            result = TextUtils.join(separator, text).trim();
        }
        return result;
    }

    public static int receiptItemSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.item_font_size);
        return 16;
    }

    public static int receiptSecondLanguageSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.second_language_font_size);
        return 16;
    }

    public static int receiptShopNameSize() {
        return 18;
    }

    public static boolean isSpanishTakeaway(SettingsData settings) {
        // True only for country id 8 or 9; null settings or a null country give false.
        return settings != null && settings.getCountry() != null
                && ("8".equals(settings.getCountry().getId()) || ("9".equals(settings.getCountry().getId())));

    }

    public static boolean isDoorNoNeedToShowInReceipt(SettingsData settingsData) {
        try {
            // Null settings, or any exception from the settings getter, count as showing the house
            // number.
            return settingsData == null || settingsData.isNeedToShowHouseNumberOnReceipt();
        } catch (Exception e) {
            return true;
        }
    }

    public static double getChangePriceDenomination(SettingsData settingsData) {
        // Null settings give a fixed denomination of 20.
        return settingsData != null ? settingsData.getChangePriceDenominatorDouble() : 20;
    }


    public static String getTAXText(SettingsData settingsData) {
        if (settingsData == null || settingsData.getCountry() == null)
            return "VAT";
        String countryId = settingsData.getCountry().getId();
        if (TextUtils.isEmpty(countryId))
            return "VAT";
        // Country ids 3 and 4 give GST, and ids 7, 8 and 9 give Sales Tax. Null settings, no
        // country, an empty id or any other id give VAT.
        switch (countryId) {
            case "3":
            case "4":
                return "GST";
            case "7":
                return "Sales Tax";
            // FOR SPAIN
            case "8":
            case "9":
                return "Sales Tax";
        }
        return "VAT";

    }

    public static String getVATChargesTitle(SettingsData settingsData) {
        if (settingsData == null || TextUtils.isEmpty(settingsData.getVat()))
            return getTAXText(settingsData) + " Charges:";
        // The vat text is appended right after the colon with no space; for example, vat "20" with
        // no country gives "VAT Charges:20".
        return getTAXText(settingsData) + " Charges:"
                + settingsData.getVat();
    }

    public static String getCurrencyString(SettingsData settingsData) {
        return getCurrency(settingsData);
    }

    public static char getCurrencyChar(SettingsData settingsData) {
        if (settingsData == null) {
            return '\u00A3';
        }
        String currency = settingsData.getCurrency();
        // Single-char twin of getCurrency with the same code mapping, except that code 8's
        // two-letter symbol is cut to its first letter.
        switch (currency) {
            case "0":
                return '€';
            case "6":
            case "7":
            case "5":
            case "3":
            case "9":
                return '$';
            case "8":
                return 'V';
            case "10":
                return 'Q';
            case "4":
                return 'ع';
            case "2":
                return '₹';
        }
        return '\u00A3';
    }

    public static int receiptAddressSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.address_font_size);
        return 16;
    }

    /**
     * Returns the amount in hundredths: 12.345 rounds up to 12.35, the separator is removed and
     * 1235 is returned. The sign is dropped, and any failure gives 0.
     */
    public static int convertPaymentFormat(double val) {
        try {
            decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setRoundingMode(RoundingMode.CEILING);
            String text = decimalFormat.format(Math.abs(val));
            // Removes the locale's own decimal separator, so locales that use a comma also leave
            // only digits.
            text = text.replace(String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()), "");
            return safeConvertInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int safeConvertInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int receiptCommentSize(DeviceDataDetails deviceDataDetails) {
        if (deviceDataDetails != null)
            return Math.max(10, deviceDataDetails.comment_font_size);
        return 14;
    }


    public static String safeNextPage(String nextPage) {
        // Empty text or "0" means there is no further page and gives null; anything else is
        // returned as given.
        if (TextUtils.isEmpty(nextPage) || nextPage.equals("0"))
            return null;
        return nextPage;
    }

    public static boolean canDisplayOrderCompletedBy(SettingsData settings) {
        return "ENABLED".equalsIgnoreCase(settings.getOrder_completion_time());
    }

    public static String fromHtml(String source) {
        // API 24 and later use FROM_HTML_MODE_LEGACY, and older versions use the one-argument
        // form; either way the markup is reduced to plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY).toString();
        else
            return Html.fromHtml(source).toString();
    }

    /**
     * New SimpleDateFormat instances take the current default zone and locale, so calling this
     * after either changes makes later parsing and formatting follow them. decimalFormat is not
     * touched.
     */
    public static void resetTimeZone() {
        DATE_TIME_FOR_GENERIC_SMS_UI = new SimpleDateFormat(
                "\ud83d\udcc5 dd-MM-yyyy \ud83d\udd53 HH:mm");
        DATE_PATTERN_FOR_UI = new SimpleDateFormat(
                "dd-MM-yyyy");
        COUPON_DATE_FORMAT_FROM_SERVER = new SimpleDateFormat(
                "yyyy-MM-dd");
        DATE_PATTERN_FOR_SERVER = new SimpleDateFormat(
                "yyyy-MM-dd");
        TIME_PATTERN_FOR_SERVER = new SimpleDateFormat(
                "HH:mm");
        DATE_FORMAT_SERVER = new SimpleDateFormat(
                "yyyy-M-dd HH:mm:ss");
        TIME_FORMAT_SERVER = new SimpleDateFormat(
                "HH:mm:ss");
        TIME_PATTERN_AM_PM_FOR_SERVER = new SimpleDateFormat(
                "hh:mm a");
        SMS_DATE_FORMAT_FROM_SERVER = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SMS_DATE_FORMAT_TO_UI = new SimpleDateFormat(
                "dd MMM yyyy, hh:mm a");
        SMS_PREVIEW_DATE_FORMAT_TO_UI = new SimpleDateFormat(
                "dd MMM yyyy, HH:mm");

        DISPLAY_DATE_FORMAT = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm");
        A920_DISPLAY_DATE_FORMAT = new SimpleDateFormat(
                "dd MMM HH:mm");
    }

    public static SimpleDateFormat getDateFormatForUkTimeZone(SettingsData settings, String format) {
        // A new instance on each call with an English locale, so month names and AM/PM stay
        // English whatever the device locale. The zone comes from the takeaway settings and is
        // London only by fallback.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        dateFormat
                .setTimeZone(ModelUtil.getCurrentTakeawayTimeZone(settings));
        return dateFormat;
    }
}
