/*
 * Immutable holder of one product's SKU, title, price, description and billing type, all set in
 * the constructor; callers read the SKU and billing type through the two getters.
 */
package mds.dragonlords.billing;

/**
 * One product found by the billing lookup.
 */
public class SkuRowData {
    private final String sku, title, price, description, billingType;

    public SkuRowData(String sku, String title, String price, String description, String type) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.billingType = type;
    }

    public String getSku() {
        return sku;
    }

    public String getBillingType() {
        return billingType;
    }
}
