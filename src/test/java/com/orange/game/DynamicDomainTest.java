/*
 * Checks how the platform domain is taken from the CDN. The channel's lysoft_aid picks the CDN
 * file. A JSON platform_url in that file redirects later requests and the derived page URLs, while
 * text that is not JSON leaves the configured domain in place.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.walle.WalleChannelReader;
import com.orange.core.utils.DynamicDomain;
import com.orange.core.utils.URLHelper;

import org.junit.Test;

import java.util.Arrays;

public class DynamicDomainTest extends AppTestBase {

    @Test
    public void initTakesThePlatformUrlFromTheCdn() throws Exception {
        // With aid "1001", the file fetched is "cdn/1001/1001.txt".
        WalleChannelReader.CHANNEL_INFO.put("lysoft_aid", "1001");
        cdnFile("cdn/1001/1001.txt", "{\"url_address\":{\"platform_url\":\"http://127.0.0.1:8765/v2\"}}");
        startGame();
        // The login reaching "v2/reg/thirdLogin" shows that the new base URL was applied before
        // the login request.
        waitFor(() -> server.served.contains("v2/reg/thirdLogin"));
        assertTrue(server.served.contains("cdn/1001/1001.txt"));
        // Each page URL is the new base plus its own path, for example ".../v2" plus "/protocol".
        assertEquals(Arrays.asList("http://127.0.0.1:8765/v2/protocol", "http://127.0.0.1:8765/v2/service",
                "http://127.0.0.1:8765/v2/idcard", "http://127.0.0.1:8765/v2/cs"), Arrays.asList(URLHelper.userProtocol(),
                URLHelper.userPrivate(), URLHelper.userRegister(), URLHelper.customerService()));
    }

    @Test
    public void cdnFileThatIsNotJsonKeepsTheDomainSetting() throws Exception {
        WalleChannelReader.CHANNEL_INFO.put("lysoft_aid", "1002");
        cdnFile("cdn/1002/1002.txt", "platform_url");
        // An array lets the lambda set the flag.
        boolean[] finished = {false};
        // Calling downloadCDNConfig directly tests the download apart from the game's start.
        new DynamicDomain().downloadCDNConfig(() -> finished[0] = true);
        waitFor(() -> finished[0]);
        assertTrue(server.served.contains("cdn/1002/1002.txt"));
        assertEquals("http://127.0.0.1:8765/", URLHelper.getDomainAddress());
    }
}
