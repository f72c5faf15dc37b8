/*
 * Serves the calendar and event URIs the event screens query and write. A query on the calendars
 * URI returns one row with id 1, and a query on the events URI returns the ids of the titles still
 * held. An insert appends a title and returns its id, and a delete blanks a title by that id. The
 * later queries then see only what is left.
 */
package com.normevo.granitec.fragments.events;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's calendar provider in tests: one calendar, and the events' titles in
 * memory (an event's id is its place in the list plus one; a removed event leaves null).
 */
public class CalendarStandIn extends ContentProvider {

    /**
     * Package-private, so classes in this package can read the titles written.
     */
    final List<String> titles = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor has only an _id column; the requested projection is not read.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        if (uri.equals(CalendarContract.Calendars.CONTENT_URI)) {
            cursor.addRow(new Object[]{1L});
        }
        // Any URI other than the events URI gets no event rows from this loop.
        for (int i = 0; uri.equals(CalendarContract.Events.CONTENT_URI) && i < titles.size(); i++) {
            // Only selectionArgs[0] is compared, against the title; the selection string is not
            // parsed. For example, titles "A", null, "A" with the argument "A" give ids 1 and 3.
            if (titles.get(i) != null && (selectionArgs == null || titles.get(i).equals(selectionArgs[0]))) {
                cursor.addRow(new Object[]{i + 1L});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        titles.add(values.getAsString(CalendarContract.Events.TITLE));
        // The new list size is the new event's id, so the first insert returns the URI ending in
        // 1.
        return ContentUris.withAppendedId(uri, titles.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Setting null instead of removing keeps the ids of the later titles unchanged. An id past
        // the list's end throws IndexOutOfBoundsException.
        titles.set((int) ContentUris.parseId(uri) - 1, null);
        // Reports one row deleted, even for a title that was already null.
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
