package com.sytevia;

/**
 * One spinner entry: the shown name (size) and the id sent to the server (price).
 */
public class WorldPopulation {
    private String size;
    private String price;

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
