/* Stand-in for the run mode of the library's Environment (com.alibaba.taffy.core.Environment in
   the tree). */
package com.alibaba.taffy.core;

public enum EnvironmentMode {
    DAILY, PREPARE, ONLINE
}
