/* Stand-in for the push SDK's server mode. */
package org.android.agoo.client;

public enum Mode {
    TAOBAO
}
