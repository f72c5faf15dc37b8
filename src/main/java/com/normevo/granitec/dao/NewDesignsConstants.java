package com.normevo.granitec.dao;

/**
 * Tab indexes of the new design's home container.
 */
public class NewDesignsConstants {
    /**
     * Index 0 is the container's first tab.
     */
    public static final int HOME = 0;
}
