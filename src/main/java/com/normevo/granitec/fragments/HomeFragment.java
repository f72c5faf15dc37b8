package com.normevo.granitec.fragments;

import com.normevo.granitec.newdesign.front.home.HomeFragmentNewDesign;

/**
 * The home screen under its earlier name; it shows the new design. The home's log lines are
 * tagged with this name.
 */
public class HomeFragment extends HomeFragmentNewDesign {
}
