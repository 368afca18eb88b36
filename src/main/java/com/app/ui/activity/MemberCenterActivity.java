/*
 * Builds the member-center screen from the current user and the cached config, then sends taps on
 * two rows to purchase web pages. onCreate attaches the floating icon and calls initData. initData
 * sets up the action bar first, so the back button works even when there is no current user; in
 * that case nothing else is filled in and no row listener is set. The shared onClick reads the pay
 * URL config again at tap time, and onResume reports the page to the floating-icon manager.
 */
package com.app.ui.activity;

import com.app.R;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.MemberCenterCfg;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.floaticon.FloatIconManager;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 会员中心
 */
public class MemberCenterActivity extends YYBaseActivity implements View.OnClickListener{

	private ActionBarFragment actionBarFragment;	
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_center_layout);
		FloatIconManager.attach(this);
		initData();
	}

	private void initData() {
		initActionBarView();
		
		user = YYApplication.getInstance().getCurrentUser();
		// Without a user the rows never get a click listener, so taps on them do nothing and the
		// texts keep their layout defaults.
		if(user == null) return;
		
		int bean = user.getBeanCurrencyCount();
		int videoDiamon = user.getVideoDiamondCount();
		
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		String monthlyValidTime = "";
		String beanMsg = "";
		
		// A missing config or member-center section leaves both texts as empty strings, which also
		// skips the service-validity line below.
		MemberCenterCfg memberCenterCfg = configInfo != null ? configInfo.getMemberCenterCfg() : null;
		if(memberCenterCfg != null) {
			monthlyValidTime = memberCenterCfg.getMonthlyValidTime();
			memberCenterCfg.getVipValidTime();
			memberCenterCfg.getMsgHelperValidTime();
			memberCenterCfg.getIsShowMsgHelper();
			memberCenterCfg.getIsShowWelfare();
			memberCenterCfg.getInsuranceMsg();
			beanMsg = memberCenterCfg.getBeanMsg();
		}
		
		int color = getResources().getColor(R.color.color_5dbe6d);
		
		//处理豆币标题
		String beanTitle = String.format(getResources().getString(R.string.str_member_center_bean_title), String.valueOf(bean + videoDiamon));
		TextView beanTitleTv = (TextView) findViewById(R.id.member_center_bean_title);
		// Colors from index 2 up to, but not including, the last character, so the first two
		// characters and the final one keep the default color. The title must be at least three
		// characters long or the span range is invalid.
		setTextSpannable(beanTitleTv, beanTitle, color, 2, beanTitle.length() - 1);
		
		//处理豆币功能
		RelativeLayout beanLayout = (RelativeLayout) findViewById(R.id.member_center_bean_layout);
		TextView beanExplainTv = (TextView) beanLayout.findViewById(R.id.member_center_bean_explain);
		// Gender 1 hides the explanation, though the next step still sets its text.
		if(user.getGender() == 1) {
			beanExplainTv.setVisibility(View.GONE);
		}
		beanExplainTv.setText(beanMsg);
		beanLayout.setOnClickListener(this);
		
		//处理服务说明
		{
			// Only a value that is non-null and not blank after trimming replaces the text;
			// otherwise the view keeps what the layout declares.
			if(monthlyValidTime != null && !"".equals(monthlyValidTime.trim())) {
				TextView writeLettersExplainTv = (TextView) findViewById(R.id.member_write_letters_explain);		
				// This prefix must match the one in setServiceExplainText, which colors everything
				// after it.
				setServiceExplainText(writeLettersExplainTv, "服务有效期：" + monthlyValidTime);
			}
		}
		
		//处理写信包月功能
		RelativeLayout writeLettersLayout = (RelativeLayout) findViewById(R.id.member_write_letters_layout);
		
		//性别为1时隐藏写信包月服务
		if(user.getGender() == 1) {
			// The hidden row still gets the click listener below, but a GONE view receives no
			// taps.
			writeLettersLayout.setVisibility(View.GONE);
		}
		
		writeLettersLayout.setOnClickListener(this);
	}

	/**
	 * 修改字体颜色
	 * @param textview
	 * @param content
	 * @param txtColor
	 * @param start
	 * @param end
	 */
	private void setTextSpannable(TextView textview, String content, int txtColor, int start, int end) {
		SpannableStringBuilder style = new SpannableStringBuilder(content);  
		// The range must satisfy 0 ≤ start ≤ end ≤ content length, or setSpan throws. With
		// SPAN_EXCLUSIVE_INCLUSIVE, text inserted at end would take the color and text inserted at
		// start would not.
		style.setSpan(new ForegroundColorSpan(txtColor),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置textview的文字颜色  
	        
		textview.setText(style);
	}

	private void initActionBarView() {
		// The layout must contain this fragment; a null result would fail on the next call.
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()  
                .findFragmentById(R.id.member_center_action_bar_fragment);
		actionBarFragment.setTitle(getResources().getString(R.string.str_member_center_lic));
		actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One listener serves both rows, told apart by view id; any other id is ignored.
		int id = v.getId();
		if(id == R.id.member_center_bean_layout) {
			UmsAgent.onEvent(mContext, "doubiRechargeClick");
			// Config is read again at tap time. If it or its pay section is missing, the tap only
			// logs the event.
			GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
			if(configInfo != null) {
				PayUrlCfg payUrlCfg = configInfo.getPayUrlCfg();
				if(payUrlCfg != null) {
					String actionUrl = payUrlCfg.getBuyBeanUrl();
					String title = "购买豆币";
					showWebViewActivity(actionUrl, title);
				}
			}
		} else if(id == R.id.member_write_letters_layout) {
			UmsAgent.onEvent(mContext, "writeLettersRechargeClick");
			GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
			if(configInfo != null) {
				PayUrlCfg payUrlCfg = configInfo.getPayUrlCfg();
				if(payUrlCfg != null) {
					String actionUrl = payUrlCfg.getBuyMonthlyUrl();
					String title = "写信包月";
					showWebViewActivity(actionUrl, title);
				}
			}
		}
	}
	
	private void setServiceExplainText(TextView textview, String content) {
		// The color starts right after the six-character prefix and runs to the end. For
		// "服务有效期：30天" (9 characters), indices 6 to 9 are colored.
		int start = "服务有效期：".length();
		int end = content.length();
		int color = getResources().getColor(R.color.color_f58773);
		setTextSpannable(textview, content, color, start, end);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells the floating-icon manager this screen is showing, under its page key.
		FloatIconManager.onPageResume(this, "p7t");
	}
}
