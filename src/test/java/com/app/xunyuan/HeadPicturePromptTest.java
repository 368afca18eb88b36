/*
 * Starts the card screen for a user without a head picture and taps like on the only card. It
 * waits for the fragment tagged insertPicture and picks a picture. It then checks that the current
 * user gets an image, the review toast shows, the upload has type 1 and the server profile holds
 * the image.
 */
package com.app.xunyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.app.YYApplication;
import com.app.ui.activity.XunYuanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** A like from a user without a head picture asks for one, which is uploaded and becomes the user's picture. */
public class HeadPicturePromptTest extends XunYuanTestBase {

	@Test
	public void likeWithoutHeadPictureAsksForOneAndUploadsIt() throws Exception {
		Account me = user(0, "阿强");
		user(1, "莉莉");

		XunYuanActivity screen = start(me);
		cards(screen, 1);
		view(screen, com.app.R.id.id_like).performClick();
		idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("insertPicture") != null);
		pickHeadPicture(screen);

		// The upload is answered off the main thread, so tasks run one at a time until the app's
		// user has an image.
		idleUntil(() -> YYApplication.getInstance().getCurrentUser().getImage() != null);
		assertEquals("头像审核中，请耐心等待!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.received("/photo/uploadImg").get(0).get("type").getAsInt());
		assertNotNull(me.profile.get("image"));
	}
}
