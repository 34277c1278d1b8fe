/*
 * Empty payload type for the TMS content list response.
 */
package com.telnenor.moon.configcenter;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TmsContentListResponseData implements IMTOPDataObject {
}
