/*
 * Receives payment results from the WeChat SDK and closes once it has handled one. The activity
 * shows the result layout and passes its launch intent, or any later intent, to the SDK API held
 * by WxPayHelper, which then calls onReq or onResp on this instance. For a pay response it shows a
 * toast with the helper's message for the error code, sends a PayAnalisisRequest with the
 * response's extData and error code, and finishes.
 */
package com.renmevo.yyhl.wxapi;

import com.app.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.api.RequestManager;
import com.app.model.request.PayAnalisisRequest;
import com.app.tencent.WxPayHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.util.AppLogger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.pay_result);
    	
        WxPayHelper.getInstance(this.getApplicationContext()).getApi().handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent() return the newest delivery instead of the one that first
		// launched the activity.
		setIntent(intent);
        WxPayHelper.getInstance(this.getApplicationContext()).getApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	    if(AppLogger.debugMode){
	        AppLogger.info("WXPayEntryActivity, onReq = "+req.toString());
	    }
	}

	@Override
	public void onResp(BaseResp resp) {
	    if(AppLogger.debugMode){
	        AppLogger.info("WXPayEntryActivity, onResp = "+ resp.errCode);
	    }
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Toast.makeText(getApplicationContext(), WxPayHelper.getInstance(this.getApplicationContext()).getErrorMessage(resp.errCode), Toast.LENGTH_SHORT).show();
			// The cast relies on the pay-type check above.
			PayResp r = (PayResp)resp;
			RequestManager.getInstance().sendRequest(new PayAnalisisRequest(1,r.extData,resp.errCode));
		}
		// Runs for every response type, not only payments, so the screen closes after any
		// callback.
		finish();
	}
}
