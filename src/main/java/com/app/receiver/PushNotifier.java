/*
 * Turns an incoming push message into stored message-box entries, unread-count and refresh events,
 * and a custom system notification. handlePushMsg sorts messages by type. Chat, notice and
 * message-box pushes are saved to the database first, and only the save callback updates counts
 * and raises a notification. Recall pushes skip storage and go straight to a notification when the
 * app is in the background. notifyWithAvatar picks an avatar URL, loads it, and hands the bitmap
 * or null to showNotification, which builds the view, the WelcomeActivity intent and the
 * notification id.
 */
package com.app.receiver;

import com.app.R;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.ui.activity.WelcomeActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wbtech.ums.UmsAgent;
import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;
import com.yy.util.text.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 推送消息通知
 * 
 */
public class PushNotifier {

	/**
	 * Synchronized on the class, so pushes arriving on different threads are dispatched one at a
	 * time. The database save and image load it starts still finish asynchronously afterwards.
	 */
	public synchronized static void handlePushMsg(final PushMsg pushMsg) {
		// In debug builds the whole message is logged and appended to a file as JSON. A
		// serialization error is only printed, so it never blocks handling.
		if (AppLogger.debugMode) {
			AppLogger.logJson("GTIntentService", pushMsg);
			try {
				Gson gson = new Gson();
				Type type = new TypeToken<Object>() {
				}.getType();
				String gsonStr = gson.toJson(pushMsg, type);
				gsonStr = "bindPushInfo绑定轮询消息："+gsonStr;
				FileUtil.writeToFile(gsonStr);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		final AppSettings appSettings = AppSettings.getInstance();
		final int type = pushMsg.getType();
		final String title = pushMsg.getTitle();
		final String text = pushMsg.getText();
		final UserBase user = pushMsg.getUserBase();
		// A message may carry a list of boxes or a single box. When the list is null or empty, the
		// single box is wrapped in a one-element list so saveMsgBoxList always gets a list.
		ArrayList<MsgBox> msgBoxs = pushMsg.getListMsgBox();
		if ((msgBoxs == null || msgBoxs.isEmpty()) && pushMsg.getMsgBox() != null) {
			msgBoxs = new ArrayList<MsgBox>();
			msgBoxs.add(pushMsg.getMsgBox());
		}

		switch (type) {
		case PushMsg.PUSH_MSG_TYPE_PIVATE_CHAT:
		case PushMsg.PUSH_MESSAGE_TYPE_NOTICE:
		case PushMsg.PUSH_TYPE_MSGBOX:
			// All three types require the single msgBox field, even when the list is present.
			// Otherwise the push is dropped without saving.
			if (pushMsg.getMsgBox() != null) {
				final DbManager dbManager = DbManager.getInstance();
				if (appSettings.isPushEnabled()) {
					dbManager.saveMsgBoxList(msgBoxs, new DbManager.SaveCallback() {
						@Override
						public void onSaveOk() {
							// The unread count is queried only after the save succeeds, so the
							// posted count includes the messages just stored.
							dbManager.getUnreadCount(new DbManager.Callback() {
								@Override
								public void callBack(Object object) {
									int msgCount = (Integer) object;
									updateMsgCount(msgCount);
								}

								public void updateMsgCount(int msgCount) {
									EventBus.getDefault().post(new UpdateMsgCountEvent(msgCount));
									ToastUtil.setUnreadCount(msgCount);
								}
							});

							// The push setting is checked again because the save finishes later
							// and the setting may have changed. A system notification appears only
							// when the app is in the background, but the refresh event is posted
							// either way.
							if (appSettings.isPushEnabled()) {
								if(!ToastUtil.isAppForeground()){
									notifyMsg(type, title, text, user);
								}

								EventBus.getDefault().post(new RefreshMsgBoxEvent());
							}
							// Chat and notice pushes are also recorded through DBHeadMenu; plain
							// message-box pushes are not.
							if(PushMsg.PUSH_TYPE_MSGBOX!=type){
								DBHeadMenu.Tool.save(pushMsg);
							}
						}
					});
				}
			}
			break;

		case PushMsg.PUSH_MESSAGE_TYPE_RECALL:
			// Recall pushes are ignored entirely while the app is in the foreground.
			if(!ToastUtil.isAppForeground()){
				int code = pushMsg.getCode();
				int msgType = pushMsg.getMsgType();
				String iconUrl = pushMsg.getIconUrl();
				UserBase userBase = pushMsg.getUserBase();
				String imageUrl = pushMsg.getUrl();
				String clickUrl = pushMsg.getRecallClickUrl();
				String loadUrl = pushMsg.getRecallLoadUrl();
				// Click and load URLs are stored only when non-empty, so a recall without them
				// leaves the earlier saved values in place.
				if (!StringUtils.isEmpty(clickUrl)) {
					AppSettings.getInstance().setRecallClickUrl(clickUrl);
				}
				if (!StringUtils.isEmpty(loadUrl)) {
					AppSettings.getInstance().setRecallLoadUrl(loadUrl);
				}
				notifyWithAvatar(PushMsg.PUSH_MESSAGE_TYPE_RECALL, title, text, userBase, code, msgType,iconUrl,imageUrl);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Used only for non-recall types, which pass no code, message type or URLs, so the avatar can
	 * come only from the sender's own image.
	 */
	private static void notifyMsg(final int type, final String title, final String text, final Object sender) {
		notifyWithAvatar(type, title, text, sender, 0, 0, null, null);
	}

	private static void notifyWithAvatar(final int type, final String title, final String text, final Object sender,
			final int code, final int msgType, final String iconUrl,final String url) {
		final AppSettings appSettings = AppSettings.getInstance();
		// This reads as (sender is not a UserBase and there is no icon URL) or push is disabled.
		// In either case no image is fetched, and showNotification later skips posting if push is
		// disabled.
		if (!(sender instanceof UserBase) && StringUtils.isEmpty(iconUrl) || !appSettings.isPushEnabled()) {
			showNotification(type, title, text, sender, null, code, msgType,iconUrl, url);
		} else {
			UserBase userBase = (UserBase) sender;
			// The sender's thumbnail URL wins; iconUrl is used only when the sender has no image
			// or an empty thumbnail.
			String urlUser = null;
			if (userBase != null) {
				Image userImage = userBase.getImage();
				if (userImage != null) {
					urlUser = userImage.getThumbnailUrl();
				}
			}
			if(StringUtils.isEmpty(urlUser)){
				urlUser = iconUrl;
			}
			final UserBase user = userBase;
			if (!StringUtils.isEmpty(urlUser)) {
				Context context = YYApplication.getInstance();
				int iconSize = 0;
				// The size comes from the notify_icon_width dimension. If that resource is missing
				// it falls back to 45dp in pixels, and the image is requested square at that size.
				try {
					iconSize = (int) context.getResources().getDimension(R.dimen.notify_icon_width);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					iconSize = ToastUtil.dp2px(45.0F);
				}
				// Both the success and error callbacks end in showNotification, so a failed avatar
				// download still produces a notification with a default icon.
				YYApplication.getInstance().getImageLoader().loadImage(urlUser, new ImageLoader.ImageListener() {

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						showNotification(type, title, text, user, response.getBitmap(), code, msgType,iconUrl, url);
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						showNotification(type, title, text, user, null, code, msgType,iconUrl, url);
					}
				}, iconSize, iconSize, true);
			} else {
				showNotification(type, title, text, user, null, code, msgType,iconUrl, url);
			}
		}
	}

	/**
	 * A catch-all wraps the whole body, so any failure while building or posting is printed and
	 * otherwise ignored.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void showNotification(final int type, final String title, final String text, final Object sender,
			final Bitmap bitmap, final int code, final int msgType,final String iconUrl, final String url) {
		try {
			int icon = R.drawable.ic_notify_icon;
			Notification notification = new Notification();
			Context context = YYApplication.getInstance();

			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.background_notification_remote_view);
			if (!StringUtils.isEmpty(title)) {
				contentView.setTextViewText(R.id.notifyTitle, Html.fromHtml(title));
			}
			contentView.setTextViewText(R.id.notifyContent, Html.fromHtml(text));
			// A UserBase with id "1" gets the launcher icon. Other users get the loaded bitmap, or
			// a default icon chosen by the stored gender (0 gives the female icon). Non-user
			// senders show the bitmap inside a frame, or the launcher drawable as background when
			// there is no bitmap.
			if (sender instanceof UserBase) {
				UserBase user = (UserBase) sender;
				if("1".equals(user.getId())){
					contentView.setImageViewResource(R.id.notifyIcon,R.drawable.ic_launcher);
				}else {
					if (bitmap != null) {
						contentView.setImageViewBitmap(R.id.notifyIcon, bitmap);
					} else {
						if (AppSettings.getInstance().getGender() == 0) {
							contentView.setImageViewResource(R.id.notifyIcon,R.drawable.female_user_default_icon);
						} else {
							contentView.setImageViewResource(R.id.notifyIcon,R.drawable.male_user_default_icon);
						}
					}
				}
			}else{
				if(bitmap!=null){
					contentView.setImageViewBitmap(R.id.notifyIcon,bitmap);
					contentView.setInt(R.id.notifyIconFrom,"setBackgroundResource",R.drawable.notification_frame);
				}else {
					contentView.setInt(R.id.notifyIconFrom,"setBackgroundResource",R.drawable.ic_launcher);
				}
			}

			Intent intent = new Intent(context, WelcomeActivity.class);
			/**
			 * Intent.FLAG_ACTIVITY_CLEAR_TOP
			 * 如果设置，这个Activity的上边的一个已经存在的相同的Activity具有相同的任务的实例不论什么be destroyed，
			 * 而不是让这个实例route to 到这个Intent。
			 * 如果这个Activity's启动模式声明为"multiple" (默认), and 你不定义这个flag Intent.FLAG_ACTIVITY_NEW_TASK在相同的activity,
			 * 这个activity的实例将创建它自己，从而这个退出可以返回同一个任务.
			 */
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// Recall notifications send their msgType instead of the recall type, so
			// WelcomeActivity receives the underlying message type.
			intent.putExtra("type", (type != PushMsg.PUSH_MESSAGE_TYPE_RECALL) ? type : msgType);
			switch (type) {

			case PushMsg.PUSH_MSG_TYPE_PIVATE_CHAT:
			case PushMsg.PUSH_TYPE_MSGBOX: {
				if (sender instanceof UserBase) {
					UserBase user = (UserBase) sender;
					if (user != null) {
						intent.putExtra("user", user);
					}
				}
				intent.putExtra("from", "pushMsgBox");
			}
				break;
			case PushMsg.PUSH_MESSAGE_TYPE_NOTICE: {
				if (sender instanceof UserBase) {
					UserBase user = (UserBase) sender;
					if (user != null) {
						intent.putExtra("user", user);
					}
				}
				intent.putExtra("from", "pushNotice");
			}
				break;

			case PushMsg.PUSH_MESSAGE_TYPE_RECALL:
				{
					// A recall with code 6 is routed as a web URL and carries url; every other
					// code is routed as a plain recall. The code is attached in both cases.
					if(code == 6){
						intent.putExtra("from", "pushWapUrl");
						intent.putExtra("url",url);
					}else{
						intent.putExtra("from", "pushRecall");
					}
					intent.putExtra("code", code);
				}

				break;

			default:
				break;
			}
			notification.icon = icon;
			notification.tickerText = Html.fromHtml(text);
			notification.when = System.currentTimeMillis();
			notification.contentView = contentView;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			ToastUtil.applyNotificationSettings(notification);

			// A private chat from a user with a numeric id gets its own id: type + 12301 + userId,
			// so user "40" gives type + 12341, one notification per chat partner. Other types, or
			// a non-numeric id that makes Integer.valueOf throw, keep the id equal to type, so a
			// later push replaces the earlier one.
			int notifyId = type;
			if (sender instanceof UserBase) {
				if (type == PushMsg.PUSH_MSG_TYPE_PIVATE_CHAT) {
					UserBase user = (UserBase) sender;
					try {
						String userId = user.getId();
						notifyId += 12301 + Integer.valueOf(userId);
					} catch (Exception ex) {
					}
				}
			}

			// The same id is the request code, so with FLAG_UPDATE_CURRENT a new push for that id
			// replaces the earlier intent's extras.
			PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The last check before posting; the recall analytics event is sent only when a recall
			// notification is actually posted.
			if (AppSettings.getInstance().isPushEnabled()) {
				nm.notify(notifyId, notification);
				if(type == PushMsg.PUSH_MESSAGE_TYPE_RECALL){
					UmsAgent.onEvent(context,"recall_notification");
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
