/*
 * Tests that each SDKManager.init raises the launch count stored under "starting" by one and
 * reports it to the server with op "onLaunch". Also tests that a role upload passes the server's
 * reply on to the game unchanged.
 */
package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertEquals;

import com.ixnetia.hjyGameSs.bean.PlayerBean;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;
import com.ixnetia.hjyGameSs.utils.UploadUtils;

import org.junit.Test;

/** The launch report and the role upload. */
public class StartTest extends SdkTestBase {

    @Test
    public void eachLaunchIsReportedWithItsCount() {
        for (int launch = 1; launch <= 3; launch++) {
            if (launch > 1) {
                // @Before already did launch 1. Calling init again stands for a relaunch, and the
                // stored count carries over within the test.
                initSdk();
            }
            String times = String.valueOf(launch);
            assertEquals(times, SPDataUtils.getInstance().getString("starting", ""));
            // Only the newest report is checked, since stats also holds reports from other tests.
            waitFor(() -> !server.stats.isEmpty() && times.equals(server.stats.get(server.stats.size() - 1).get("startingTimes")));
        }
        assertEquals("onLaunch", server.stats.get(server.stats.size() - 1).get("op"));
    }

    @Test
    public void roleUploadAnswersTheGame() {
        UploadUtils.Upload(new PlayerBean("1", "1001", "1765800000", "10001", "tester", "s1", "S1 青龙", "r9", "阿九", "100",
                "3", "42", "500", "g1", "青龙帮", "f", "9000", "", "pr1", "帮主", "p2", "剑客"));
        // The upload callback carries the code and the server's raw JSON reply.
        assertEquals("upload 200 {\"code\":200,\"msg\":\"上报成功\",\"data\":null}", nextCall());
        assertEquals("阿九", server.roles.get(server.roles.size() - 1).get("userRoleName"));
    }
}
