/*
 * onCreate checks both players, wires the views, registers on the bus and requests the questions;
 * the answer sets questions, batchId and index 0 and shows the first question. A send takes the
 * current question and the chosen answerId, and on success sent() appends my row, an optional
 * charm row and a loading row to msgs. An AdditionLoadingEvent replaces that loading row with the
 * other player's answer, advances index, and either shows the next question or requests the
 * playback with batchId. msgs is the adapter's own data list, changed in place and followed by
 * notifyDataSetChanged; index and answerId tie each send to the question on screen.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.AdditionLoadingEvent;
import com.app.event.CloseShamLoversEvent;
import com.app.event.GetLoversDataEvent;
import com.app.model.AdditionMsg;
import com.app.model.LoversAnswer;
import com.app.model.LoversQa;
import com.app.model.User;
import com.app.model.request.GetLoversPlaybackRequest;
import com.app.model.request.GetLoversQaRequest;
import com.app.model.request.SendLoversMsgRequest;
import com.app.model.request.SendLoversVoiceMsgRequest;
import com.app.model.response.GetLoversPlaybackResponse;
import com.app.model.response.GetLoversQaResponse;
import com.app.model.response.SendLoversMsgResponse;
import com.app.model.response.SendLoversVoiceMsgResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.adapter.AdditionMsgAdapter;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.RecordingVoiceView;
import com.app.widget.dialog.CustomDialog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 假扮情侣 (the pretend-lovers game), opened from the match dialog (CustomDialog type 1) with extra
 * "user" (the other player). One question at a time: the player picks an answer and sends it with
 * a text or voice message; the messages are shown by AdditionMsgAdapter. After a message the other
 * player's answer to the same question shows, then the next question. After the last question the
 * round's playback is fetched and the rating dialog (CustomDialog type 4) ends the game.
 */
public class ShamLoversActivity extends MediaPlayerActivity implements ResponseCallback {

	/** sendType of SendLoversMsgRequest / SendLoversVoiceMsgRequest. */
	private static final int SEND_TYPE_TEXT = 1;
	/**
	 * Passed as sendType by sendText and sendVoice.
	 */
	private static final int SEND_TYPE_VOICE = 2;

	/**
	 * The other player from the extra; non-null once onCreate passes its check, and its id goes
	 * into every request.
	 */
	private User oppositeUser;
	private User presentUser;
	private AdditionMsgAdapter adapter;
	/**
	 * The same instance is handed to the adapter, so every add or remove shows after
	 * notifyDataSetChanged; it is never replaced.
	 */
	private final List<AdditionMsg> msgs = new ArrayList<AdditionMsg>();
	/**
	 * Null until GetLoversQaResponse arrives; currentQuestion treats that as having no question.
	 */
	private List<LoversQa> questions;
	/**
	 * Identifies the round, for the playback request and the rating dialog.
	 */
	private String batchId;
	/**
	 * Position in questions, advanced only by the loading event; once it equals the size, the
	 * round is over.
	 */
	private int index;
	/**
	 * The tapped answer of the shown question, reset to null each time a question is shown.
	 */
	private String answerId;

