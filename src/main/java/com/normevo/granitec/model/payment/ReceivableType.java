package com.normevo.granitec.model.payment;

/**
 * What a payment is for, e.g. "Dining".
 */
public class ReceivableType {
    /**
     * Display text only; nothing here identifies the type by an id.
     */
    private String name;

    public String getName() {
        return name;
    }
}
