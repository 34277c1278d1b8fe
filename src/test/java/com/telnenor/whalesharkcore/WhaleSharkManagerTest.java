/*
 * Checks experiment activation against canned gateway folders. An asynchronous activation passes
 * the gateway's answer to its callback and keeps it, and a synchronous activation with
 * PER_ACTIVATE_CALL reads what was kept. An answer without experiment data reports failure.
 * Host.boot switches the folder between steps, Host.idle gives each request 300 ms, and each test
 * uses its own scene name.
 */
package com.telnenor.whalesharkcore;

import com.telnenor.moon.Host;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A/B experiments from the gateway, kept in the store, asked for at most every 10 minutes. */
@RunWith(RobolectricTestRunner.class)
public class WhaleSharkManagerTest {
    private static String gateway(String folder) {
        return WhaleSharkManagerTest.class.getResource("/gateway/" + folder).getPath();
    }

    /** Reads the store on every call, as the activations with PER_ACTIVATE_CALL do. */
    private static String searchType(String scene) {
        WhaleSharkActivateOption option = WhaleSharkActivateOption.defaultOption();
        option.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.PER_ACTIVATE_CALL);
        WhaleSharkABResult result = WhaleSharkManager.activate("MOBILE", scene, option);
        // Gives null when activation returns nothing, as it does for a scene with nothing kept
        // yet.
        return result == null ? null : result.getBizParams().get("searchType");
    }

    @Test
    public void experimentFromGatewayIsHandedBackAndStored() {
        Host.boot(gateway("abtest"));
        AtomicReference<WhaleSharkABResult> got = new AtomicReference<>();
        WhaleSharkManager.asyncActivateAccordingToNamespace("MOBILE", "scenario_stored", null,
                (success, result, params) -> got.set(result));
        Host.idle(300);
        assertEquals("new", got.get().getBizParams().get("searchType"));
        // Booting with no gateway leaves only the store to answer, so the next read shows the
        // result was kept.
        Host.boot(null);
        assertEquals("new", searchType("scenario_stored"));
        // After this single activation, the tracking helper's list of active experiments must read
        // exactly 7001.
        assertEquals("7001", UTHelper.getAllActiveABInfo());
    }

    @Test
    public void answerWithoutExperimentDataEndsTheActivationAsFailed() {
        Host.boot(gateway("abtest-nodata"));
        AtomicReference<Boolean> done = new AtomicReference<>();
        WhaleSharkManager.asyncActivateAccordingToNamespace("MOBILE", "scenario_nodata", null,
                (success, result, params) -> done.set(success));
        Host.idle(300);
        assertEquals(Boolean.FALSE, done.get());
    }

    @Test
    public void gatewayIsAskedOnceInTenMinutesUnlessAsynchronous() {
        Host.boot(gateway("abtest"));
        // Nothing is kept for this scene yet, so the first read is null. By the next read, 300 ms
        // later, the gateway's answer has been kept.
        assertNull(searchType("scenario_throttled"));
        Host.idle(300);
        assertEquals("new", searchType("scenario_throttled"));
        // The changed folder answers old, yet the synchronous reads still give new, both at once
        // and after idle time, so no new request was made. Only the asynchronous activation below
        // fetches and stores old.
        Host.boot(gateway("abtest-changed"));
        assertEquals("new", searchType("scenario_throttled"));
        Host.idle(300);
        assertEquals("new", searchType("scenario_throttled"));
        WhaleSharkManager.asyncActivateAccordingToNamespace("MOBILE", "scenario_throttled", null,
                (success, result, params) -> { });
        Host.idle(300);
        assertEquals("old", searchType("scenario_throttled"));
    }
}
