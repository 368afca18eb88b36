/*
 * Sets a fixed latitude and longitude in system properties and logs in. It checks that the first
 * location upload carries those coordinates within 1e-6 and that the server stored the latitude
 * for the user. The properties are cleared after the test.
 */
package com.app.home;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import server.Account;
import server.HomeApi;

/** On start the home screen takes a fix from the location stand-in and uploads it. */
public class LocationTest extends HomeTestBase {

	@After
	public void clearFix() {
		System.clearProperty("app.location.lat");
		System.clearProperty("app.location.lng");
	}

	@Test
	public void homeUploadsTheFix() {
		System.setProperty("app.location.lat", "31.2304");
		System.setProperty("app.location.lng", "121.4737");
		Account me = user(0, "阿强");

		login(me);
		// The upload comes after login returns, so the test polls for it.
		waitUntil(() -> !server.received("/location/uploadLocation").isEmpty());
		JsonObject sent = server.received("/location/uploadLocation").get(0).getAsJsonObject("locationInfo");
		assertEquals(31.2304, sent.get("latitude").getAsDouble(), 1e-6);
		assertEquals(121.4737, sent.get("longitude").getAsDouble(), 1e-6);
		assertEquals(31.2304, server.area(HomeApi.class).places.get(me.id).latitude, 1e-6);
	}
}
