package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingFlowParams (see BillingClient): the product to buy.
 */
public final class BillingFlowParams {

    final String productId;
    final String productType;

    private BillingFlowParams(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String productType;

        /**
         * Takes bare id and type strings; Play Billing's builder takes queried product details
         * instead.
         */
        public Builder setProduct(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId, productType);
        }
    }
}
