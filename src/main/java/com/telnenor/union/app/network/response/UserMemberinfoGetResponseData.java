package com.telnenor.union.app.network.response;

/** Data of the member-info answer; its callers read no field of it. */
public class UserMemberinfoGetResponseData {
}
