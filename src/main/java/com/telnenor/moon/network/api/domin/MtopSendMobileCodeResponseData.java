/*
 * Empty data type with no fields, so any parsed payload yields an object that holds nothing.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSendMobileCodeResponseData implements IMTOPDataObject{

	
	
}
