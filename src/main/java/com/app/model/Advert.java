/*
 * Models an advert supplied by the server; Tool decides how to show it and what tapping it does.
 * toAction maps the pair of id and type to an Action code. The execAdvert overloads switch on that
 * code to open a web page, start DownloadService, launch an activity, or first fetch a download
 * link. Each execution reports the click URL before acting. bindAdView picks adverts from a list
 * by autoOpen, loads the image sized from the view or from fallback values, and reports the load
 * URL as an impression.
 */
package com.app.model;

import com.app.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.config.AppConfig;
import com.app.api.RequestManager;
import com.app.service.DownloadService;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.DisdisturbHelperActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.wbtech.ums.UmsAgent;
import com.yy.util.AppLogger;
import com.yy.util.image.ImageDisplayHelper;
import com.yy.util.text.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class Advert implements Serializable {

	private static final long serialVersionUID = 7454621263994939883L;

	/**
	 * Codes returned by toAction. Codes 2, 3 and 6 through 10 have no case in either execAdvert
	 * switch, and 14 is handled only by the HomeActivity overload.
	 */
	public static interface Action {
		public static final int WEB = 0;
		public static final int DOWNLOAD = 1;
		public static final int MSG_HELPER = 2;
		public static final int AVOID_DISTURB = 3;
		public static final int COMPLETE_INFO = 4;
		// 根据id和type联合确定展现位置及资源展示类型

		public static final int SAY_HELLO_MSG_FILTER = 6;
		public static final int NOT_IMG_MSG_FILTER = 7;
		public static final int DIFFPROVINCES_MSG_FILTER = 8;
		public static final int NOT_CONFORM_AGE_MSG_FILTER = 9;
		public static final int NOT_VERIFY_IDENTITY_MSG_FILTER = 10;
		// 上传声音
		public static final int UPLOAD_VOICE = 11;
		public static final int INTERCEPT_VOICE = 12;
		public static final int SHOW_HELP = 14;
		public static final int RE_DOWNLOAD = 16;
		/**
		 * Returned for any pair of id and type that toAction does not recognise; it always reaches
		 * the default branch.
		 */
		public static final int NOT_SUPPORT = -1;
	}

	/**
	 * Used with type in toAction; for example, id 1 with type 4 gives RE_DOWNLOAD.
	 */
	private int id;
	private int type;
	private String url;

	private String imgUrl;
	/**
	 * In bindAdView, 0 marks an advert to display and 1 marks one to run at once; both loops
	 * ignore any other value.
	 */
	private int autoOpen;
	private String onLoadUrl;
	private String clickUrl;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Relative paths become absolute when read, with the application base URL in front; for
	 * example, "ad/b.png" becomes base + "/ad/b.png". The new value is stored back in the field.
	 */
	public String getImgUrl() {
		if (!StringUtils.isEmpty(imgUrl)
				&& !imgUrl.trim().toLowerCase().startsWith("http")) {
			try {
				imgUrl = YYApplication.getInstance().getBaseUrl() + "/"
						+ imgUrl;
			} catch (Exception e) {
				// Used when reading the application base URL throws, so the image still gets an
				// absolute path.
				imgUrl = AppConfig.baseUrl + "/" + imgUrl;
			}
		}
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getAutoOpen() {
		return autoOpen;
	}

	public void setAutoOpen(int autoOpen) {
		this.autoOpen = autoOpen;
	}

	public String getOnLoadUrl() {
		return onLoadUrl;
	}

	public void setOnLoadUrl(String onLoadUrl) {
		this.onLoadUrl = onLoadUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 负责广告的展示与执行
	 * 
	 */
	public static class Tool {

		/**
		 * Overload for any YYBaseActivity. If the advert or the activity is null, nothing happens.
		 * Otherwise the click is reported before the action, so it is counted even when the action
		 * is unsupported or fails later. The title for WEB comes from the app_new_name string.
		 */
		public static void execAdvert(final Advert advert, final YYBaseActivity activity) {
			if (advert != null && activity != null) {
				final String title = activity.getString(R.string.app_new_name);

				int action = toAction(advert);

				String clickUrl = advert.getClickUrl();
				if (!StringUtils.isEmpty(clickUrl)) {
					RequestManager.getInstance().reportClick(clickUrl);
				}

				AppLogger.verbose("action ==============  " + action);
				switch (action) {

				case Action.WEB:
					activity.showWebViewActivity(advert.getUrl(),
							"advertUrl", title);
					break;
				case Action.DOWNLOAD:
					String url = advert.getUrl();
					// An empty URL starts nothing; otherwise the URL is trimmed and passed to
					// DownloadService in the "url" extra.
					if (!StringUtils.isEmpty(url)) {
						Intent intent = new Intent(activity, DownloadService.class);
						intent.putExtra("url", url.trim());
						activity.startService(intent);
					}
					break;
				// Here the advert URL points at a JSON endpoint; the actual file link is read from
				// data.dstlink in the response.
				case Action.RE_DOWNLOAD:
					String _url = advert.getUrl();
					RequestManager.getInstance().requestJson(_url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									try {
										// Malformed JSON, or a missing "data" or "dstlink" key,
										// throws a JSONException that the catch below handles, so
										// nothing starts.
										JSONObject json = new JSONObject(
												response);
										JSONObject data = json.getJSONObject("data");
										if (data != null) {
											String dstlink = data.getString("dstlink");
											if (!StringUtils.isEmpty(dstlink)) {
												// If DownloadService is already running, the user
												// sees a toast instead, so repeated taps do not
												// start another download.
												if (ToastUtil
														.isServiceRunning(
																YYApplication
																		.getInstance(),
																DownloadService.class
																		.getName())) {
													ToastUtil.showToast
															("正在下载中，请勿重复点击");
												} else {
													Intent intent = new Intent(
															activity,
															DownloadService.class);
													intent.putExtra("url", dstlink.trim());
													activity.startService(intent);
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					break;
				// The current user from YYApplication goes in the "user" extra. This overload adds
				// FLAG_ACTIVITY_NEW_TASK; the HomeActivity overload does not.
				case Action.COMPLETE_INFO:
					Intent intent = new Intent(activity, CompleteInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("user",YYApplication.getInstance().getCurrentUser());
					activity.startActivity(intent);
					break;
				// Two UmsAgent events are logged before the recording screen opens with a "from"
				// extra.
				case Action.UPLOAD_VOICE:
					UmsAgent.onEvent(YYApplication.getInstance(),
							"adVoiceChoiceGo");
					UmsAgent.onEvent(YYApplication.getInstance(),
							"adVoiceClickCount");
					intent = new Intent(activity, TranscribeVoiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("from", "yuanFenActivityAD");
					activity.startActivity(intent);
					break;
				case Action.INTERCEPT_VOICE:
					launch(activity, TranscribeVoiceActivity.class);
					break;
				// Codes with no case here, including NOT_SUPPORT and SHOW_HELP, do nothing more
				// after the click report.
				default:
					break;
				}
			}
		}

		/**
		 * 
		 * @param advertList
		 * @param view
		 * @param defaultHeight
		 *            视图尚无尺寸时使用的图片高度
		 * @return 绑定到视图的广告
		 */
		public static Advert bindAdView(List<Advert> advertList, final View view, int defaultHeight, HomeActivity mActivity) {
			Advert advert = null;
			// Makes two separate passes. The first advert with autoOpen 0 is drawn into the view
			// and returned; the first with autoOpen 1 is run at once through the HomeActivity
			// overload. For example, with [A(1), B(0), C(0)], B is displayed and returned and A is
			// run. The result is null when no advert has autoOpen 0.
			if (advertList != null && advertList.size() > 0) {
				for (Advert advert2 : advertList) {
					if (advert2.getAutoOpen() == 0) {
						bindAdView(advert2, view, defaultHeight);
						advert = advert2;
						break;
					}
				}

				for (Advert advert2 : advertList) {
					if (advert2.getAutoOpen() == 1) {
						execAdvert(advert2, view, mActivity);
						break;
					}
				}
			}
			return advert;
		}

		/**
		 * A null view does nothing. A null advert, or an empty image URL, hides the view with
		 * GONE.
		 */
		public static void bindAdView(final Advert advert, final View view, int defaultHeight) {
			if (view != null) {
				if (advert != null) {
					String imgUrl = advert.getImgUrl();
					if (!StringUtils.isEmpty(imgUrl)) {
						int width = 0, height = 0;
						// 动态设置宽高
						width = view.getWidth();
						height = view.getHeight();
						// A view that has not been laid out reports zero size. If either side is
						// zero, both sides are replaced: height by defaultHeight and width by the
						// stored screen width.
						if (height == 0 || width == 0) {
							height = defaultHeight;
							width = AppSettings.getInstance().getScreenWidth();
						}

						// The impression is reported when the image load starts, not when it
						// succeeds.
						final String onLoadUrl = advert.getOnLoadUrl();
						if (!StringUtils.isEmpty(onLoadUrl)) {
							// 广告展示的记录
							RequestManager.getInstance().reportClick(onLoadUrl);
						}

						view.setVisibility(View.VISIBLE);

						// An ImageView gets the image directly; any other view gets it as a
						// background drawable once the bitmap arrives.
						if (view instanceof ImageView) {
							ImageView imgView = ImageDisplayHelper.toImageView(view);
							YYApplication.getInstance().getImageLoader().displayImage(imgUrl, imgView, width, height);
						} else {
							YYApplication.getInstance().getImageLoader().loadImage(imgUrl, new ImageLoader.ImageListener() {

								// Load errors are ignored, and the view stays visible with
								// whatever background it already had.
								@Override
								public void onErrorResponse(VolleyError error) {
								}

								@Override
								public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
									// Volley's ImageLoader can call onResponse at once with a null
									// bitmap while the request is still pending, which is why the
									// bitmap is checked before it is used.
									Bitmap bitmap = container.getBitmap();
									if (bitmap != null && view != null) {
										BitmapDrawable drawable = new BitmapDrawable(bitmap);
										drawable.setFilterBitmap(true);
										view.setBackgroundDrawable(drawable);
									}
								}
							}, width, height);
						}

					} else {
						view.setVisibility(View.GONE);
					}
				} else {
					view.setVisibility(View.GONE);
				}
			}

		}

		/**
		 * Does nothing when the activity is null; otherwise uses the app_new_name string as the
		 * title.
		 */
		public static void execAdvert(final Advert advert, View view, HomeActivity activity) {

			if (activity != null) {
				final String title = activity.getString(R.string.app_new_name);
				execAdvert(advert, activity, view, title);
			}
		}

		/**
		 * Follows the same steps as the YYBaseActivity overload, plus a SHOW_HELP case that
		 * depends on the HomeActivity's current tab.
		 */
		public static void execAdvert(final Advert advert, final HomeActivity activity, View view,
				final String title) {
			if (advert != null && activity != null) {

				int action = toAction(advert);

				String clickUrl = advert.getClickUrl();
				if (!StringUtils.isEmpty(clickUrl)) {
					RequestManager.getInstance().reportClick(clickUrl);
				}
				
				AppLogger.verbose("action ==============  " + action);
				switch (action) {

				case Action.WEB:
					activity.showWebViewActivity(advert.getUrl(),
							"advertUrl", title);
					break;
				case Action.DOWNLOAD:
					String url = advert.getUrl();
					if (!StringUtils.isEmpty(url)) {
						Intent intent = new Intent(activity, DownloadService.class);
						intent.putExtra("url", url.trim());
						activity.startService(intent);
					}
					break;
				case Action.RE_DOWNLOAD:
					String _url = advert.getUrl();
					RequestManager.getInstance().requestJson(_url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									try {
										JSONObject json = new JSONObject(
												response);
										JSONObject data = json.getJSONObject("data");
										if (data != null) {
											String dstlink = data.getString("dstlink");
											if (!StringUtils.isEmpty(dstlink)) {
												if (ToastUtil
														.isServiceRunning(
																YYApplication
																		.getInstance(),
																DownloadService.class
																		.getName())) {
													ToastUtil.showToast
															("正在下载中，请勿重复点击");
												} else {
													Intent intent = new Intent(
															activity,
															DownloadService.class);
													intent.putExtra("url", dstlink.trim());
													activity.startService(intent);
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					break;
				case Action.COMPLETE_INFO:
					Intent intent = new Intent(activity, CompleteInfoActivity.class);
					intent.putExtra("user",YYApplication.getInstance().getCurrentUser());
					activity.startActivity(intent);
					break;
				// The helper screen opens only while the message tab is current, with both
				// totalCount and result set to 0.
				case Action.SHOW_HELP:
					if (activity.getCurrentTabId() == HomeActivity.HOME_TAB_MESSAGE) {
						intent = new Intent(activity, DisdisturbHelperActivity.class);
						intent.putExtra("totalCount", 0);
						intent.putExtra("result", 0);
						if (activity.getCurrentTabId() == HomeActivity.HOME_TAB_MESSAGE) {
							activity.startActivity(intent);
						}
					}
					break;
				case Action.UPLOAD_VOICE:
					UmsAgent.onEvent(YYApplication.getInstance(),
							"adVoiceChoiceGo");
					UmsAgent.onEvent(YYApplication.getInstance(),
							"adVoiceClickCount");
					intent = new Intent(activity, TranscribeVoiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("from", "yuanFenActivityAD");
					activity.startActivity(intent);
					break;
				case Action.INTERCEPT_VOICE:
					launch(activity, TranscribeVoiceActivity.class);
					break;
				default:
					break;
				}
			}

		}

		/**
		 * FLAG_ACTIVITY_NEW_TASK is set so the activity can be started from a Context that is not
		 * an Activity.
		 */
		private static void launch(Context context, Class cls) {
			Intent intent = new Intent(context, cls);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		/**
		 * Ids 2, 3, 4, 7, 8 and 10 map to an action whatever the type. Ids 1 and 6 also need a
		 * matching type, or the result is NOT_SUPPORT. For example, id 6 with type 3 gives
		 * DIFFPROVINCES_MSG_FILTER, while id 1 with type 3 gives NOT_SUPPORT.
		 */
		private static int toAction(Advert advert) {
			int action = Action.NOT_SUPPORT;

			int id = advert.getId();
			int type = advert.getType();
			if (id == 1) {
				if (type == 1) {
					action = Action.WEB;
				} else if (type == 2) {
					action = Action.DOWNLOAD;
				} else if (type == 4) {
					action = Action.RE_DOWNLOAD;
				}
			} else if (id == 2) {
				action = Action.MSG_HELPER;
			} else if (id == 3) {
				action = Action.AVOID_DISTURB;
			} else if (id == 4) {
				action = Action.COMPLETE_INFO;
			} else if (id == 6) {
				if (type == 1) {
					action = Action.SAY_HELLO_MSG_FILTER;
				} else if (type == 2) {
					action = Action.NOT_IMG_MSG_FILTER;
				} else if (type == 3) {
					action = Action.DIFFPROVINCES_MSG_FILTER;
				} else if (type == 4) {
					action = Action.NOT_CONFORM_AGE_MSG_FILTER;
				} else if (type == 5) {
					action = Action.NOT_VERIFY_IDENTITY_MSG_FILTER;
				}
			} else if (id == 7) {
				action = Action.UPLOAD_VOICE;
			} else if (id == 8) {
				action = Action.INTERCEPT_VOICE;
			} else if (id == 10) {
				action = Action.SHOW_HELP;
			}
			return action;
		}
	}
}
