package com.normevo.granitec.model.payment;

/**
 * An open check of the member: what it is for, the amount due and the amount typed to pay.
 */
public class Payment {
    private ReceivableType receivableType;
    /**
     * The amount due. It is a Double, so it may be null.
     */
    private Double amount;
    /**
     * Starts at 0, so a check with no typed amount adds nothing to CheckFragment's total.
     */
    private double edtTextAmount;

    public ReceivableType getReceivableType() {
        return receivableType;
    }

    public Double getAmount() {
        return amount;
    }

    public double getEdtTextAmount() {
        return edtTextAmount;
    }

    public void setEdtTextAmount(double edtTextAmount) {
        this.edtTextAmount = edtTextAmount;
    }
}
