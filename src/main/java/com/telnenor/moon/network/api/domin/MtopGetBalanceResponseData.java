/*
 * Carries a single balance result as a boxed Double.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetBalanceResponseData implements IMTOPDataObject {
    /**
     * result
     */
    private Double result = null;

    /**
     * get result
     */
    public Double getResult() {
        // Returns null until setResult runs; because the setter takes a primitive double, it
        // cannot reset the value to null.
        return this.result;
    }

    /**
     * set result
     */
    public void setResult(double result) {
        this.result = result;
    }
}
