package com.normevo.granitec.callbacks;

import com.normevo.granitec.dao.Response;

/**
 * Receives a manager's answer from the server, on the main thread.
 */
public interface OnFetchData {
    /**
     * BaseManager always passes a Response here, never null.
     */
    void receivedData(Response response);
}
