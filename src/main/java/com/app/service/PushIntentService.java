/*
 * Receives push SDK callbacks and turns them into app actions. onReceiveClientId and
 * onReceiveMessageData both hand their data to dispatchMessage. A client id is uploaded to the
 * server. A payload is parsed from JSON into a PushMsgEvent and dropped unless it belongs to the
 * logged-in user. It is then routed by type to a video or voice invite, a delayed message-box
 * popup, a recall notification, an audio invitation screen, or a video-state broadcast plus
 * EventBus post. getPluginActivityCount and isNotInChatScreen gate most popups so they do not
 * interrupt an open video plugin, payment page or invitation screen, and UI work is posted to the
 * main looper.
 */
package com.app.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.event.PushMsgEvent;
import com.app.event.PushUser;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.model.request.GeTuiCallBackRequest;
import com.app.model.request.GetMsgBoxByIdRequest;
import com.app.model.request.PushCallBackRequest;
import com.app.model.request.UploadGeTuiIdRequest;
import com.app.model.response.GetMsgBoxByIdResponse;
import com.app.api.RequestManager;
import com.app.receiver.AlarmReceiver;
import com.app.receiver.VideoReceiver;
import com.app.ui.activity.AudioInvitationActivity;
import com.app.ui.activity.ShowGiftPayWebActivity;
import com.app.ui.activity.SmallVideoPalPayActivity;
import com.app.ui.activity.VideoPalPayActivity;
import com.app.ui.activity.WebViewActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.qihoo360.replugin.RePlugin;
import com.sp.session.SessionPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PushIntentService extends GTIntentService {
	
	/**
	 * Both fields are final and initialized with constants, so they are compile-time constants and
	 * can be used as case labels in dispatchMessage, where they tell a client id apart from a
	 * message payload.
	 */
	private final int clientIdWhat = 0;
	private final int payloadWhat = 1;
	
	public PushIntentService(){
	}
	
	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// 透传消息的处理
		
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();
		
		// 主动向个推服务器发送回执
		boolean isCallBack = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		
		// The feedback receipt above is sent for every transmitted message, even one with a null
		// payload; its result is only logged.
		if(AppLogger.debugMode){
			AppLogger.debugTag("GTIntentService", "call sendFeedbackMessage = " + (isCallBack ? "success" : "failed"));
			AppLogger.debugTag("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);
		}
		
		// A null payload is only logged: no server callback is sent and nothing is dispatched.
		if (payload == null) {
			if(AppLogger.debugMode)
				AppLogger.errorTag("GTIntentService", "receiver payload = null");
		} else {
			
			// 推送反馈
			RequestManager.getInstance().sendRequest(new GeTuiCallBackRequest(appid, taskid, messageid, pkg, cid), null);
			
			// The bytes are decoded with the platform default charset, which is UTF-8 on Android,
			// before dispatchMessage parses them as JSON.
			String payloadData = new String(payload);
			
			if(AppLogger.debugMode)
				AppLogger.debugTag("GTIntentService", "receiver payload = " + payloadData);
			
			dispatchMessage(payloadData, payloadWhat);
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		if(AppLogger.debugMode)
			AppLogger.errorTag("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
		
		// The new client id goes through dispatchMessage, which uploads it to the server without a
		// response callback.
		dispatchMessage(clientid, clientIdWhat);
	}
	
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		if(AppLogger.debugMode)
		AppLogger.errorTag("GTIntentService", "onReceiveOnlineState -> " + "online = " + online);
	}

	/**
	 * 透传消息SDK回调返回结果
	 */
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		if(AppLogger.debugMode){
			AppLogger.errorTag("GTIntentService", "onReceiveCommandResult -> " + "cmdMessage = " + cmdMessage.getAppid());
		}
		
		// The action code decides which command subclass arrived. Only the two handled codes are
		// cast, and any other action is ignored.
		int action = cmdMessage.getAction();
		
		if (action == 10009) {
			handleSetTagResult((SetTagCmdMessage) cmdMessage);
		} else if (action == 10006) {
			handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
		
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
		
	}
	
	/**
	 * set_tag 执行后，结果返回
	 * 
	 * @param setTagCmdMessage
	 */
	private void handleSetTagResult(SetTagCmdMessage setTagCmdMessage) {
		String sn = setTagCmdMessage.getSn();
		String code = setTagCmdMessage.getCode();

		// Maps the SDK result code to a readable text for the debug log only. Nothing else uses
		// the text, and any code not listed keeps this default unknown-error text.
		String text = "设置标签失败, 未知异常";
		
		switch (Integer.valueOf(code)) {
		case 0:
			text = "设置标签成功";
			break;

		case 20001:
			text = "设置标签失败, tag数量过大, 最大不能超过200个";
			break;

		case 20002:
			text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
			break;

		case 20003:
			text = "设置标签失败, 标签重复";
			break;

		case 20004:
			text = "设置标签失败, 服务未初始化成功";
			break;

		case 20005:
			text = "设置标签失败, 未知异常";
			break;

		case 20006:
			text = "设置标签失败, tag 为空";
			break;

		case 20008:
			text = "还未登陆成功";
			break;

		case 20009:
			text = "该应用已经在黑名单中,请联系售后支持!";
			break;

		case 20010:
			text = "已存 tag 超过限制";
			break;

		default:
			break;
		}
		if(AppLogger.debugMode)
			AppLogger.debugTag("GTIntentService", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
		
	}

	/**
	 * 发送透传消息反馈执行结果
	 * 
	 * @param feedbackCmdMessage
	 */
	private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
		// Only logs the fields of the feedback command result and has no other effect.
		String appid = feedbackCmdMessage.getAppid();
		String taskid = feedbackCmdMessage.getTaskId();
		String actionid = feedbackCmdMessage.getActionId();
		String result = feedbackCmdMessage.getResult();
		long timestamp = feedbackCmdMessage.getTimeStamp();
		String cid = feedbackCmdMessage.getClientId();
		if(AppLogger.debugMode)
			AppLogger.debugTag("GTIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
					+ "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}
	
	/**
	 * 消息转发传送
	 * @param data
	 * @param what
	 */
	private void dispatchMessage(String data, int what){
		
		// The message carries the data and its kind only into the closing debug log of this
		// method.
		Message message = Message.obtain();
		message.obj = data;
		message.what = what;
		
		switch(what){
			case clientIdWhat:
			{
				// Client-id branch: the id is uploaded with no callback, so a failed upload is not
				// retried here.
				UploadGeTuiIdRequest uploadRequest = new UploadGeTuiIdRequest(data);
				
				RequestManager.getInstance().sendRequest(uploadRequest, null, null);
					
				break;
			}
			case payloadWhat:
				Gson gson = new Gson();
			   
			   // Empty data skips parsing entirely. Only a JsonSyntaxException from parsing is
			   // caught below, after which the method falls through to its closing log.
			   if (!StringUtils.isEmpty(data)) {
					try {
						// Gson returns null for whitespace-only input, which the null check below
						// then ignores.
						final PushMsgEvent pushMsg=gson.fromJson(data, PushMsgEvent.class);
						if(pushMsg!=null){//如果pushMsg不为空，则进行下面的操作
							if(AppLogger.debugMode){
								AppLogger.errorTag("GTIntentService", "pushMsg.getType() "+pushMsg.getType()+",OwnedUid "+pushMsg.getOwnedId());
							}
							// Ownership check: the payload's owned id must equal the logged-in
							// user id, otherwise the message is dropped. For example, with current
							// user "100" and ownedId "200" the method returns here and skips its
							// closing log.
							if(!AppSettings.getInstance().getUserId().equals(pushMsg.getOwnedId())){//如果收到的推送消息不是属于当前登陆用户的推送，则舍去
								if(AppLogger.debugMode)
									AppLogger.errorTag("GTIntentService", "PushIntentService收到的OwnedUid="+pushMsg.getOwnedId()+",不是属于当前登录用户currentUid="+AppSettings.getInstance().getUserId());
								return;
							}
	            			// Types 1 and 12 are invites. Type 1 takes the video start method and
	            			// type 12 the voice one, and type 12 also sets the voice flag on the
	            			// background notification.
	            			if (pushMsg.getType() == 1||pushMsg.getType() == 12) {//推送视频邀请

	            				final PushUser pushUser = pushMsg.getPushUser();
	            				// The invite's video id is stored in session preferences only when
	            				// no plugin activity is open, so an ongoing plugin session keeps
	            				// the id it already stored.
	            				if(getPluginActivityCount()==0){
	            					int videoId = pushMsg.getVideoId();
	            					SessionPreferences.getInstance().putInt("videoId", videoId);
	            					if(AppLogger.debugMode)
	            						AppLogger.errorTag("GTIntentService", "pushUser "+pushUser+"isRunningForeground "+ToastUtil.isAppForeground()+", videoId "+videoId);
	            				}
	            				if (pushUser != null) {
	            					// In the foreground the invite screen opens directly, but only
	            					// if the video plugin is installed, no plugin activity is open
	            					// and the top screen is not a chat, payment or invitation
	            					// page. In the background the invite becomes a notification
	            					// instead.
	            					if (ToastUtil.isAppForeground()) {
	            						if(ToastUtil.isPluginInstalled(YYApplication.getInstance(), "com.huizheng.lasq.video")){
	            							if(getPluginActivityCount()==0&&isNotInChatScreen()){
	            								// Both msg-box invite flags are cleared because this
	            								// invite comes straight from a push. showPushWindow
	            								// sets one of them to true when it starts an invite
	            								// from a message box.
	            								AppSettings.getInstance().putBoolean("videoInviteMsgBox", false);
	            								AppSettings.getInstance().putBoolean("voiceInviteMsgBox", false);
		            							UmsAgent.onEvent(YYApplication.getInstance(), "receiverInvite");

		            							if (pushMsg.getType() ==1) {
		            								YYApplication.getInstance()
		            								.startVideoInvite(pushMsg.getChannel(), pushMsg.getUserId(), pushUser.getNickName(),
		            										pushUser.getImageUrl(), AppSettings.getInstance().getGender(),
		            										-1, false,0, 1, pushMsg.getNoPwdState(), pushMsg.getContinueBuyUrl(),null);
		            							}else{//语音聊天请求处理
		            								YYApplication.getInstance()
		            								.startVoiceInvite(pushMsg.getChannel(), pushMsg.getUserId(), pushUser.getNickName(),
		            										pushUser.getImageUrl(), AppSettings.getInstance().getGender(),
		            										-1, 1, pushMsg.getNoPwdState(), pushMsg.getContinueBuyUrl(),null);
		            							}
	            							}else{
	            								AppLogger.debug("收到视频邀请，正在聊天中，不在进行提示");
	            							}
	            						}else{
			            					ToastUtil.showToast("请先安装插件！！！");
					            		}
			            			}else {  	
		            					// Background path: builds a video-invite notification. The
		            					// sender's gender is set opposite to the current user's:
		            					// current gender 1 gives 0, and any other value gives 1.
		            					// The sender's user id is stored as the owned id.
		            					final PushMsg msg = new PushMsg();
		            					msg.setType(PushMsg.PUSH_TYPE_VIDEO_INVITE);
		            					msg.setTitle(pushMsg.getTitle());
		            					msg.setText(pushMsg.getText());
		            					UserBase u = new UserBase();
		            					u.setId(pushUser.getId());
		            					u.setNickName(pushUser.getNickName());
		            					u.setGender(AppSettings.getInstance().getGender() == 1 ? 0 : 1);
		            					Image i = new Image();
		            					i.setImageUrl(pushUser.getImageUrl());
		            					i.setThumbnailUrl(pushUser.getImageUrl());
		            					u.setImage(i);
		            					msg.setUserBase(u);
		            					msg.setChannel(pushMsg.getChannel());
		            					msg.setOwnedId(pushMsg.getUserId());
		            					msg.setNoPwdState(pushMsg.getNoPwdState());
		            					msg.setVoiceChat((pushMsg.getType() ==12));
		            					msg.setContinueBuyUrl(pushMsg.getContinueBuyUrl());
		            					// The notification is shown from the main looper so it
		            					// runs on the main thread, whichever thread delivered the
		            					// push.
		            					new Handler(Looper.getMainLooper()).post(new Runnable() {

		            						@Override
		            						public void run() {
		            							AlarmReceiver.showPushMsg(msg);
		            						}
		            					});
		            				}
	            				}		            			
	            			} else if (pushMsg.getType() == 7|| pushMsg.getType() == 11||pushMsg.getType() == 13) {//收到自动推送消息
	            				
	            				// Types 7, 11 and 13 are message-box pushes. Nothing happens
	            				// without a push user, because its id is needed to fetch the box.
	            				final PushUser pushUser = pushMsg.getPushUser();		            				
	            				
	            				if (pushUser != null) {
	            					// 5s后获取消息盒子详情，再弹窗
	            					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	            						
	            						@Override
	            						public void run() {
	            							if(AppLogger.debugMode){
	            								AppLogger.infoTag("Test", "getMsgBoxById--请求接口 ");
	            							}
	            							// The fetch runs on the main thread after the 5000 ms
	            							// delay. Only a successful response of the expected
	            							// class with a non-null MsgBox leads to a popup;
	            							// failures are ignored.
	            							GetMsgBoxByIdRequest request=new GetMsgBoxByIdRequest(pushUser.getId());
	            							
	            							RequestManager.getInstance().sendRequest(request,GetMsgBoxByIdResponse.class, new ResponseCallback() {

	            								@Override
	            								public void onResponeStart(String tag) {
	            								}

	            								@Override
	            								public void onLoading(String tag, long current,
	            										long total) {
	            								}

	            								@Override
	            								public void onSuccess(String tag, Object response) {
	            									if(!(response instanceof GetMsgBoxByIdResponse)){
	            										return;
	            									}
	            									
	            									GetMsgBoxByIdResponse resp=(GetMsgBoxByIdResponse)response;
	            									
	            									MsgBox currMsgBox=resp.getMsgBox();
	            									
	            									if(currMsgBox!=null){
	            										
	            										UmsAgent.onEvent(YYApplication.getInstance(), "receiverVideoInviteMsg");
	            										
	            										// The popup message copies title and text from the
	            										// push, fixes gender to 0, and uses the one image
	            										// url as both full image and thumbnail.
	            										final PushMsg pushMessage = new PushMsg();
	            										pushMessage.setType(PushMsg.PUSH_TYPE_MSGBOX);
	            										pushMessage.setTitle(pushMsg.getTitle());
	            										pushMessage.setText(pushMsg.getText());
	            										UserBase u = new UserBase();
	            										u.setId(pushUser.getId());
	            										u.setNickName(pushUser.getNickName());
	            										u.setGender(0);
	            										Image i = new Image();
	            										i.setImageUrl(pushUser.getImageUrl());
	            										i.setThumbnailUrl(pushUser.getImageUrl());
	            										u.setImage(i);
	            										pushMessage.setUserBase(u);
	            										pushMessage.setMsgBox(currMsgBox);
	            										
	            										new Handler(Looper.getMainLooper()).post(new Runnable() {

	            											@Override
	            											public void run() {
	            												// The original push type is passed along so that
	            												// showPushWindow can treat type 7 differently from
	            												// types 11 and 13.
	            												showPushWindow(pushMessage,pushMsg.getType());
	            											}  
	            										});
	            									}
	            								}

	            								@Override
	            								public void onFailure(String tag,
	            										Throwable error, int errorCode, String errorMsg) {
	            									
	            								}
	            							});
	            						}
	            					}, 5000);
	            				}		            			
	            			} else if (pushMsg.getType() == 20) {
	            				
	            				// Type 20 recall messages are shown only while the app is in the
	            				// background. In the foreground they are dropped without
	            				// acknowledging the push id.
	            				if (!ToastUtil.isAppForeground()) {
	            					
	            					final PushMsg pushMessage = new PushMsg();
	            					pushMessage.setText(pushMsg.getText());
	            					pushMessage.setTitle(pushMsg.getTitle());
	            					pushMessage.setUrl(pushMsg.getUrl());
	            					pushMessage.setCode(pushMsg.getCode());
	            					pushMessage.setMsgType(pushMsg.getMsgType());
	            					pushMessage.setUserBase(pushMsg.getUserBase());
	            					pushMessage.setType(PushMsg.PUSH_MESSAGE_TYPE_RECALL);
	            					final String pushId = pushMsg.getPushId();
	            					// The recall push id is acknowledged to the server, without a
	            					// response callback, before the notification is posted.
	            					RequestManager.getInstance().sendRequest(new PushCallBackRequest(pushId), null, null);
	            					
	            					new Handler(Looper.getMainLooper()).post(new Runnable() {

	            						@Override
	            						public void run() {
	            							AlarmReceiver.showPushMsg(pushMessage);
	            						}
	            					});
	            					
	            				}
	            			} else if(pushMsg.getType() == 21){	            				
	            				// isNotInChatScreen is checked on the delivering thread, but the
	            				// activity is started from the main looper. FLAG_ACTIVITY_NEW_TASK
	            				// is required because the start comes from a service context
	            				// rather than an activity.
	            				if(isNotInChatScreen()){//不在聊天界面时，才弹出实时语音聊天界面
	            					new Handler(Looper.getMainLooper()).post(new Runnable() {
	            						@Override
	            						public void run() {
	            							Intent audioRequestIntent = new Intent(YYApplication.getInstance(), AudioInvitationActivity.class);
	            							audioRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            							audioRequestIntent.putExtra(PushMsgEvent.class.getSimpleName(), pushMsg);
	            							startActivity(audioRequestIntent);
	            						}
	            					});
	            				}
	            			}else {
	            				
	            				// Any other type becomes a broadcast carrying the user id and, for
	            				// the five mapped types, an operation code. Unmapped types send
	            				// the broadcast with no operation extra.
	            				Intent mIntent = new Intent();
	            				mIntent.setAction("com.huizheng.lasq.SEND_RECEIVRE_VIDEO");
	            				String userId = pushMsg.getUserId();
	            				
	            				// The push user's id is used when the user id is empty. For
	            				// example, userId "" with push user "42" sends "42"; if there is
	            				// no push user, the empty or null value is sent as is.
	            				mIntent.putExtra("userId", StringUtils.isEmpty(userId) && pushMsg.getPushUser() != null ? pushMsg.getPushUser().getId() : userId);
	            				if (pushMsg.getType() == 6) {// 对方挂断
	            					mIntent.putExtra("operation", 1);
	            				} else if (pushMsg.getType() == 3) {// 对方已接受邀请，可以聊天了
	            					mIntent.putExtra("operation", 2);
	            				} else if (pushMsg.getType() == 2) { // 对方取消视频
	            					mIntent.putExtra("operation", 3);
	            				} else if (pushMsg.getType() == 5) { // 对方不满意
	            					mIntent.putExtra("operation", 4);
	            				}else if (pushMsg.getType() == 14) { // 对方私聊
	            					mIntent.putExtra("operation", 9);
	            				}
		            					
								VideoReceiver.sendVideoIntent(mIntent);

								// The same event is also posted on EventBus for in-app
								// subscribers, after the broadcast has been sent.
								EventBus.getDefault().post(pushMsg);//pushMsg Event
	            			}
	            		}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						if(AppLogger.debugMode)
						AppLogger.debugTag("GTIntentService", "sendMessage -> json格式错误");
					}
				}
				break;
		}
		
		// This log is reached on every path except the early return from the ownership check.
		if(AppLogger.debugMode)
			AppLogger.debugTag("GTIntentService", "sendMessage -> " + "what = "+message.what+"\nobj = "+message.obj);
	}
	
	/**
	 * Asks the video plugin how many of its activities are open. It loads the plugin's application
	 * class through RePlugin's class loader, fetches its singleton by reflection, and calls
	 * getActivityCount. It returns 0 when the plugin is not installed, its class loader is null,
	 * or any reflection step throws, so callers treat a failure as "no plugin screen open".
	 */
	public static int getPluginActivityCount(){
		if(ToastUtil.isPluginInstalled(YYApplication.getInstance(), "com.huizheng.lasq.video")){
			ClassLoader pluginClassLoader =RePlugin.fetchClassLoader("videoPlugin");
			if(pluginClassLoader==null){
				return 0;
			}
			try {
				Class<?> clazz = pluginClassLoader.loadClass("com.huizheng.lasq.video.YYApplication");
				Method getInstance = clazz.getDeclaredMethod("getInstance");
				Object pluginApp=getInstance.invoke(null);
				Method getActivityCount = pluginApp.getClass().getDeclaredMethod("getActivityCount");
				Object result = getActivityCount.invoke(pluginApp);
				if(AppLogger.debugMode)
					Log.e("GTIntentService","sss---invoke： "+result);
				return (Integer)result;
			} catch (Exception e) {
				if(AppLogger.debugMode)
					e.printStackTrace();
			}
		}
		return 0;
	}
	
	private void showPushWindow(PushMsg pushMessage,int pushMsgType) {
        
        if(AppLogger.debugMode)
        AppLogger.debug("getAppSatus startWindow："+ToastUtil.getAppStatus());
        
        // A null message, box or box user stops here before anything is saved or shown.
        if(pushMessage==null){
        	AppLogger.infoTag("GTIntentService", "lbs-startWindow--消息提醒--pushMessage == null");
        	return;
        }
        
        final MsgBox msgBox=pushMessage.getMsgBox();
        
        
        if(msgBox==null){
        	AppLogger.infoTag("GTIntentService", "lbs-startWindow--消息提醒--msgBox == null");
        	return;
        }
        
        final ArrayList<MsgBox> msgBoxList=new ArrayList<MsgBox>();
        msgBoxList.add(msgBox);
        
        UserBase userBase=msgBox.getUserBase();
        if(userBase==null){
        	AppLogger.infoTag("GTIntentService", "lbs-startWindow--消息提醒--userBase == null");
        	return;
        }
        
        
        final DbManager  dbManager=DbManager.getInstance();
        
        // The steps in onSaveOk depend on the box being stored. They recompute and publish the
        // unread count, refresh an open message box, and save the head menu entry, so they run in
        // the save callback rather than after this call.
        dbManager.saveMsgBoxList(msgBoxList, new DbManager.SaveCallback() {
			
			@Override
			public void onSaveOk() {
				
				dbManager.getUnreadCount(new DbManager.Callback() {
					
					@Override
					public void callBack(Object obj) {
						// The count arrives as an Integer and is published both to EventBus
						// subscribers and through ToastUtil.setUnreadCount.
						int msgCount=(Integer) obj;
						
						EventBus.getDefault().post(new UpdateMsgCountEvent(msgCount));
						ToastUtil.setUnreadCount(msgCount);
					}
				});
				
				if(AppSettings.getInstance().isMsgBoxShowing()){
					EventBus.getDefault().post(new RefreshMsgBoxEvent());//如果消息盒子正在界面打开，则触发刷新
				}
				
				DBHeadMenu.Tool.save(pushMessage);
			}
		});
        
        if(AppLogger.debugMode)
        	Log.e("GTIntentService","pushMsgType:"+pushMsgType);
        
        int pluginVideoCount=getPluginActivityCount();
        
        // Type 7 only shows a notification, and only when no plugin activity is open; it never
        // starts an invite.
        if(pushMsgType==7){
        	if(pluginVideoCount==0){
        		AlarmReceiver.showPushMsg(pushMessage);
        	}
        	return;
        }
        
        // Types 11 and 13 start an invite only for a user with gender 0 who is not on a chat,
        // payment or invitation screen, with the video plugin installed and no plugin activity
        // open. Type 13 starts a voice invite and any other type a video invite, and the matching
        // msg-box flag is set.
        if(AppSettings.getInstance().getGender()==0&&isNotInChatScreen()){
        	if(ToastUtil.isPluginInstalled(YYApplication.getInstance(), "com.huizheng.lasq.video")){
        		if(pluginVideoCount==0){
        			if(pushMsgType==13){
        				YYApplication.getInstance().startVoiceInvite(AppSettings.getInstance().getUserId(), userBase.getId(), userBase.getNickName(),
                                userBase.getImage().getImageUrl(), AppSettings.getInstance().getGender(),
                                -1,1,0, "", null);
	        			AppSettings.getInstance().putBoolean("voiceInviteMsgBox", true);
        			}else{
        				YYApplication.getInstance().startVideoInvite(AppSettings.getInstance().getUserId(), userBase.getId(), userBase.getNickName(),
                                userBase.getImage().getImageUrl(), AppSettings.getInstance().getGender(),
                                -1,false,0, 1, 0, "", null);
	        			AppSettings.getInstance().putBoolean("videoInviteMsgBox", true);
        			}
        		}else{
        			AppLogger.debug("收到策略邀请信，正在聊天中，不在进行提示");
        		}
        	}
        }
        	
	}
	
	/*
	 * 判断应用是否处在聊天界面，如果在聊天页面则不做窗口弹出
	 */
	public static boolean isNotInChatScreen() {
		// Defaults to true, so any failure while reading the top task, such as an empty task list
		// or a missing top activity, reports "not in chat".
		boolean notInChat = true;
		try {
			Context context = BaseApplication.getInstance();
			String pkgName = context.getPackageName();
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first running task is inspected, and the class name of its top activity is
			// compared below.
			List<ActivityManager.RunningTaskInfo> runningTaskList = manager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo task = runningTaskList.get(0);
			ComponentName currentActivity = task.topActivity;
			String activityName = currentActivity.getClassName();
			int videoActivityCount=getPluginActivityCount();
			if (AppLogger.debugMode) {
				AppLogger.debug("push getAppSatus size："+runningTaskList.size());
				AppLogger.debug("push getAppSatus pageName："+pkgName);
				AppLogger.debug("push getAppSatus topActivity："+currentActivity.getPackageName());
				AppLogger.error("push getAppSatus currentActivity "+activityName);
				AppLogger.error("push getAppSatus currentActivity "+activityName+", getPluginActivityCount() "+videoActivityCount);
			}
			
			// An open plugin activity counts as being in chat, whatever the top activity is.
			if(videoActivityCount>0){
				return false;
			}
			
			// The web, payment, gift payment, small-video payment and audio invitation activities
			// count as chat screens. So does any class whose name contains the wallet plugin
			// package prefix.
			notInChat = !(WebViewActivity.class.getName().equals(activityName)
					|| VideoPalPayActivity.class.getName().equals(activityName)
					|| ShowGiftPayWebActivity.class.getName().equals(activityName)
					|| SmallVideoPalPayActivity.class.getName().equals(activityName)
					|| activityName.indexOf("com.tencent.mm.plugin.wallet") > -1//单独处理微信支付页面
					|| AudioInvitationActivity.class.getName().equals(activityName));

		} catch (Exception e) {

		}
		return notInChat;
	}
}
