package com.normevo.granitec.dao;

/**
 * One answer from the club's server: whether the call succeeded, its message and its payload,
 * already parsed to the type the caller casts to.
 */
public class Response {
    private boolean valid;
    private String responseMessage;
    private Object response;

    public Response() {
    }

    public Response(boolean valid, String responseMessage, Object response) {
        this.valid = valid;
        this.responseMessage = responseMessage;
        this.response = response;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
