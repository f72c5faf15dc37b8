package com.normevo.granitec.model.event;

/**
 * How the upcoming events list looks.
 */
public class UpComingEventsProperties {
    /**
     * False by default, so images stay hidden unless the value is set true when the object is
     * filled.
     */
    private boolean showUpcomingEventImages;

    public boolean isShowUpcomingEventImages() {
        return showUpcomingEventImages;
    }
}
