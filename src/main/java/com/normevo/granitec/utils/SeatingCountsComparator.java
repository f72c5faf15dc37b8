package com.normevo.granitec.utils;

import com.normevo.granitec.model.event.EventSeatingCounts;

import java.util.Comparator;

/**
 * Orders seating counts by places still available, fewest first, so the first entry is the one
 * that limits a reservation over several days.
 */
public class SeatingCountsComparator implements Comparator<EventSeatingCounts> {
    @Override
    public int compare(EventSeatingCounts first, EventSeatingCounts second) {
        // Integer.compare avoids the overflow that subtracting two large counts of opposite sign
        // could cause.
        return Integer.compare(first.getAvailable(), second.getAvailable());
    }
}
