package com.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;

import com.app.R;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.widget.pickerView.NumberPickerView;
import com.app.widget.viewflow.BaseInfoWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** From 我的 → integrity → info, change nickname, birthday and residence and save; a refused or failed save says so and keeps the edits for another try. */
public class EditProfileTest extends ProfileTestBase {

	@Test
	public void editAndSaveMyProfile() {
		final Account me = user(0, "阿强");
		login(me);
		// 我的 → 账号等级, as the my-space tab starts it
		IntegrityAuthActivity integrity = open(IntegrityAuthActivity.class, new Intent().putExtra("from", "mySpace"));
		view(integrity, R.id.information_layout).performClick();
		CompleteInfoActivity edit = next(CompleteInfoActivity.class);
		BaseInfoWidget rows = (BaseInfoWidget) ((android.view.ViewGroup) view(edit, R.id.container)).getChildAt(0);

		rows.getItem(0).itemView.performClick();
		View nick = dialog(edit, "dialog");
		((EditText) nick.findViewById(R.id.change_info_edit)).setText("新名字");
		nick.findViewById(R.id.change_info_ok).performClick();

		rows.getItem(1).itemView.performClick();
		View birthday = dialog(edit, "dialog");
		((NumberPickerView) birthday.findViewById(R.id.birthday_year)).setValue(1995 - 1940);
		((NumberPickerView) birthday.findViewById(R.id.birthday_month)).setValue(4);
		((NumberPickerView) birthday.findViewById(R.id.birthday_day)).setValue(2);
		birthday.findViewById(R.id.birthday_ok).performClick();

		rows.getItem(4).itemView.performClick();
		View residence = dialog(edit, "dialog");
		((NumberPickerView) residence.findViewById(R.id.residence_province)).setValue(18);
		residence.findViewById(R.id.residence_ok).performClick();
		assertEquals("广东广州", rows.getItem(4).contentView.getText().toString());

		view(edit, R.id.item_save_button).performClick();
		waitUntil(() -> "资料度不足80%，请继续完善".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("新名字", me.nickName);
		assertEquals("1995-05-03", me.profile.get("birthday").getAsString());
		assertEquals("广州", me.profile.getAsJsonObject("area").get("cityName").getAsString());
		String shown = texts(edit.getWindow().getDecorView());
		assertTrue(shown, shown.contains("1995-05-03") && shown.contains("金牛座"));
		// nickname, birthday, age, sign and area: 5 of the 8 fields
		assertEquals(62, me.profile.get("infoLevel").getAsInt());

		// a nickname the server refuses: the message shows and the edit stays on the form
		rows.getItem(0).itemView.performClick();
		nick = dialog(edit, "dialog");
		((EditText) nick.findViewById(R.id.change_info_edit)).setText("一个太长太长太长的昵称啊啊");
		nick.findViewById(R.id.change_info_ok).performClick();
		view(edit, R.id.item_save_button).performClick();
		waitUntil(() -> "昵称需为1到12个字".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("新名字", me.nickName);
		assertEquals("一个太长太长太长的昵称啊啊", ((TextView) rows.getItem(0).contentView).getText().toString());
		// the refused edit is kept: saving again sends it again
		final int sent = server.received("/space/uploadMyInfo").size();
		view(edit, R.id.item_save_button).performClick();
		waitUntil(() -> server.received("/space/uploadMyInfo").size() > sent && view(edit, R.id.item_save_button).isEnabled());

		// a save that fails (the session has ended) says so, and the save button stays for another try
		server.endSession(server.session(com.app.YYApplication.getInstance().getSessionId()));
		view(edit, R.id.item_save_button).performClick();
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(view(edit, R.id.item_save_button).isEnabled());
	}
}
