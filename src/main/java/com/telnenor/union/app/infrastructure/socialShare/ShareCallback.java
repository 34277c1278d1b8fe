/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.telnenor.union.app.infrastructure.socialShare;

public interface ShareCallback {

}
