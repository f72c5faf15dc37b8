package com.normevo.granitec.model.payment;

/**
 * A card of the member, or a section heading in the list of cards.
 */
public class PaymentInstrument {
    private String instrumentName;
    /**
     * When true, instrumentName is the heading's text rather than a card's name.
     */
    private boolean section;

    public String getInstrumentName() {
        return instrumentName;
    }

    public boolean isSection() {
        return section;
    }
}
