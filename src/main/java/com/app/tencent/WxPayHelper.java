package com.app.tencent;

import android.content.Context;

import com.app.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.util.AppLogger;

import org.json.JSONObject;

/**
 * 微信支付
 * <p>
 * One IWXAPI for the app. pay() hands the signed order that the server made (BuyingGiftsResponse
 * info, a JSON of WeChat's pay parameters) to WeChat; WeChat answers the app's
 * wxapi.WXPayEntryActivity, which reads the result through {@link #getApi()}.
 */
public class WxPayHelper {

	private static WxPayHelper instance;

	private final IWXAPI api;

	private WxPayHelper(Context context) {
		// the app id comes with each order (its "appid"), and is registered when paying
		api = WXAPIFactory.createWXAPI(context, null);
	}

	public static synchronized WxPayHelper getInstance(Context context) {
		if (instance == null) {
			instance = new WxPayHelper(context.getApplicationContext());
		}
		return instance;
	}

	public IWXAPI getApi() {
		return api;
	}

	/**
	 * 判断微信支付情况
	 *
	 * @return 0 when WeChat is installed and can pay; 1 not installed, 2 a version without pay (each
	 *         told to the user)
	 */
	public int checkSupport() {
		if (!api.isWXAppInstalled()) {
			ToastUtil.showToast("对不起，请您安装微信");
			return 1;
		}
		if (!api.isWXAppSupportAPI()) {
			ToastUtil.showToast("您的微信版本过低，不支持微信支付");
			return 2;
		}
		return 0;
	}

	/**
	 * 调起微信支付
	 *
	 * @param info the order's pay parameters (JSON: appid, partnerid, prepayid, noncestr, timestamp,
	 *             package, sign, extData)
	 */
	public void pay(String info) {
		try {
			JSONObject json = new JSONObject(info);
			PayReq req = new PayReq();
			req.appId = json.optString("appid");
			req.partnerId = json.optString("partnerid");
			req.prepayId = json.optString("prepayid");
			req.nonceStr = json.optString("noncestr");
			req.timeStamp = json.optString("timestamp");
			req.packageValue = json.optString("package");
			req.sign = json.optString("sign");
			req.extData = json.optString("extData");
			api.registerApp(req.appId);
			if (!api.sendReq(req)) {
				ToastUtil.showToast(getErrorMessage(BaseResp.ErrCode.ERR_SENT_FAILED));
			}
		} catch (Exception e) {
			AppLogger.error("WxPayHelper pay: " + e);
			ToastUtil.showToast(getErrorMessage(BaseResp.ErrCode.ERR_COMM));
		}
	}

	/**
	 * 支付结果的提示
	 *
	 * @param errCode BaseResp.errCode of WeChat's pay response
	 */
	public String getErrorMessage(int errCode) {
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK:
			return "支付成功";
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			return "支付已取消";
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			return "无法调起微信支付";
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			return "您的微信版本不支持支付";
		default:
			return "支付失败";
		}
	}
}
