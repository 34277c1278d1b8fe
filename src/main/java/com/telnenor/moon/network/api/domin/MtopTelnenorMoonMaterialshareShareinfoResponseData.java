package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of the shareinfo API. Its callers only pass it on, so it reads no fields.
 */
public class MtopTelnenorMoonMaterialshareShareinfoResponseData implements IMTOPDataObject {
}
