/*
 * Receives an object together with an int phase from whoever sends it.
 */
package com.normevo.granitec.callbacks;

public interface OnReceivedCallBack {
    void onReceived(Object object, int phase);
}
