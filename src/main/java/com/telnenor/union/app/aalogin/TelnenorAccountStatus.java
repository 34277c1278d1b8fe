/*
 * Declares an enum with no constants, so null is its only possible value.
 */
package com.telnenor.union.app.aalogin;

public enum TelnenorAccountStatus {

}
