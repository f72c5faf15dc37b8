/*
 * Static helpers in one final class that cannot be instantiated. They cover date parsing and
 * formatting in Locale.US, currency text with the client's unit from Configuration, HTML detection
 * and display, text styling, bitmaps and Picasso image loading, hiding the keyboard, logging, and
 * device calendar entries through CalendarContract. Several helpers catch their own exceptions,
 * log them and return "", null, false or -1 instead of throwing. downloadAndSyncICalFile ties the
 * calendar helpers together: for each reserved event it deletes entries by title, then inserts a
 * new all-day entry.
 */
package com.normevo.granitec.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.model.EventsWrapper;
import com.normevo.granitec.model.event.Event;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Shared helpers: dates, currency text, HTML, images, keyboard, logging and the device calendar.
 */
public final class Utilities {
    /**
     * Matches an opening or closing tag that starts with a letter, like <b> or </p>, or an entity
     * such as &amp; or &#39;. A bare '<' in plain text, as in "3 < 4", does not match, because a
     * letter must follow it.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>|&[a-zA-Z]+;|&#\\d+;");
    // Seating times come as "hh:mm a" (e.g. "7:30 PM"), schedule dates as "MM/dd/yyyy".
    private static final String[] TIME_FORMATS = {"MM/dd/yyyy hh:mm a", "MM/dd/yyyy HH:mm"};

    private Utilities() {
    }

    public static void log(String tag, String message) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void log(Throwable e) {
        Log.e(Constants.KEY_PACKAGE, String.valueOf(e.getMessage()), e);
    }

    public static boolean notNullOrEmpty(String text) {
        // Whitespace counts as empty: "  " gives false.
        return text != null && !text.trim().isEmpty();
    }

    /**
     * The date text read with fromFormat and written with toFormat; "" when it cannot be read.
     */
    public static String getFormattedDate(String date, String fromFormat, String toFormat) {
        // Locale.US keeps month names and AM/PM markers in English whatever the device language.
        // Parsing is lenient by default, so an out-of-range day or month rolls over into the next
        // one instead of failing.
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.US).parse(date);
            return new SimpleDateFormat(toFormat, Locale.US).format(parsed);
        } catch (Exception e) {
            log(e);
            return "";
        }
    }

    /**
     * The date text as a Date, cut to what toFormat keeps (e.g. the day only for "MM/dd/yyyy").
     */
    public static Date getFormattedDateInDate(String date, String fromFormat, String toFormat) {
        try {
            // Formats, then parses the result back with toFormat, so any field toFormat omits is
            // dropped; with "MM/dd/yyyy" the time becomes midnight in the device time zone. When
            // the inner call fails it returns "", the parse rejects that, and the result is null.
            return new SimpleDateFormat(toFormat, Locale.US).parse(getFormattedDate(date, fromFormat, toFormat));
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /**
     * The date cut to what the format keeps.
     */
    public static Date getDateFromCustomFormat(Date date, String format) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
            // The same format-and-parse round trip on a Date; a null date fails inside the try and
            // gives null.
            return dateFormat.parse(dateFormat.format(date));
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    public static String getCurrentDateInfRequireFormat(String format) {
        // The current moment, in the device time zone.
        return new SimpleDateFormat(format, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * True when the time ("hh:mm a" or "HH:mm") on the date ("MM/dd/yyyy") is already past.
     */
    public static boolean isDateTimePassed(String time, String date) {
        // The order matters. The 24-hour format would also accept "7:30 PM" by reading only
        // "7:30", since parse ignores trailing text, and would give a morning time. The 12-hour
        // format is tried first; it fails on "19:30" because that text has no AM/PM marker.
        for (String format : TIME_FORMATS) {
            try {
                Date dateTime = new SimpleDateFormat(format, Locale.US).parse(date + " " + time);
                // Compared with now in the device time zone.
                return dateTime.before(new Date());
            } catch (Exception e) {
                // tries the next format
            }
        }
        log(Constants.KEY_PACKAGE, "isDateTimePassed: cannot read " + date + " " + time);
        // Text that no format can read counts as not passed.
        return false;
    }

    private static String getUnit() {
        String unit = Configuration.getInstance().getClient().getUnit();
        // A null unit becomes "", so the amount stands alone instead of reading "null12.00".
        return unit != null ? unit : "";
    }

    /** "$1,234.50" with the club's unit. */
    public static String getCurrencyWithAmount(double amount) {
        // The pattern groups thousands and rounds to two places with half-even rounding: 1234.5
        // gives "1,234.50" and 0.125 gives "0.12". With no locale given, DecimalFormat uses the
        // device's default symbols, so the separators can differ on some devices.
        return getUnit() + new DecimalFormat("#,##0.00").format(amount);
    }

    public static String getCurrencyWithAmount(String amount) {
        try {
            // Text that is not a number, such as "abc", comes back as the unit followed by the
            // text unchanged.
            return getCurrencyWithAmount(Double.parseDouble(amount));
        } catch (Exception e) {
            log(e);
            return getUnit() + amount;
        }
    }

    /** Whole amounts without decimals ("$12"), others with two ("$12.50"). */
    public static String getCurrencyWithAmountInt(double amount) {
        // Math.rint equals the value only for whole numbers, so 1200.0 gives the unit plus
        // "1,200".
        if (amount == Math.rint(amount)) {
            return getUnit() + new DecimalFormat("#,##0").format(amount);
        }
        return getCurrencyWithAmount(amount);
    }

    /** The amount with two decimals and no grouping ("$1234.50"). */
    public static String getCurrencyWithoutFormate(double amount) {
        // The same rounding as getCurrencyWithAmount, without grouping: 1234.5 gives "1234.50".
        return getUnit() + new DecimalFormat("0.00").format(amount);
    }

    public static String getFormattedDouble(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    public static boolean isHtml(String text) {
        // Null gives false; a single tag or entity anywhere in the text is enough to give true.
        return text != null && HTML_TAG.matcher(text).find();
    }

    public static void showHtmlFormattedString(TextView textView, String html) {
        // Legacy mode separates block elements such as paragraphs with blank lines. This
        // two-argument fromHtml exists from API level 24.
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void applyMarquee(TextView textView) {
        // A marquee scrolls only on a single-line view that is selected, so setSelected comes last
        // to start it; -1 repeats the scroll forever.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /** Underlined text (e-mail addresses and phone numbers in rows). */
    public static CharSequence getSpannableString(String text) {
        // Null gives an empty plain string with no span.
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text.
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return spannable;
    }

    /** Initials: the first letter of the first two words. */
    public static String getSplittedText(String text) {
        StringBuilder initials = new StringBuilder();
        if (text != null) {
            // Words are split on runs of whitespace after trimming, and empty words are skipped,
            // so blank input gives "". Example: "red oak club" gives "RO".
            for (String word : text.trim().split("\\s+")) {
                if (!word.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        return initials.toString();
    }

    /**
     * A width x height (dp) picture of the text centred on the background colour (0 is clear), or
     * null when there is no text.
     */
    public static Bitmap createImage(String text, int width, int height, int backgroundColor, String colorCode, Typeface font) {
        if (!notNullOrEmpty(text)) {
            return null;
        }
        try {
            // Sizes arrive in dp: a 40 x 40 request on a density of 3.0 makes a 120 x 120 px
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(dpToPx(width), dpToPx(height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A background colour of 0 draws fully transparent.
            canvas.drawColor(backgroundColor);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // An unknown colour code throws here; the catch below turns that into a null result.
            paint.setColor(Color.parseColor(colorCode));
            paint.setTextSize(bitmap.getHeight() / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            if (font != null) {
                paint.setTypeface(font);
            }
            // The text size is half the bitmap's height. The baseline is moved down by half of
            // (descent + ascent), and ascent is negative, so the glyphs sit centred vertically
            // rather than resting on the middle line.
            float y = bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, bitmap.getWidth() / 2f, y, paint);
            return bitmap;
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and rounds to the nearest pixel: 1 dp at a density of
        // 2.625 gives 3 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Drawable getDrawableForViews(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static Picasso picasso(Context context) {
        // A null context gives null, which displayImage checks before loading.
        return context != null ? Picasso.with(context) : null;
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // An empty URL or null context sets the placeholder at once. Otherwise the placeholder
        // shows while loading and stays if the load fails.
        if (notNullOrEmpty(url) && picasso(context) != null) {
            picasso(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
        } else {
            imageView.setImageResource(placeholderRes);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            // With no focused view, the decor view's window token is used, so the keyboard can
            // still be hidden.
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Removes the calendar events with that title: all of them, or only the first when allMatching
     * is false. Returns how many were removed.
     */
    public static int deleteEvent(String title, Context context, boolean allMatching) {
        int deleted = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The title is passed as a selection argument, so quotes in it need no escaping;
            // matching is exact.
            Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
            if (cursor != null) {
                // With allMatching false, the loop stops after the first row that was actually
                // deleted; a row whose delete returns 0 lets it try the next one.
                while (cursor.moveToNext() && (allMatching || deleted == 0)) {
                    deleted += resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursor.getLong(0)), null, null);
                }
                cursor.close();
            }
        } catch (Exception e) {
            log(e);
        }
        return deleted;
    }

    /**
     * Adds an all-day event on the date ("MM/dd/yyyy") to the device's first calendar; returns its
     * id, or -1 when there is no calendar or no permission.
     */
    public static long addEventToCalendar(Context context, String title, String date) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The first row the provider returns is used. Without calendar permission the query
            // throws, and the catch returns -1.
            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor == null) {
                return -1;
            }
            long calendarId = cursor.moveToFirst() ? cursor.getLong(0) : -1;
            cursor.close();
            if (calendarId < 0) {
                return -1;
            }
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // All-day events are stored at UTC midnight. The date is read in UTC, so the day does
            // not shift with the device's time zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long start = format.parse(date).getTime();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, start);
            // The end is exactly one day later, in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
            values.put(CalendarContract.Events.DTEND, start + 24L * 60 * 60 * 1000);
            values.put(CalendarContract.Events.ALL_DAY, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            // The new row's id is taken from the returned URI; a failed insert ends in the catch
            // and gives -1.
            return ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
        } catch (Exception e) {
            log(e);
            return -1;
        }
    }

    /**
     * Loads the member's reservations from the server and puts each reserved event into the
     * device calendar, replacing the entry of the same title. Right after a reservation (the
     * activity's flag from an event) it goes back from the reservation and its event, as Done does.
     */
    public static void downloadAndSyncICalFile(final DockActivity activity, int memberId) {
        // The flag is cleared before navigating, so a later call does not go back two more
        // screens.
        if (activity.isFlagFromEvent()) {
            activity.setFlagFromEvent(false);
            activity.onBackPressed();
            activity.onBackPressed();
        }
        // The calendar work happens in the callback, after the back navigation above has already
        // run.
        new EventManager(activity).loadUpcommingEventsWithMemberReservations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (!response.isValid() || response.getResponse() == null) {
                    return;
                }
                EventsWrapper wrapper = (EventsWrapper) response.getResponse();
                if (wrapper.getEvents() == null || wrapper.getMemberReservations() == null) {
                    return;
                }
                for (Event event : wrapper.getEvents()) {
                    for (EventReservation reservation : wrapper.getMemberReservations()) {
                        // The inner loop breaks at the first matching reservation, so an event
                        // with several reservations is written once.
                        if (reservation.getEventId() == event.getEventId()) {
                            deleteEvent(event.getEventName(), activity, true);
                            addEventToCalendar(activity, event.getEventName(), event.getEventDate());
                            break;
                        }
                    }
                }
            }
        });
    }
}
