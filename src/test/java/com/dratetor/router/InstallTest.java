package com.dratetor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetor.router.core.HwyApplication;
import com.dratetor.router.core.Util;
import com.dratetor.router.pool.ProxyPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    @Test
    public void androidStartsTheRouterFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HwyApplication);
        assertEquals("stubchannel", ProxyPool.getInstance().getProjectInfo().getChannel());
        assertEquals("channel-ad", Util.getChannelComponent().adCode());
    }
}
