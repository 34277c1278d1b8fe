/* Stand-in for the maker's base-fragment module: messages a DX page fragment handles. */
package com.telnenor.base.fragment.base;

public enum EventMsgType {
    Refresh
}
