/*
 * Logs in as admin from a reset program and checks that the top frame shows that element. A second
 * reset must drop the element from NeMng and clear the shown element.
 */
package com.actelis.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taldaTia.mlenum.NEConnectionStatus;

import org.junit.Test;

public class CommonTopFrameStarterTest {

    @Test(timeout = 180000)
    public void loginFromTheStartReachesLoggedInAndShowsTheElement() throws Exception {
        ProgramHarness.reset();
        NetworkElement ne = ProgramHarness.loggedIn();
        assertEquals(NEConnectionStatus.LOGGED_IN, ne.getConnectionStatus());
        TopFrame frame = CommonTopFrameStarter.getInstance().getTopFrame();
        assertSame(ne, frame.getShownElement());
        ProgramHarness.reset();
        assertNull(NeMng.getInstance().getNe(ne.getKey()));
        assertNull(frame.getShownElement());
    }
}
