/*
 * Withdraw result holding a single double amount, which reads 0 until setAmount assigns a value.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWithDrawResponseData implements IMTOPDataObject {
    private double amount = 0;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
