package com.normevo.granitec.model.event;

import java.io.Serializable;

/**
 * A charge the server adds to a reservation.
 */
public class AddonCharge implements Serializable {
    /**
     * An unset amount reads 0.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }
}
