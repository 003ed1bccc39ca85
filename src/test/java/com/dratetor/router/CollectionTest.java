/*
 * Checks that CollectionUtil forwards each report to the collection component, which records it as
 * the method name and the info as JSON. It also checks that activateAndStart starts the collector
 * only under the conditions in the test's comment. One test covers both, clearing the shared
 * record list at the start and again before the activation part.
 */
package com.dratetor.router;

import static org.junit.Assert.assertEquals;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.core.Util;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.stub.CollectionStubComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Test
    public void collectionCallsReachTheCollector() throws Exception {
        // The component's list itself, so it fills as CollectionUtil calls the component.
        List<String> collected = ((CollectionStubComponent) Util.getComponent(CollectionProtocol.class)).received;
        collected.clear();
        // A null event still produces a report, with status written as the string "null".
        CollectionUtil.reportEventToGam(null);
        Map<String, String> error = new HashMap<>();
        error.put("errorCode", "500");
        error.put("askType", "3");
        error.put("url", "http://localhost/login");
        error.put("errorInfo", "down");
        // The expected record lists the keys alphabetically, askType, errorCode, errorInfo, url,
        // whatever order they were put in the map.
        CollectionUtil.networkError(error);
        CollectionUtil.collectZhifuBehavior("o-9");
        assertEquals(Arrays.asList("reportEventToGam {\"status\":\"null\"}",
                "networkError {\"askType\":\"3\",\"errorCode\":\"500\",\"errorInfo\":\"down\",\"url\":\"http://localhost/login\"}",
                "collectZhifuBehavior {\"orderNo\":\"o-9\"}"), collected);

        // activate and start: only for "0", only when targeting API 23 or higher, once per process
        collected.clear();
        // A value other than "0" does nothing.
        CollectionUtil.activateAndStart("1");
        // Targeting API 22 blocks even "0".
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 22;
        CollectionUtil.activateAndStart("0");
        assertEquals(Collections.emptyList(), collected);
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34;
        CollectionUtil.activateAndStart("0");
        // The second call at API 34 adds nothing, so activate and start appear once.
        CollectionUtil.activateAndStart("0");
        assertEquals(Arrays.asList("activate", "start"), collected);
    }
}
