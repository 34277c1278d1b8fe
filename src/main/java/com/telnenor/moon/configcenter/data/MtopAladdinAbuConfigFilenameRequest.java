/*
 * Request data object for the mtop.aladdin.abu.config.filename API, version 1.0, sent with a
 * session and carrying fileInfo.
 */
package com.telnenor.moon.configcenter.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuConfigFilenameRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.aladdin.abu.config.filename";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

    public String fileInfo = null;
}
