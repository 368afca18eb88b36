/*
 * Feeds a chat-style ListView with scripted messages, where each AdditionMsg's type code picks a
 * row layout that getView inflates fresh and then passes to a per-type bind method. The bind
 * methods fill in text, pictures, a gradient value label or a timed loading indicator. Most rows
 * also load an avatar from the opposite user or the present user, so setOppositeUser and
 * setPresentUser must be called before rows of those types are drawn. Voice rows share playback
 * with the owning activity: the last clicked bubble and its animation are kept in fields, so a
 * later click or onCompletion can stop the animation and restore the idle icon.
 */
package com.app.ui.adapter;

import com.app.R;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.event.AdditionLoadingEvent;
import com.app.model.AdditionMsg;
import com.app.model.Image;
import com.app.model.User;
import com.app.ui.activity.ShamLoversActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.SmileyParser;
import com.app.widget.avi.AVLoadingIndicatorView;
import com.yy.media.PlayerCallback;
import com.yy.util.image.ImageDisplayHelper;
import com.yy.util.text.StringUtils;

import java.util.List;

/**
 * Implements PlayerCallback so the activity can report the end of playback to onCompletion.
 */
public class AdditionMsgAdapter extends BaseAdapter implements PlayerCallback {

	/**
	 * Type codes are matched against AdditionMsg.getMsgType(), which getItemViewType returns
	 * unchanged, so a new message type needs a code here and a case in both switches of getView.
	 */
	public final int MSG_TYPE_TEXT = 1;
	public static final int MSG_TYPE_LOADING = -1;

	public static final int MSG_TYPE_VOICE = 2;
	public final int MSG_TYPE_IMAGE = 3;
	public final static int MSG_TYPE_PRESENT_TEXT = 4;
	public final static int MSG_TYPE_EMOJI = 5;
	public final static int MSG_TYPE_PRESENT_VOICE = 6;
	public final static int MSG_TYPE_HINT = 7;
	public final static int MSG_TYPE_CHARM = 8;

	/**
	 * Animation of the voice bubble clicked last; it is stopped by the next click or when playback
	 * completes.
	 */
	private AnimationDrawable animDrawable;
	private LayoutInflater inflater;
	private List<AdditionMsg> data;
	private final ShamLoversActivity mActivity;
	private int currentPlayVoicePosition;
	/**
	 * Bubble holding the playing animation; the next click or onCompletion resets it to its idle
	 * icon.
	 */
	private TextView currentPlayAnimView;
	private final SmileyParser mSmileyParser;

	/**
	 * Idle voice icon: gender 0 loads only the boy drawable at construction, and any other value
	 * loads only the girl drawable.
	 */
	private Drawable defaultBoyDrawable;
	private Drawable defaultGirlDrawable;
	/**
	 * The opposite user supplies the avatar for text, emoji, image, voice, charm and loading rows,
	 * and the present user supplies it for present text and present voice rows.
	 */
	private User oppositeUser;
	private User presentUser;
	/** The loading row whose hide and event are scheduled; a redraw of it schedules nothing more. */
	private AdditionMsg scheduledLoadingMsg;

	/**
	 * The inflater and smiley parser use the application context; the activity is kept for the
	 * playback calls.
	 */
	public AdditionMsgAdapter(ShamLoversActivity mActivity) {
		this.mActivity = mActivity;
		inflater = LayoutInflater.from(YYApplication.getInstance());
		mSmileyParser = SmileyParser.getInstance(YYApplication.getInstance());
		int sex = AppSettings.getInstance().getGender();
		if (sex == 0) {
			defaultBoyDrawable = YYApplication.getInstance().getResources().getDrawable(R.drawable.receive_voice_icon_3);
		} else {
			defaultGirlDrawable = YYApplication.getInstance().getResources().getDrawable(R.drawable.send_voice_icon_3);
		}
	}

