/*
 * Shows a self-introduction sentence built from the cached MatchmakerCfg and lets the user open an
 * edit screen. initIntroduction copies the cfg fields into string fields, putting bracketed
 * placeholders in place of missing values. formatIntroduction then joins those fields into one
 * sentence and colors each value. Both run in onCreate and again when the edit screen returns
 * RESULT_OK, and initIntroduction must run first because formatIntroduction reads only the fields.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.MatchmakerCfg;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.text.StringUtils;

public class SettingLoverWomanIntroductionActivity extends YYBaseActivity {
	
	/**
	 * Holds the sentence so onActivityResult can replace its text after an edit.
	 */
	private TextView settingLoverWomanIntroductionTv;
	/**
	 * Sentence parts set by initIntroduction; five have placeholders, while workUnit and
	 * occupation can stay null or empty.
	 */
	private String character;
	private String quality;
	private String nowHome;
	private String oldHome;
	private String name;
	private String workUnit;
	private String occupation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_lover_woman_introduction_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitle(R.string.setting_lover_woman_friends_statement);
		settingLoverWomanIntroductionTv = (TextView) findViewById(R.id.setting_lover_woman_introduction_tv);
		Button settingLoverWomanIntroductionConfirm = (Button) findViewById(R.id.setting_lover_woman_introduction_confirm);
		settingLoverWomanIntroductionConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "modificationRedNServiceConditionBtnClick");
				Intent intent = new Intent(getApplicationContext(), SettingLoverWomanModifyActivity.class);
				// Request code 0 is not checked on return; onActivityResult looks only at the
				// result code.
				startActivityForResult(intent, 0);
			}
		});
		
		initIntroduction(YYApplication.getInstance().getConfigInfo() == null ? null : YYApplication.getInstance().getConfigInfo().getMatchmakerCfg());
		settingLoverWomanIntroductionTv.setText(formatIntroduction());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case Activity.RESULT_OK:
				// Re-reads the config, which the edit screen may have changed, and rebuilds the
				// sentence.
				initIntroduction(YYApplication.getInstance().getConfigInfo() == null ? null : YYApplication.getInstance().getConfigInfo().getMatchmakerCfg());
				settingLoverWomanIntroductionTv.setText(formatIntroduction());
				break;
		}
	}

	/**
	 * @Description 初始化介绍文案
	 * @param matchmakerCfg
	 * void
	 */
	private void initIntroduction(MatchmakerCfg matchmakerCfg) {
		if (matchmakerCfg != null) {
			character = StringUtils.isEmpty(matchmakerCfg.getCharacter()) ? "[性格]" : matchmakerCfg.getCharacter();
			quality = StringUtils.isEmpty(matchmakerCfg.getQuality()) ? "[异性类型]" : matchmakerCfg.getQuality();
			// Work and unit get no placeholder; when empty they are simply left out of the
			// sentence.
			occupation = matchmakerCfg.getWork();
			nowHome = StringUtils.isEmpty(matchmakerCfg.getArea()) ? "[居住地]" : matchmakerCfg.getArea();
			oldHome = StringUtils.isEmpty(matchmakerCfg.getNativePlace()) ? "[籍贯]" : matchmakerCfg.getNativePlace();
			name = StringUtils.isEmpty(matchmakerCfg.getName()) ? "[姓氏]" : matchmakerCfg.getName();
			workUnit = matchmakerCfg.getUnit();
		} else {
			// In this branch workUnit and occupation keep whatever values they already had, which
			// is null on the first call.
			character = "[性格]";// 性格
			quality = "[异性类型]";// 异性类型
			nowHome = "[居住地]";// 居住地
			oldHome = "[籍贯]";// 籍贯
			name = "[姓氏]";// 姓氏
		}
	}
	
	private SpannableStringBuilder formatIntroduction() {
		StringBuffer buff = new StringBuffer();
		// The order is fixed: personality, partner type, surname, hometown, residence, then the
		// optional unit and occupation, and a final period.
		buff.append("我是一个").append(character).append(",");
		buff.append("我希望未来的伴侣").append(quality).append(",");
		buff.append("我姓").append(name).append(",");
		buff.append("老家在").append(oldHome).append(",");
		buff.append("目前居住在").append(nowHome);
		if (!StringUtils.isEmpty(workUnit)) {
			// The unit clause adds its own leading comma; the occupation is joined straight after
			// it with no separator.
			buff.append(",").append("在").append(workUnit);
		}
		if (!StringUtils.isEmpty(occupation)) {
			buff.append("做").append(occupation);
		}
		buff.append(".");
		SpannableStringBuilder ssb = new SpannableStringBuilder(buff.toString());
		int color = getResources().getColor(R.color.color_f25e3d);
		// Each span is placed by searching the finished text for the value, so the first match is
		// colored; a value that also occurs earlier in the sentence colors that earlier spot
		// instead.
		if (!StringUtils.isEmpty(character)) {
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().indexOf(character), buff.toString().indexOf(character) + character.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (!StringUtils.isEmpty(quality)) {
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().indexOf(quality), buff.toString().indexOf(quality) + quality.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (!StringUtils.isEmpty(name)) {
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().indexOf(name), buff.toString().indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (!StringUtils.isEmpty(oldHome)) {
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().indexOf(oldHome), buff.toString().indexOf(oldHome) + oldHome.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (!StringUtils.isEmpty(nowHome)) {
			// lastIndexOf searches from the end because the residence is the last of the fixed
			// parts; if hometown and residence are the same city, this still colors the second
			// occurrence rather than coloring the hometown twice.
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().lastIndexOf(nowHome), buff.toString().lastIndexOf(nowHome) + nowHome.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (!StringUtils.isEmpty(workUnit)) {
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().indexOf(workUnit), buff.toString().indexOf(workUnit) + workUnit.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (!StringUtils.isEmpty(occupation)) {
			ssb.setSpan(new ForegroundColorSpan(color), buff.toString().indexOf(occupation), buff.toString().indexOf(occupation) + occupation.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return ssb;
	}
}
