/*
 * Hands one object back to its caller, e.g. the loaded AppConfiguration.
 */
package com.normevo.granitec.callbacks;

public interface OnItemClickCallback {
    void onItemClicked(Object object);
}
