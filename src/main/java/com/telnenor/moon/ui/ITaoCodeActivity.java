/*
 * Activities answer needShowTaoCode with a single yes-or-no flag.
 */
package com.telnenor.moon.ui;

public interface ITaoCodeActivity {
    boolean needShowTaoCode();
}
