/*
 * Robolectric test of the home feed's fallbacks when the gateway fails. load builds a
 * MetaXActivityImpl with MetaXHomePlugin and an enabled "homepage" cache, and records each
 * first-request outcome. An outcome is "copy" when the response carries "isCache":"true",
 * "gateway" for any other success, and "error" on failure. The test loads three times: with the
 * gateway, with Host booted on null, and after clearing the metax_cache preferences. It checks the
 * outcome list each time.
 */
package com.telnenor.union.app.metaxhome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telnenor.moon.Host;
import com.telnenor.unwmetax.cache.MetaXCacheConfig;
import com.telnenor.unwmetax.container.ContainerOption;
import com.telnenor.unwmetax.container.MetaXActivityImpl;
import com.telnenor.unwmetax.request.IMetaXFirstRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home feed's fallbacks when the gateway fails: its stored copy, else the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class MetaXHomePluginTest {
    /**
     * The bizCode homepage matches the cache's bizKey, so the page and its stored copy share one
     * key.
     */
    private static final String HOME = "moon://alirouter/metax?bizCode=homepage"
            + "&api=mtop.telnenor.moon.provider.metax.homepage.query&apiVersion=1.0";

    /** Loads the home page with its copy kept, as the home feed does with its cache switch on. */
    private static List<String> load(Activity host) {
        List<String> outcomes = new ArrayList<>();
        // Caching is switched on so that a successful load stores a copy that a later failed load
        // can fall back to.
        MetaXCacheConfig cache = new MetaXCacheConfig();
        cache.setBizKey("homepage");
        cache.setEnableCache(true);
        new MetaXActivityImpl(host, Collections.singletonList(new MetaXHomePlugin())).onCreate(
                new Intent().setData(Uri.parse(HOME)),
                new ContainerOption.Builder().withCacheConfig(cache).withMetaXFirstRequestListener(new IMetaXFirstRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A success counts as the stored copy only when the response contains
                        // "isCache":"true" as written.
                        outcomes.add(response.contains("\"isCache\":\"true\"") ? "copy" : "gateway");
                    }

                    @Override
                    public void onError(String error) {
                        outcomes.add("error");
                    }
                }));
        // Polls in 100 ms steps, at most 50 times or 5 s, until the first outcome arrives. The
        // extra 100 ms afterwards lets a follow-up outcome, such as an error after the copy, be
        // recorded.
        for (int i = 0; i < 50 && outcomes.isEmpty(); i++) {
            Host.idle(100);
        }
        Host.idle(100);
        return outcomes;
    }

    @Test
    public void failedGatewayKeepsTheStoredCopyElseTriesTheBundledPage() {
        Host.boot(MetaXHomePluginTest.class.getResource("/gateway/metax").getPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first load succeeds from the gateway, which also stores the homepage copy.
        assertEquals(Collections.singletonList("gateway"), load(host));

        Host.boot(null);
        // With Host booted on null, the stored copy is answered first and the failed request is
        // then reported as an error.
        assertEquals(Arrays.asList("copy", "error"), load(host));

        // Clearing the metax_cache preferences removes the stored copy, leaving only the error
        // outcome.
        host.getSharedPreferences("metax_cache", Activity.MODE_PRIVATE).edit().clear().commit();
        // The bundled metax_home_res.json is not among the app's assets, so nothing is left to show.
        assertEquals(Collections.singletonList("error"), load(host));
    }
}