	private TextView questionView;
	private LinearLayout answersView;
	private EditText inputView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sham_lovers_layout);
		oppositeUser = (User) getIntent().getSerializableExtra("user");
		presentUser = YYApplication.getInstance().getCurrentUser();
		if (oppositeUser == null || presentUser == null) {
			finish();
			return;
		}
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		if (actionBar != null) {
			actionBar.setTitle(oppositeUser.getNickName());
			actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
				@Override
				public void onClick(View view) {
					// Routed through onBackPressed, so the back button asks for confirmation
					// instead of closing.
					onBackPressed();
				}
			});
		}
		questionView = (TextView) findViewById(R.id.id_sham_question);
		answersView = (LinearLayout) findViewById(R.id.id_sham_answers);
		inputView = (EditText) findViewById(R.id.id_sham_input);

		adapter = new AdditionMsgAdapter(this);
		adapter.setOppositeUser(oppositeUser);
		adapter.setPresentUser(presentUser);
		adapter.setData(msgs);
		((ListView) findViewById(R.id.id_sham_msg_list)).setAdapter(adapter);

		findViewById(R.id.id_sham_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		RecordingVoiceView voiceView = (RecordingVoiceView) findViewById(R.id.id_sham_voice);
		voiceView.setOnRecordingListener(new RecordingVoiceView.OnRecordingListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onError(String errorMsg) {
				ToastUtil.showToast(errorMsg);
			}

			@Override
			public void onComplete(String filePath, String fileId, int timeLength, boolean autoFinished) {
				sendVoice(filePath, timeLength);
			}
		});

		EventBus.getDefault().register(this);
		RequestManager.getInstance().sendRequest(new GetLoversQaRequest(oppositeUser.getId()), GetLoversQaResponse.class, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		RequestManager.getInstance().removeListener(this);
		release();
	}

	/** Back asks whether to leave the game. */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the screen by itself; this class
		// itself closes only in onCreate and on CloseShamLoversEvent.
		CustomDialog.newInstanceWithArgs(5).showIfNotAdded(getSupportFragmentManager());
	}

	private boolean isBoy() {
		// A stored gender of 0 counts as the boy; any other value counts as the girl.
		return AppSettings.getInstance().getGender() == 0;
	}

	private LoversQa currentQuestion() {
		// Returns null when the questions are missing or the index is past the end, e.g. with 3
		// questions and index 3.
		return questions != null && index < questions.size() ? questions.get(index) : null;
	}

	private void showQuestion() {
		LoversQa qa = currentQuestion();
		// Cleared before the null check, so a choice never carries over to another question or to
		// the end of the round.
		answerId = null;
		answersView.removeAllViews();
		if (qa == null) {
			return;
		}
		// A null question shows as empty text; the rest is rendered as HTML.
		questionView.setText(Html.fromHtml(qa.getQuestion() == null ? "" : qa.getQuestion()));
		if (qa.getAnswerList() == null) {
			return;
		}
		for (final LoversAnswer answer : qa.getAnswerList()) {
			final TextView view = new TextView(this);
			view.setTextColor(getResources().getColor(R.color.video_text_dark));
			view.setText(answer.getAnswer());
			view.setBackgroundResource(R.drawable.video_answer_bg);
			view.setPadding(20, 20, 20, 20);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					answerId = answer.getAnswerId();
					for (int i = 0; i < answersView.getChildCount(); i++) {
						// The tapped answer is marked selected at full opacity, and every other
						// answer is dimmed to 0.5.
						answersView.getChildAt(i).setSelected(answersView.getChildAt(i) == v);
						answersView.getChildAt(i).setAlpha(answersView.getChildAt(i) == v ? 1f : 0.5f);
					}
				}
			});
			answersView.addView(view);
		}
	}

	/** The boy's answer of the current question: mine when I am the boy, else the other player's. */
	private String boyAnswerId(LoversQa qa) {
		return isBoy() ? answerId : qa.getBoyAnswerId();
	}

	private void sendText() {
		LoversQa qa = currentQuestion();
		String text = inputView.getText().toString().trim();
		// A send without a question or with empty text is ignored without a toast.
		if (qa == null || TextUtils.isEmpty(text)) {
			return;
		}
		RequestManager.getInstance().sendRequest(new SendLoversMsgRequest(0, boyAnswerId(qa), answerId, oppositeUser.getId(),
				text, SEND_TYPE_TEXT, qa.getQuestionId()), SendLoversMsgResponse.class, this);
	}

	private void sendVoice(String filePath, int timeLength) {
		LoversQa qa = currentQuestion();
		if (qa == null || filePath == null) {
			return;
		}
		File file = new File(filePath);
		try {
			// The file's length is sent as the size, and an open stream on the file is handed to
			// the request.
			RequestManager.getInstance().sendRequest(new SendLoversVoiceMsgRequest(0, boyAnswerId(qa), answerId, timeLength,
					oppositeUser.getId(), file.length(), new FileInputStream(file), "amr", SEND_TYPE_VOICE, qa.getQuestionId()),
					SendLoversVoiceMsgResponse.class, this);
			// Kept to build my voice row on success; a second recording before the response
			// overwrites it.
			pendingVoicePath = filePath;
			pendingVoiceTime = timeLength;
		} catch (FileNotFoundException e) {
			ToastUtil.showToast(e.getMessage());
		}
	}

	private String pendingVoicePath;
	private int pendingVoiceTime;

	/**
	 * Each row is attributed to the present user; the caller replaces the user for the other
	 * player's rows.
	 */
	private AdditionMsg msg(int type, String text, String url, int voiceTime, int charmValue) {
		AdditionMsg msg = new AdditionMsg();
		msg.setMsgType(type);
		msg.setMsgText(text);
		msg.setMsgUrl(url);
		msg.setVoiceTime(voiceTime);
		msg.setCharmValue(charmValue);
		msg.setUser(presentUser);
		return msg;
	}

	/** After my message: its charm value, then the loading row until the other player's answer. */
	private void sent(AdditionMsg mine, int charmValue) {
		msgs.add(mine);
		// A charm row is added only for a positive value.
		if (charmValue > 0) {
			msgs.add(msg(AdditionMsgAdapter.MSG_TYPE_CHARM, null, null, 0, charmValue));
		}
		msgs.add(msg(AdditionMsgAdapter.MSG_TYPE_LOADING, null, null, 0, 0));
		adapter.notifyDataSetChanged();
		// The input is cleared only after the text row was built from it, and the answer buttons
		// stay empty until the next question is shown.
		inputView.setText("");
		answersView.removeAllViews();
	}

	/**
	 * The loading row ran out: it gives way to the other player's answer to this question, then
	 * the next question.
	 */
	public void onEventMainThread(AdditionLoadingEvent event) {
		// Acts only when the last row is the loading row, so a repeated event does nothing.
		if (msgs.isEmpty() || msgs.get(msgs.size() - 1).getMsgType() != AdditionMsgAdapter.MSG_TYPE_LOADING) {
			return;
		}
		msgs.remove(msgs.size() - 1);
		LoversQa qa = currentQuestion();
		if (qa != null) {
			String otherAnswerId = isBoy() ? qa.getGirlAnswerId() : qa.getBoyAnswerId();
			if (qa.getAnswerList() != null) {
				for (LoversAnswer answer : qa.getAnswerList()) {
					// Each answer whose id matches adds a row; with no match, nothing is shown for
					// the other player.
					if (answer.getAnswerId() != null && answer.getAnswerId().equals(otherAnswerId)) {
						AdditionMsg other = msg(adapter.MSG_TYPE_TEXT, answer.getAnswer(), null, 0, 0);
						other.setUser(oppositeUser);
						msgs.add(other);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
		// The index moves on even when there was no current question.
		index++;
		if (currentQuestion() != null) {
			showQuestion();
		} else {
			questionView.setText("");
			// After the last question the board is cleared and the playback for this batch is
			// requested.
			RequestManager.getInstance().sendRequest(new GetLoversPlaybackRequest(oppositeUser.getId(), batchId),
					GetLoversPlaybackResponse.class, this);
		}
	}

	public void onEventMainThread(CloseShamLoversEvent event) {
		finish();
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object response) {
		// A new question list restarts the round from index 0.
		if (response instanceof GetLoversQaResponse) {
			GetLoversQaResponse qa = (GetLoversQaResponse) response;
			questions = qa.getListLoversQa();
			batchId = qa.getBatchId();
			index = 0;
			showQuestion();
		} else if (response instanceof SendLoversMsgResponse) {
			SendLoversMsgResponse sent = (SendLoversMsgResponse) response;
			if (sent.getIsSucceed() == 1) {
				// The text is read from the input at response time, before sent() clears it.
				sent(msg(AdditionMsgAdapter.MSG_TYPE_PRESENT_TEXT, inputView.getText().toString().trim(), null, 0, 0),
						sent.getCharmValue());
			} else {
				ToastUtil.showToast(sent.getMsg());
			}
		} else if (response instanceof SendLoversVoiceMsgResponse) {
			SendLoversVoiceMsgResponse sent = (SendLoversVoiceMsgResponse) response;
			if (sent.getIsSucceed() == 1) {
				sent(msg(AdditionMsgAdapter.MSG_TYPE_PRESENT_VOICE, null, pendingVoicePath, pendingVoiceTime, 0),
						sent.getCharmValue());
			} else {
				ToastUtil.showToast(sent.getMsg());
			}
		} else if (response instanceof GetLoversPlaybackResponse) {
			// The round's playback goes to whoever shows it (the chat's 回忆 dialog), then the rating ends the game.
			EventBus.getDefault().postSticky(new GetLoversDataEvent(((GetLoversPlaybackResponse) response).getListRetrospectMsg()));
			// Dialog type 4 receives the other player and batchId.
			CustomDialog.newInstanceWithArgs(4, oppositeUser, batchId).showIfNotAdded(getSupportFragmentManager());
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		// A failure only shows a toast; msgs, index and answerId are unchanged, so the same
		// question can be sent again.
		if (!TextUtils.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		}
	}
}