	/**
	 * Stores the caller's list as is; nothing here calls notifyDataSetChanged.
	 */
	public void setData(List<AdditionMsg> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list yields null; otherwise the position must be within range.
		return data == null || data.size() == 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the message's own type code, or 0 for a missing list or a null entry, which both
		// switches in getView treat as unknown.
		return data != null && data.get(position) != null ? data.get(position).getMsgType() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		Log.e("TAG", "getView " + position + "  itemViewType " + itemViewType);
		final AdditionMsg msg = data.get(position);

		// A new holder is made on every call and never stored as a tag, so the fields set below
		// serve only this bind.
		ViewHolder holder = new ViewHolder();
		
		switch (itemViewType) {
			case MSG_TYPE_LOADING:{
				convertView = inflater.inflate(R.layout.sham_loading_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_loading_msg_photo);
				holder.loadingView = (AVLoadingIndicatorView) convertView.findViewById(R.id.id_loading);
			}break;
			case MSG_TYPE_TEXT:
			case MSG_TYPE_EMOJI:{
				convertView = inflater.inflate(R.layout.sham_text_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_text_msg_photo);
				holder.textView = (TextView) convertView.findViewById(R.id.id_text_msg);
			}break;
			case MSG_TYPE_VOICE:{
				convertView = inflater.inflate(R.layout.sham_voice_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_voice_msg_photo);
				holder.bgView = convertView.findViewById(R.id.id_voice_msg_bg);
				holder.textView = (TextView) convertView.findViewById(R.id.id_voice_msg);
			}break;
			case MSG_TYPE_IMAGE:{
				convertView = inflater.inflate(R.layout.sham_image_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_image_msg_photo);
				holder.imageMsg = (ImageView) convertView.findViewById(R.id.id_image_msg);
			}break;
			case MSG_TYPE_PRESENT_TEXT:{
				convertView = inflater.inflate(R.layout.sham_present_text_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_present_text_msg_photo);
				holder.textView = (TextView) convertView.findViewById(R.id.id_present_text_msg);
			}break;
			case MSG_TYPE_PRESENT_VOICE:{
				convertView = inflater.inflate(R.layout.sham_present_voice_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_voice_msg_photo);
				holder.bgView = convertView.findViewById(R.id.id_voice_msg_bg);
				holder.textView = (TextView) convertView.findViewById(R.id.id_voice_msg);
			}break;
			case MSG_TYPE_HINT:{
				convertView = inflater.inflate(R.layout.sham_present_hint_msg_item, null);
				holder.textView = (TextView) convertView.findViewById(R.id.id_hint_text_msg);
			}break;
			case MSG_TYPE_CHARM:{
				convertView = inflater.inflate(R.layout.sham_present_charm_msg_item, null);
				holder.photoView = (ImageView) convertView.findViewById(R.id.id_charm_msg_photo);
				holder.textView = (TextView) convertView.findViewById(R.id.id_charm_msg);
			}break;
			default:
				// Views are never recycled; unknown types get no view
				convertView = null;
				break;
		}

		// Binding runs after inflation so each bind method finds its holder fields already looked
		// up; the hint row looks up no photoView, and its binder uses none.
		switch (itemViewType) {

			case MSG_TYPE_TEXT:
			case MSG_TYPE_EMOJI:{
				bindTextMsgData(msg, holder);
			}break;

			case MSG_TYPE_IMAGE:{
				bindImageMsgData(msg, holder);
			}break;

			case MSG_TYPE_VOICE:
			case MSG_TYPE_PRESENT_VOICE:{
				bindVoiceMsgData(itemViewType, msg, holder, position);
			}break;

			case MSG_TYPE_PRESENT_TEXT:{
				bindPresentTextMsgData(msg, holder);
			}break;

			case MSG_TYPE_HINT: {
				bindHintTextMsgData(msg, holder);
			}break;

			case MSG_TYPE_CHARM: {
				bindCharmTextMsgData(msg, holder);
			}break;
			case MSG_TYPE_LOADING:{
				bindLoadingMsgData(msg, holder , position);
			}break;
		default:
			break;
		}
		return convertView;
	}

