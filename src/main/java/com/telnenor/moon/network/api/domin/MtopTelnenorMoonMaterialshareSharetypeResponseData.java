package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of the sharetype API: tk tells whether the material may be shared.
 */
public class MtopTelnenorMoonMaterialshareSharetypeResponseData implements IMTOPDataObject {
    private boolean tk = false;

    public boolean getTk() {
        return this.tk;
    }

    public void setTk(boolean tk) {
        this.tk = tk;
    }
}
