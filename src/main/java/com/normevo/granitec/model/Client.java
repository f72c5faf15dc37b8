package com.normevo.granitec.model;

/**
 * The club the app belongs to: its name and the currency unit put before amounts.
 */
public class Client {
    private String clientName;
    /**
     * Used as the currency unit until another one is set.
     */
    private String unit = "$";

    public String getClientName() {
        return clientName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
