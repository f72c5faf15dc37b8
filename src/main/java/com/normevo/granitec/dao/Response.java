package com.normevo.granitec.dao;

/**
 * One answer from the club's server: whether the call succeeded, its message and its payload,
 * already parsed to the type the caller casts to.
 */
public class Response {
    /**
     * Callers read getResponse only when this is true, and show responseMessage otherwise, as
     * NotificationsFragment does.
     */
    private boolean valid;
    private String responseMessage;
    /**
     * Typed Object, so each caller casts it to the type its request asked for.
     */
    private Object response;

    public Response(boolean valid, String responseMessage, Object response) {
        this.valid = valid;
        this.responseMessage = responseMessage;
        this.response = response;
    }

    public boolean isValid() {
        return valid;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Object getResponse() {
        return response;
    }
}
