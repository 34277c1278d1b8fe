/* Stand-in for the user-tracking SDK's plugin base class: plugins are registered with
   UTAnalytics.registerPlugin and kept there. */
package com.ut.mini.module.plugin;

public abstract class UTPlugin {
}
