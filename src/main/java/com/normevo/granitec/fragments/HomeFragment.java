package com.normevo.granitec.fragments;

/**
 * Only its name is used, as the tag of the home screen's log lines.
 */
public class HomeFragment {
}
