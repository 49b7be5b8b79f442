/*
 * Drives AppsFlyerTracker through the conversion listener it handed to the AppsFlyer SDK, then
 * checks the attribution values it stored and the scripts sent to JS. The listener is found by
 * reflection, since the test has no other handle on it. Each test begins with the registry
 * enabled, start-up's queued work settled through TestHost.scripts(), and the log cleared.
 */
package analytics;

import static app.text.StringLookupB.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.main.TestHost;
import jsbridge.BridgeRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    private AppsFlyerConversionListener listener;

    /** The listener that the start gave the AppsFlyer SDK, which calls it when attribution arrives. */
    @Before
    public void findListener() throws Exception {
        Object sdk = AppsFlyerLib.getInstance();
        // Walks the SDK instance's class chain and reads every non-static object field; the last
        // one that holds a conversion listener wins, and assertNotNull fails setup if start-up
        // registered none.
        for (Class<?> type = sdk.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.getType().isPrimitive() && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    if (field.get(sdk) instanceof AppsFlyerConversionListener) {
                        listener = (AppsFlyerConversionListener) field.get(sdk);
                    }
                }
            }
        }
        assertNotNull(listener);
        BridgeRegistry.enabled = true;
        TestHost.scripts();
        ShadowLog.clear();
    }

    @Test
    public void conversionSavesTheValuesThatTheGameReadsAndTellsJs() throws Exception {
        Map<String, Object> data = new HashMap<>();
        // Keys come from StringLookupB; the map also has a null value, which the saved payload
        // must drop.
        data.put(decode(-1713691949081L), decode(-1791001360409L));
        data.put(decode(-1842540967961L), "organic-type");
        data.put(decode(-1906965477401L), "media-x");
        data.put("empty", null);
        listener.onConversionDataSuccess(data);

        // One success stores the media source, a JSON payload, install data taken from the second
        // key's value, and exactly one script for JS.
        assertEquals("media-x", AppsFlyerTracker.getMediaSource());
        JSONObject payload = new JSONObject(AppsFlyerTracker.getConversionPayload());
        assertEquals("media-x", payload.getString(decode(-1906965477401L)));
        assertFalse(payload.has("empty"));
        assertEquals("organic-type", AppsFlyerTracker.getInstallData());
        assertEquals(Arrays.asList(TestHost.script(decode(-2087354103833L))), TestHost.scripts());
    }

    @Test
    public void installDataKeepsTheFirstValueAndDefaultsOtherwise() {
        // With only the first key set, its value here becomes install data; set to "other",
        // install data falls to another fixed text and the media source, absent from the map, to a
        // default.
        listener.onConversionDataSuccess(new HashMap<>(Collections.singletonMap(decode(-1713691949081L), decode(-1756641622041L))));
        assertEquals(decode(-1756641622041L), AppsFlyerTracker.getInstallData());

        listener.onConversionDataSuccess(new HashMap<>(Collections.singletonMap(decode(-1713691949081L), "other")));
        assertEquals(decode(-1709396981785L), AppsFlyerTracker.getInstallData());
        assertEquals(decode(-1902670510105L), AppsFlyerTracker.getMediaSource());
    }

    @Test
    public void failuresAndAppOpenAttributionTellJs() throws Exception {
        // Each of the three callbacks yields one script, in call order, and a map with a null
        // value is accepted.
        listener.onConversionDataFail("offline");
        listener.onAppOpenAttribution(Collections.singletonMap("link", null));
        listener.onAttributionFailure("offline");
        assertEquals(Arrays.asList(TestHost.script(decode(-2362232010777L)), TestHost.script(decode(-2637109917721L)),
                TestHost.script(decode(-2907692857369L))), TestHost.scripts());
    }
}
