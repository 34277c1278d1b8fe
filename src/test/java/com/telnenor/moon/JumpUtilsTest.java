/*
 * Checks that JumpUtils.addParamToUrl splits each query pair only at its first equals sign while
 * it appends a new parameter.
 */
package com.telnenor.moon;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The query rebuild behind the home collection links. */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {
    @Test
    public void aQueryValueHoldingAnEqualsSignIsKept() {
        // "from=a=b" must come back whole as "a=b". The appended "title=C1" and the existing
        // "enableDefault" both survive the rebuild.
        Uri rebuilt = Uri.parse(JumpUtils.addParamToUrl("https://market.example/c?from=a=b&enableDefault=1", "title=C1"));
        assertEquals("a=b", rebuilt.getQueryParameter("from"));
        assertEquals("C1", rebuilt.getQueryParameter("title"));
        assertEquals("1", rebuilt.getQueryParameter("enableDefault"));
    }
}
