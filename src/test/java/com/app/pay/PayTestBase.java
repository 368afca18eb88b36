package com.app.pay;

import com.app.YYApplication;
import com.app.profile.ProfileTestBase;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Logged-in pay screens, and the pay pages that their web views load from the server. */
public abstract class PayTestBase extends ProfileTestBase {

	/** Waits for the server's config, which the app loads after logging in. */
	protected static void waitForConfig() {
		waitUntil(() -> YYApplication.getInstance().getConfigInfo() != null);
	}

	/** The page at url, as the web view gets it from the server. */
	protected static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			return s.useDelimiter("\\A").next();
		}
	}
}
