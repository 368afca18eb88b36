/*
 * Turns on isLotSign and isSpaceSign in the server config, logs in, and checks that the home tab
 * and another user's space page each show the unsigned sign icon. opensSignPage taps a shown icon,
 * reads the url extra of the WebViewDialogActivity it opens, and fetches that page to check it
 * says 未签约.
 */
package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.R;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.OppositeSpaceActivity;
import com.app.ui.activity.WebViewDialogActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.Account;

/** With voice-bean pay on (as shipped), home and profile show the unsigned icon from the server; tapping opens the sign page. */
public class SignIconTest extends PayTestBase {

	/** Taps the shown icon and checks the sign page it opens. */
	private static void opensSignPage(View icon) throws Exception {
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		WebViewDialogActivity dialog = next(WebViewDialogActivity.class);
		// The URL is taken from the intent extra, not from a web view.
		String url = dialog.getIntent().getStringExtra("url");
		assertEquals(server.url() + "/pay/getPaySigningPop.gy", url);
		assertTrue(page(url).contains("未签约"));
	}

	@Test
	public void unsignedIconsOpenSignPage() throws Exception {
		JsonObject otherCfg = server.settings.getAsJsonObject("config").getAsJsonObject("otherCfg");
		// Both flags go into the settings before login, so the config the app loads carries them.
		otherCfg.addProperty("isLotSign", 1);
		otherCfg.addProperty("isSpaceSign", 1);
		Account her = user(1, "小美");
		HomeActivity home = login(user(0, "阿强"));
		waitForConfig();

		// Leaving the home tab and coming back happens after waitForConfig, so tab 0 is shown
		// again with the config loaded.
		tab(home, 1).performClick();
		tab(home, 0).performClick();
		View homeIcon = view(home, R.id.im_yuanfen_sign_icon);
		waitUntil(() -> homeIcon.getVisibility() == View.VISIBLE);
		// The icon's background must come from yuanfen_unsign_icon.
		assertEquals(R.drawable.yuanfen_unsign_icon, shadowOf(homeIcon.getBackground()).getCreatedFromResId());
		opensSignPage(homeIcon);

		// Only the id is set on the user handed to her space page.
		UserBase tapped = new UserBase();
		tapped.setId(her.id);
		OppositeSpaceActivity space = open(OppositeSpaceActivity.class, new Intent().putExtra("user", tapped));
		View spaceIcon = view(space, R.id.im_memberspace_sign_icon);
		waitUntil(() -> spaceIcon.getVisibility() == View.VISIBLE);
		opensSignPage(spaceIcon);
	}
}
