/*
 * Checks the two keep-alive services. Both must be among the services the application started at
 * launch, destroying DfService must lead to both being started again, and ScreenListenerServer
 * must register one time-changed receiver on create and remove it on destroy. Service starts are
 * read from Robolectric's queue on the application, which startedServices drains.
 */
package com.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.AppTest;
import com.app.YYApplication;
import com.app.service.DfService;
import com.app.service.ScreenListenerServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** The keep-alive services start with the app, and the one that goes down asks for both again. */
public class KeepAliveTest extends AppTest {

	/**
	 * Drains the started-service queue, so each call sees only the starts since the previous call;
	 * that is why the list read after destroy holds only the restarts.
	 */
	private static List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		Intent intent;
		while ((intent = shadowOf(YYApplication.getInstance()).getNextStartedService()) != null) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void servicesStartAndRestartEachOther() {
		List<String> atStart = startedServices();
		assertTrue(atStart.toString(), atStart.contains(DfService.class.getName()));
		assertTrue(atStart.toString(), atStart.contains(ScreenListenerServer.class.getName()));

		// the system kills DfService: its restart broadcast reaches DfReceiver, which starts both again
		Robolectric.buildService(DfService.class).create().destroy();
		waitUntil(() -> true);
		List<String> restarted = startedServices();
		assertTrue(restarted.toString(), restarted.contains(DfService.class.getName()));
		assertTrue(restarted.toString(), restarted.contains(ScreenListenerServer.class.getName()));
	}

	@Test
	public void screenServiceDropsItsTimeReceiverWhenDestroyed() {
		Intent timeChanged = new Intent(Intent.ACTION_TIME_CHANGED);
		ServiceController<ScreenListenerServer> service = Robolectric.buildService(ScreenListenerServer.class).create();
		// Exactly one receiver for ACTION_TIME_CHANGED after create, and none after destroy.
		assertEquals(1, shadowOf(YYApplication.getInstance()).getReceiversForIntent(timeChanged).size());
		service.destroy();
		assertTrue(shadowOf(YYApplication.getInstance()).getReceiversForIntent(timeChanged).isEmpty());
	}
}