	private void bindCharmTextMsgData(AdditionMsg msg, ViewHolder holder) {
		int charmValue = msg.getCharmValue();
		// Shows the fixed label followed by the value, e.g. 85 gives the label and then 85.
		holder.textView.setText("魅力值" + charmValue);
		// The width of the final text, measured with the view's own paint, sets the gradient span:
		// for 120 pixels of text the colors run from x 0 to 120, and CLAMP holds the end color
		// past that.
		float textWidth = holder.textView.getPaint().measureText(holder.textView.getText().toString());
		LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, 0,
	              Color.parseColor("#ff3d70"),
	              Color.parseColor("#2d3bfe"),
	              Shader.TileMode.CLAMP);
		// The shader goes on the paint, then invalidate redraws the text with it.
		holder.textView.getPaint().setShader(linearGradient);
		holder.textView.invalidate();
		Image image = oppositeUser.getImage();
		String url = image != null ? image.getImageUrl() : "";
		setUserPhoto(url, holder.photoView);
		
	}

	private void bindHintTextMsgData(AdditionMsg msg, ViewHolder holder) {
		String msgText = msg.getMsgText();
		if (!StringUtils.isEmpty(msgText)) {
			// Hint text is rendered from HTML without smiley parsing and without an avatar; an
			// empty text leaves the layout's text unchanged.
			holder.textView.setText(Html.fromHtml(msgText));
		}
	}

	private void bindPresentTextMsgData(AdditionMsg msg, ViewHolder holder) {
		String msgText = msg.getMsgText();
		if (!StringUtils.isEmpty(msgText)) {
			// The HTML is parsed first, and smiley codes in the result are then replaced.
			holder.textView.setText(mSmileyParser.parse(Html.fromHtml(msgText)));
		}
		Image image = presentUser.getImage();
		String url = image != null ? image.getImageUrl() : "";
		setUserPhoto(url, holder.photoView);
	}

	private void bindImageMsgData(AdditionMsg msg, ViewHolder holder) {
		String msgUrl = msg.getMsgUrl();
		// Loads the message picture at the view's measured size; the trailing arguments go
		// straight to the app's image loader.
		YYApplication.getInstance().getImageLoader().loadImage(msgUrl, ImageDisplayHelper.getImageListener(holder.imageMsg, null, null),
				holder.imageMsg.getMeasuredWidth(), holder.imageMsg.getMeasuredHeight(), true , 10.0f);
		
		Image image = oppositeUser.getImage();
		String url = image != null ? image.getImageUrl() : "";
		setUserPhoto(url, holder.photoView);
	}

	private void bindVoiceMsgData(int itemViewType, AdditionMsg msg, ViewHolder holder, int position) {
		// This adapter is registered as the activity's playback listener on every voice bind, so
		// onCompletion reaches it.
		mActivity.setPlaySoundListener(this);
		final String voiceUrl = msg.getMsgUrl();
		int voiceTime = msg.getVoiceTime();
		// Each voice row has its own animation; animDrawable holds the one of the row clicked last.
		final AnimationDrawable rowAnimDrawable = (AnimationDrawable) YYApplication.getInstance().getResources().getDrawable(
				itemViewType == MSG_TYPE_VOICE ? R.drawable.message_play_voice_anim_list : R.drawable.message_play_right_voice_anim_list);

		// Duration label, e.g. 12 becomes 12''.
		StringBuffer sb = new StringBuffer().append(String.valueOf(voiceTime)).append("''");
		holder.textView.setText(sb);

		// Every freshly bound bubble starts on the idle icon.
		setCompoundDrawables(holder.textView);
		holder.textView.setTag(R.id.tag_position, position);
		holder.textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bubble that played before goes back to its idle icon first.
				if (currentPlayAnimView != null) {
					setCompoundDrawables(currentPlayAnimView);
				}
				// The earlier animation is stopped before this row's animation replaces it in the
				// field.
				if (animDrawable != null) {
					animDrawable.stop();
				}
				currentPlayAnimView = (TextView) v;
				animDrawable = rowAnimDrawable;
				// A click while anything is playing only stops it and leaves the clicked bubble
				// idle; a second click then starts this row's clip.
				if (mActivity.isPlaying()) {
					mActivity.stop();
					setCompoundDrawables(currentPlayAnimView);
				} else {
					int sex = AppSettings.getInstance().getGender();
					if (sex == 0) {
						// Gender 0 draws the animation on the left and any other value on the
						// right, the same sides setCompoundDrawables uses.
						currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(animDrawable, null, null, null);
					} else {
						currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, animDrawable, null);
					}
					animDrawable.start();
					// Playback itself is left to the activity.
					mActivity.play(voiceUrl);
				}
			}
		});

		String url = "";
		Image image = null;
		if (itemViewType == MSG_TYPE_VOICE) {
			image = oppositeUser.getImage();
		} else if (itemViewType == MSG_TYPE_PRESENT_VOICE) {
			image = presentUser.getImage();
		}

		url = image != null ? image.getImageUrl() : "";
		setUserPhoto(url, holder.photoView);
	}

	/**
	 * Restores the idle icon on the side chosen by the current gender setting: left for 0, right
	 * otherwise.
	 */
	private void setCompoundDrawables(TextView textView) {
		int sex = AppSettings.getInstance().getGender();
		if (sex == 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(defaultBoyDrawable, null, null, null);
		} else {
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultGirlDrawable, null);
		}
	}

	/**
	 * Each getView of a loading row runs this again, but only its first schedules the hide and the
	 * event.
	 */
	private void bindLoadingMsgData(final AdditionMsg msg, final ViewHolder viewHolder, int position) {
		// Style, color and visibility are set on every bind, since every getView builds a new
		// view.
		viewHolder.loadingView.setIndicator("BallPulseIndicator");
		viewHolder.loadingView.setIndicatorColor(Color.parseColor("#BBBBBB"));
		viewHolder.loadingView.show();

		Image image = oppositeUser.getImage();
		String url = image != null ? image.getImageUrl() : "";
		setUserPhoto(url, viewHolder.photoView);

		// A redraw of the same message object binds the new view but skips scheduling; a different
		// message object schedules again, even if its content is equal.
		if (msg == scheduledLoadingMsg) {
			return;
		}
		scheduledLoadingMsg = msg;
		// Hide the indicator and notify listeners after a random delay of a few seconds
		Handler handler = new Handler();
		// The delay is randomInt(3, 5) seconds converted to milliseconds, e.g. 4 gives 4000 ms;
		// the Handler is bound to the thread running getView.
		int randomInt = ToastUtil.randomInt(3, 5);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Hides the indicator of the view bound at scheduling time, which a later redraw
				// may have replaced; the event is posted either way.
				viewHolder.loadingView.hide();
				EventBus.getDefault().post(new AdditionLoadingEvent());
			}
		}, randomInt * 1000);
	}
	
	private void bindTextMsgData(AdditionMsg msg, ViewHolder holder) {
		String msgText = msg.getMsgText();
		if (!StringUtils.isEmpty(msgText)) {
			// Text and emoji rows bind the same way, and an empty text keeps whatever the layout
			// shows.
			holder.textView.setText(mSmileyParser.parse(Html.fromHtml(msgText)));
		}
		Image image = oppositeUser.getImage();
		String url = image != null ? image.getImageUrl() : "";
		setUserPhoto(url, holder.photoView);
	}

	private void setUserPhoto(String url, ImageView imageView) {
		// A user without an image passes an empty URL, so nothing loads and the layout's own image
		// stays.
		if (StringUtils.isEmpty(url) || imageView == null) {
			return;
		}
		YYApplication.getInstance().getImageLoader().loadImage(url, ImageDisplayHelper.getImageListener(imageView, null, null),
				imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), true);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (mActivity != null) {
			mActivity.stop();
		}
		if (animDrawable != null) {
			animDrawable.stop();
		}
		if (currentPlayAnimView != null) {
			int sex = AppSettings.getInstance().getGender();
			if (sex == 0) {
				currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultBoyDrawable, null, null, null);
			} else {
				currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultGirlDrawable, null);
			}
		}
	}

	/**
	 * Each row type fills only the fields it looks up; the rest stay null.
	 */
	class ViewHolder {
		ImageView imageMsg;
		AVLoadingIndicatorView loadingView;
		ImageView photoView;
		TextView textView;
		View bgView;
	}

	@Override
	public void rebackDefaultStatus() {

	}

	public boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
		return false;
	}

	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {

	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

	/**
	 * Must be set before any present text or present voice row is bound.
	 */
	public void setPresentUser(User presentUser) {
		this.presentUser = presentUser;
	}

	/**
	 * Must be set before any row that shows the opposite user's photo is bound.
	 */
	public void setOppositeUser(User oppositeUser) {
		this.oppositeUser = oppositeUser;
	}

}
