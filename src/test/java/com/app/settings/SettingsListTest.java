/*
 * Sets server config switches and page URLs before a gender-0 login. It then checks the settings
 * rows, the update badge, and the screen or web page that each row starts.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.activity.AboutActivity;
import com.app.ui.activity.LogoffActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingUserInfoActivity;
import com.app.ui.activity.WebViewActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import server.Account;

/** The settings list has the rows of the user's gender and the server's switches; each row opens its screen. */
public class SettingsListTest extends SettingsTestBase {

	@Test
	public void manRowsFollowSwitchesAndOpenTheirScreens() {
		JsonObject config = server.settings.getAsJsonObject("config");
		// With privacySettingSwitch at 0 the expected list has no 隐私设置 row, unlike the gender-1
		// list in PrivacyTest.
		config.getAsJsonObject("otherCfg").addProperty("privacySettingSwitch", 0);
		config.getAsJsonObject("otherCfg").addProperty("kfServieUrl", server.url() + "/page/service");
		config.getAsJsonObject("aboutCfg").addProperty("securityCenter", server.url() + "/page/security");
		config.getAsJsonObject("aboutCfg").addProperty("helpAnswer", server.url() + "/page/help");
		Account me = user(0, "阿强");

		SettingActivity settings = settings(me);
		assertEquals(Arrays.asList("账号信息", "注销账号", "安全中心", "帮助答疑", "在线客服", "检查更新", "关于"), rows(settings));
		// The badge text follows the /setting/checkVersion reply that settings() waits for.
		assertEquals("已是最新版本", rowBadge(settings, "检查更新").getText().toString());

		String[][] opens = {
				{"账号信息", SettingUserInfoActivity.class.getName(), null},
				{"注销账号", LogoffActivity.class.getName(), null},
				{"安全中心", WebViewActivity.class.getName(), "/page/security"},
				{"帮助答疑", WebViewActivity.class.getName(), "/page/help"},
				{"在线客服", WebViewActivity.class.getName(), "/page/service"},
				{"关于", AboutActivity.class.getName(), null}};
		// getNextStartedActivity also removes the intent it returns, so each tap is matched with
		// exactly its own started screen, in row order.
		for (String[] row : opens) {
			clickRow(settings, row[0]);
			Intent started = shadowOf(settings).getNextStartedActivity();
			assertEquals(row[0], row[1], started.getComponent().getClassName());
			if (row[2] != null) {
				// Web rows carry the page URL and the row name as the url and title extras.
				assertEquals(server.url() + row[2], started.getStringExtra("url"));
				assertEquals(row[0], started.getStringExtra("title"));
			}
		}
	}
}
