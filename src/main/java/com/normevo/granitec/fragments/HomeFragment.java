package com.normevo.granitec.fragments;

/**
 * The home screen's earlier name; only the name is used, as the tag of the home's log lines.
 */
public class HomeFragment {
}
