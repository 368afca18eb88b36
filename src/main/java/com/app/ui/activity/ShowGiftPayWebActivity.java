/*
 * A payment sheet for buying gifts that shows the gift count and price passed in the intent
 * extras. Three paths are offered: Alipay, Alipay without a password (chosen with a checkbox), and
 * WeChat. Each sends BuyingGiftsRequest with type 2, 3 or 1 respectively. The type in the reply
 * decides how its info string is used: it is passed to the WeChat helper, passed to native Alipay,
 * or opened as a URL. Every reply that reaches onSuccess closes the sheet with RESULT_OK, and
 * checkClick ignores a second reply that arrives within 500 ms.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.msp.NativeAliPay;
import com.app.R;
import com.app.api.RequestManager;
import com.app.model.request.BuyingGiftsRequest;
import com.app.model.response.BuyingGiftsResponse;
import com.app.tencent.WxPayHelper;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.wbtech.ums.UmsAgent;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

import java.util.List;

public class ShowGiftPayWebActivity extends YYBaseActivity implements ResponseCallback{
	/**
	 * Mirrors the no-password checkbox; the local int of the same name in onCreate hides it there,
	 * so the listeners reach it through ShowGiftPayWebActivity.this.
	 */
	private boolean isCheckedNoPwd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_gift_pay_web_layout);
		
		int buyGiftCount = getIntent().getIntExtra("buyGiftCount",0);
		int buyGiftPrice = getIntent().getIntExtra("buyGiftPrice",0);
		// Missing extras default to 0, which hides the WeChat button and leaves the no-password
		// box unchecked.
		final int isShowWxPay = getIntent().getIntExtra("isShowWxPay",0);
		int isDefaultNoPwd = getIntent().getIntExtra("isDefaultNoPwd",0);
		final int isCheckedNoPwd = getIntent().getIntExtra("isCheckedNoPwd",0);
		
		(((TextView)findViewById(R.id.tv_gift_count))).setText(buyGiftCount + "朵");
		(((TextView)findViewById(R.id.tv_gift_price))).setText("￥" + buyGiftPrice);
		String remainder = getString(R.string.str_remainder_gift);
		(((TextView)findViewById(R.id.tv_remainder))).setText(Html.fromHtml(remainder));
		(((ImageView)findViewById(R.id.iv_close))).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		(((TextView)findViewById(R.id.btn_alipay))).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ShowGiftPayWebActivity.this.isCheckedNoPwd){
					// This isCheckedNoPwd is the intent extra, not the field; when it is 1 the
					// Alipay install check is skipped and type 3 is requested regardless.
					if (isCheckedNoPwd != 1 && !hasAlipay()){
						ToastUtil.showToast("对不起，请您安装支付宝");
						return;
					}
					RequestManager.getInstance().sendRequest(new BuyingGiftsRequest(3), BuyingGiftsResponse.class, ShowGiftPayWebActivity.this);
				}else{
					RequestManager.getInstance().sendRequest(new BuyingGiftsRequest(2), BuyingGiftsResponse.class, ShowGiftPayWebActivity.this);
				}
				
			}
		});
		final TextView btnWX = ((TextView)findViewById(R.id.btn_wx_pay));
		btnWX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (hasWxPay()){
					//微信
					RequestManager.getInstance().sendRequest(new BuyingGiftsRequest(1), BuyingGiftsResponse.class, ShowGiftPayWebActivity.this);
				}else{
					ToastUtil.showToast("对不起，请您安装微信");
				}
			}
		});
		
		// 微信支付按钮
		if (isShowWxPay == 1){
			btnWX.setVisibility(View.VISIBLE);
		}else{
			btnWX.setVisibility(View.GONE);
		}
		//支付宝免密支付
		CheckBox box = (CheckBox) findViewById(R.id.btn_alipay_no_pwd);
		// Checking the box hides WeChat; unchecking shows it again only if the extra allowed
		// WeChat.
		box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				ShowGiftPayWebActivity.this.isCheckedNoPwd = arg1;
				if (arg1){
					btnWX.setVisibility(View.GONE);
				} else if(isShowWxPay == 1){
					btnWX.setVisibility(View.VISIBLE);
				} else{
					btnWX.setVisibility(View.GONE);
				}
			}
		});
		// Done after the listener is attached, so setChecked(true) fires it and syncs the field
		// and WeChat button; setChecked(false) on an unchecked box fires nothing.
		if(isDefaultNoPwd == 1){
			box.setChecked(true);
		} else{
			box.setChecked(false);
		}
    }
	@Override
	public void onBackPressed() {
		// Every exit reports RESULT_OK, including the close icon and the close after a server
		// reply.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在获取订单...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if (object instanceof BuyingGiftsResponse){
			BuyingGiftsResponse response = (BuyingGiftsResponse)object;
			if (response.getIsSucceed() == 1){
				String info = response.getInfo();
				if (!StringUtils.isEmpty(info)){
					// The reply's type, not the button pressed, picks the payment path.
					switch (response.getType()) {
					case 1:
						// 微信支付
						if(!checkClick()){
							break;
						}
						WxPayHelper wxHelper = WxPayHelper.getInstance(mContext);
						// 判断微信支持情况
						if(wxHelper.checkSupport() != 0){
							break;
						}
						wxHelper.pay(info);
						break;
					case 2:
						// 支付宝一键支付
						if(!checkClick()){
							break;
						}
						NativeAliPay.getInstance(this).pay2(info);
						break;
					case 3:
						if(!checkClick()){
							break;
						}
						alipayCollection(info);
						break;
					default:
						break;
					}
				} else{
					ToastUtil.showToast("info is null");
				}
			} else{
				ToastUtil.showToast(response.getMsg());
			}
		}
		// Reached for every reply, including refusals and empty info, so the sheet always closes
		// after a response.
		dismissLoadingDialog();
		onBackPressed();
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode,String errorString) {
		// A network failure leaves the sheet open so the user can choose again.
		ToastUtil.showToast(errorString);
		dismissLoadingDialog();
	}
	
	/**
	 * 判断是否有微信
	 * 有则返回true
	 * 没有则返回false
	 * 
	 * @return
	 */
	private boolean hasWxPay() {
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws when the package is not installed; the catch turns that into
			// null, which is then logged and reported as false.
			packageInfo = getPackageManager().getPackageInfo("com.tencent.mm",0);
		} catch (Exception e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			UmsAgent.onEvent(mContext, "not_install_wxpay");
			return false;
		}
		return true;
	}
	
	
	/**
	 * 支付宝收款
	 */
	private void alipayCollection(String urlPath){
		// An empty URL shows a failure toast; errors from starting the intent, such as having no
		// app to handle it, are caught and printed.
		if (!TextUtils.isEmpty(urlPath)) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlPath));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showToast("支付宝免密支付失败");
		}
	}
	
	/**
	 * 判断本地是否安装了支付宝
	 * 有则返回true
	 * 否则返回false
	 * @return
	 */
	private boolean hasAlipay(){
		// Scans every installed package and compares names case-insensitively, returning at the
		// first match.
		List<PackageInfo> pinfo = mContext.getPackageManager().getInstalledPackages(0);  
	    for (int i = 0; i < pinfo.size(); i++) {  
	        if(pinfo.get(i).packageName.equalsIgnoreCase("com.eg.android.AlipayGphone"))  
	        {
	        	return true;
	        }
	    }
	    UmsAgent.onEvent(mContext, "not_install_alipay");
	    return false;
	}
	
	/**
	 * Debounce flag: the first checkClick returns true and sets it; later calls return false until
	 * a main-thread post clears it 500 ms later, e.g. calls at 0, 200 and 600 ms return true,
	 * false, true.
	 */
	private boolean isClicked = false;
	private boolean checkClick() {
		boolean isClicked = this.isClicked;
		this.isClicked = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowGiftPayWebActivity.this.isClicked = false;
			}
		}, 500);
		return !isClicked ;
	}
}
