package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of the check-balance API. No caller reads its fields yet.
 */
public class MtopCheckBalanceResponseData implements IMTOPDataObject {
}
