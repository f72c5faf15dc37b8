/*
 * Describes one priced item a reservation can include. Only quantity and selected can be changed
 * here, and EventAttendee.priceFromSalesItems reads the price, discount, quantity and head-count
 * fields.
 */
package com.normevo.granitec.model.event;

import java.io.Serializable;

/**
 * An item sold with a reservation: a head-count item or an optional one with a quantity.
 */
public class EventSaleItem implements Serializable {
    private Integer eventSalesItemId;
    private String menuItemName;
    /**
     * Price, discount and quantity are boxed so they can be null; the price total skips a null
     * price or discount and counts a null quantity as 1.
     */
    private Double price;
    private Double discount;
    private Double quantity;
    private boolean isHeadCountItem;
    private boolean selected;

    public Integer getEventSalesItemId() {
        return eventSalesItemId;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public Double getPrice() {
        return price;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public boolean getIsHeadCountItem() {
        return isHeadCountItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
