/*
 * Empty data object that MtopFeedbackResponse uses as its payload type.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedbackResponseData implements IMTOPDataObject {
}
