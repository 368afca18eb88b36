package com.app.xunyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.R;
import com.app.ui.activity.OppositeSpaceActivity;
import com.app.ui.activity.XunYuanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;


import server.Account;

/** The other users' cards show after the searching view; a card opens the profile, whose like swipes the card. */
public class CardsTest extends XunYuanTestBase {

	@Test
	public void cardsShowAndTheProfileLikeSwipesTheCard() {
		Account me = userWithPicture(0, "阿强");
		Account lily = user(1, "莉莉");
		user(1, "小美");

		XunYuanActivity screen = start(me);
		RecyclerView rv = cards(screen, 2);
		assertEquals(View.GONE, view(screen, R.id.id_xun_yuan).getVisibility());
		assertTrue(view(screen, R.id.id_select).isShown());
		String shown = texts(rv);
		assertTrue(shown, shown.contains("莉莉") && shown.contains("小美"));

		// the top card (drawn last) is the first user the server sent
		View top = rv.getChildAt(rv.getChildCount() - 1);
		assertTrue(texts(top).contains("莉莉"));
		top.findViewById(R.id.id_card).performClick();
		OppositeSpaceActivity profile = next(OppositeSpaceActivity.class);
		assertEquals("XunYuanActivity", profile.getIntent().getStringExtra("from"));

		view(profile, R.id.id_like).performClick();
		idleUntil(() -> server.received("/zz/singleOutUser").size() == 1);
		JsonObject sent = server.received("/zz/singleOutUser").get(0);
		assertEquals(lily.id, sent.get("userId").getAsString());
		assertEquals(1, sent.get("isLike").getAsInt());
	}
}
