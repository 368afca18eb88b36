/*
 * Checks the about screen reached from settings: its version label, the service number taken from
 * the server's otherCfg, and three links. Each clickable span is fired by hand. Each must open the
 * web screen loading a page under the server's URL with the expected title.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.R;
import com.app.ui.activity.AboutActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.WebViewActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** About shows the version and the service number; the agreement and 营业资质 links open their pages. */
public class AboutTest extends SettingsTestBase {

	@Test
	public void aboutShowsVersionNumberAndAgreementPages() {
		// The config is changed before settings logs in, so the app reads the number and the
		// agreement flag from the server's reply.
		JsonObject otherCfg = server.settings.getAsJsonObject("config").getAsJsonObject("otherCfg");
		otherCfg.addProperty("servicePhoneNumber", "4008001234");
		otherCfg.addProperty("isShowAgreement", 1);

		SettingActivity settings = settings(user(1, "美美"));
		clickRow(settings, "关于");
		AboutActivity about = nextScreen(AboutActivity.class);
		assertEquals("版本号 v1.0", ((TextView) view(about, R.id.about_version)).getText().toString());
		assertEquals("4008001234", ((TextView) view(about, R.id.about_phone_number)).getText().toString());

		TextView links = (TextView) view(about, R.id.id_protocol_content);
		assertEquals("注册协议与隐私政策", links.getText().toString());
		// The two spans are taken in text order: the first must load the register agreement and
		// the second the privacy agreement, both titled 使用协议.
		ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
		String[] pages = {"/page/registerAgreement", "/page/privacyAgreement"};
		for (int i = 0; i < pages.length; i++) {
			spans[i].onClick(links);
			WebViewActivity web = nextScreen(WebViewActivity.class);
			assertEquals(server.url() + pages[i], shadowOf((WebView) view(web, R.id.web_view)).getLastLoadedUrl());
			assertEquals("使用协议", ((TextView) view(web, R.id.action_bar_title)).getText().toString());
		}

		// The aptitude text's first span must open the business aptitude page under its own title.
		TextView aptitude = (TextView) view(about, R.id.id_protocol_aptitude);
		((Spanned) aptitude.getText()).getSpans(0, aptitude.length(), ClickableSpan.class)[0].onClick(aptitude);
		WebViewActivity web = nextScreen(WebViewActivity.class);
		assertEquals(server.url() + "/page/businessAptitude", shadowOf((WebView) view(web, R.id.web_view)).getLastLoadedUrl());
		assertEquals("营业资质", ((TextView) view(web, R.id.action_bar_title)).getText().toString());
	}
}
