/*
 * Boots with launch resources from a gateway folder and checks lookups by key, then boots with no
 * answers and checks that the earlier data is still served.
 */
package com.telnenor.moon.config.resource;

import com.telnenor.moon.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The launch resources from the gateway are kept and found by key; a failed refresh keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    @Test
    public void launchResourcesAreKeptAndFoundByKey() {
        // ResourceManager.init sends the request, and the 300 ms idle lets the answer be stored.
        Host.boot(ResourceManagerTest.class.getResource("/gateway/resources").getPath());
        ResourceManager.init();
        Host.idle(300);
        assertEquals("{\"title\":\"share\"}", ResourceManager.getLaunchConfigData("moon_share_handle").getString("asset"));
        assertEquals("banner-1", ResourceManager.parseDXResourceModelModel("moon_search_activation_dx_banner").modelId);
        // A key that the answer does not hold gives null.
        assertNull(ResourceManager.getLaunchConfigData("moon_main_handle"));

        // No gateway folder this time, so the refresh fails. The lookup after it must still return
        // the data from the first answer.
        Host.boot(null);
        ResourceManager.init();
        Host.idle(300);
        assertEquals("{\"title\":\"share\"}", ResourceManager.getLaunchConfigData("moon_share_handle").getString("asset"));
    }
}
