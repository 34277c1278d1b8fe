package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data part of an account info reply. No code reads its figures.
 */
public class AccountInfoData implements IMTOPDataObject {
}
