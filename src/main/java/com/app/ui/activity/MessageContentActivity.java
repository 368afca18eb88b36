/*
 * onCreate resolves the chat partner, builds the list, the input, the emoji grid and the recorder,
 * then fires the mark-read and list requests and registers on the event bus as sticky. Every
 * server answer comes back through onSuccess or onFailure, and the two are told apart by the API
 * path string. Only the two send paths show the loading dialog, which is closed in their branch or
 * in onFailure. After a successful text or voice send, sent() reloads the whole list rather than
 * appending locally. onDestroy detaches from the bus and from RequestManager and releases the
 * player.
 */
package com.app.ui.activity;

import com.app.R;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.api.RequestManager;
import com.app.event.EventSendHandwritingLetter;
import com.app.event.RefreshMsgBoxEvent;
import com.app.model.EmojiBean;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.SendMessageRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.request.SetMsgReadRequest;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.SendVoiceMsgResponse;
import com.app.model.response.SetMsgReadResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.adapter.EmojiListAdapter;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.util.ToastUtil;
import com.app.widget.RecordingVoiceView;
import com.app.widget.SmileyParser;
import com.yy.media.PlayerCallback;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import com.app.event.GetLoversDataEvent;
import com.app.widget.dialog.CustomDialog;

/**
 * 聊天界面: the messages with one user (extra "user"), oldest first. Opening it marks the box read.
 * A text (with smileys from the emoji panel) or a recorded voice is sent to the user; the list is
 * then read again from the server. Without "user" the user of the extra "msgBox" is taken.
 */
public class MessageContentActivity extends MediaPlayerActivity implements ResponseCallback, PlayerCallback {

    /**
     * The chat partner; once onCreate passes its null check, this is non-null and its id addresses
     * every request.
     */
    private UserBase user;
    private ListView listView;
    private EditText inputView;
    private GridView emojiGrid;
    private MessageChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_content_layout);
        user = (UserBase) getIntent().getSerializableExtra("user");
        if (user == null) {
            MsgBox msgBox = (MsgBox) getIntent().getSerializableExtra("msgBox");
            user = msgBox != null ? msgBox.getUserBase() : null;
        }
        // Neither extra yields a user, so the activity closes before any view or request needs
        // one.
        if (user == null) {
            finish();
            return;
        }
        initActionBar();
        initView();
        // Passes this activity, as PlayerCallback, to the MediaPlayerActivity base, which drives
        // the player callbacks at the end of this class.
        setPlaySoundListener(this);

        // This only marks the box read on the server; the local mailbox is updated later, in the
        // /msg/setRead branch of onSuccess.
        RequestManager.getInstance().sendRequest(new SetMsgReadRequest(user.getId()), SetMsgReadResponse.class, this);
        loadMessages();
        // Sticky registration also delivers a GetLoversDataEvent that was posted before this
        // activity existed, such as the one posted by ShamLoversActivity when a round ends.
        EventBus.getDefault().registerSticky(this);
    }

    /** The playback (回忆) of the pretend-lovers round just played with this user (ShamLoversActivity). */
    public void onEventMainThread(GetLoversDataEvent event) {
        // Removing the sticky event makes the playback dialog show once, not again for each later
        // sticky registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getListRetrospectMsg() != null && !event.getListRetrospectMsg().isEmpty()) {
            CustomDialog.newInstanceWithArgs(2, event.getListRetrospectMsg()).showIfNotAdded(getSupportFragmentManager());
        }
    }

    private void initActionBar() {
        ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.message_action_bar_fragment);
        actionBar.setTitle(user.getNickName());
        actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.message_list);
        adapter = new MessageChatAdapter(this, user);
        listView.setAdapter(adapter);

        inputView = (EditText) findViewById(R.id.message_input);
        findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        emojiGrid = (GridView) findViewById(R.id.message_emoji_grid);
        final List<EmojiBean> emojiList = SmileyParser.getInstance(this).getEmojiList();
        emojiGrid.setAdapter(new EmojiListAdapter(this, emojiList));
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmojiBean bean = (EmojiBean) parent.getItemAtPosition(position);
                Editable text = inputView.getText();
                // getSelectionStart can be -1 when the field has no cursor; clamping to 0 inserts
                // the smiley at the start instead of failing.
                int start = Math.max(0, inputView.getSelectionStart());
                // The parsed form of the bean's data is inserted at the cursor position rather
                // than appended to the end.
                text.insert(start, SmileyParser.getInstance(MessageContentActivity.this).parse(bean.getData()));
            }
        });
        findViewById(R.id.message_emoji_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiGrid.setVisibility(emojiGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        RecordingVoiceView voiceView = (RecordingVoiceView) findViewById(R.id.message_voice_view);
        voiceView.setLimit(60 * 1000);
        voiceView.setMinLimit(1);
        voiceView.setOnRecordingListener(new RecordingVoiceView.OnRecordingListener() {
            @Override
            public void onStart() {
                // Any voice message that is playing is stopped before a new recording begins.
                stop();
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
                // Only a completed recording is sent; onStop and onError send nothing.
                sendVoice(filePath, timeLength);
            }
        });
    }

    private void loadMessages() {
        RequestManager.getInstance().sendRequest(new GetMsgListRequest(user.getId()), GetMsgListResponse.class, this);
    }

    /** Sends the typed text; an empty text is not sent. */
    private void sendText() {
        String content = inputView.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        YYApplication app = YYApplication.getInstance();
        // Besides the partner and the text, the request carries the version name, the channel id,
        // the constant 0 and the app name string.
        RequestManager.getInstance().sendRequest(new SendMessageRequest(user.getId(), content,
                app.getVersionName(), app.getChannelId(), 0, getString(R.string.app_name)), SendMsgResponse.class, this);
    }

    private void sendVoice(String filePath, int timeLength) {
        InputStream in = null;
        // FileNotFoundException is an IOException, so a missing recording ends here with a toast
        // and nothing is sent.
        try {
            in = new FileInputStream(new File(filePath));
        } catch (IOException e) {
            ToastUtil.showToast("录音文件不存在");
            return;
        }
        RequestManager.getInstance().sendRequest(new SendVoiceMsgRequest(user.getId(), timeLength, in, "amr"),
                SendVoiceMsgResponse.class, this);
    }

    @Override
    public void onResponeStart(String path) {
        // setRead and getMsgList run without a dialog; only the two send paths block the screen.
        if ("/msg/sendMsg".equals(path) || "/msg/sendVoiceMsg".equals(path)) {
            showLoadingDialog("正在发送...");
        }
    }

    @Override
    public void onLoading(String path, long count, long current) {
    }

    @Override
    public void onSuccess(String path, Object result) {
        // Responses that arrive while the activity is closing are dropped, so the adapter and
        // dialogs are never touched on a finishing screen.
        if (isFinishing()) {
            return;
        }
        if ("/msg/getMsgList".equals(path) && result instanceof GetMsgListResponse) {
            ArrayList<Message> list = ((GetMsgListResponse) result).getListMsg();
            // The adapter's data is replaced by the server list, not merged with it.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            // This jumps to the newest row; with 12 messages the selection is 11, the last one.
            listView.setSelection(adapter.getCount() - 1);
        } else if ("/msg/setRead".equals(path)) {
            // The local database is updated first, and the mailbox refresh is posted only once the
            // save succeeds, so the list redraws from the saved state.
            DbManager.getInstance().setMsgBoxRead(user.getId(), new DbManager.SaveCallback() {
                @Override
                public void onSaveOk() {
                    EventBus.getDefault().post(new RefreshMsgBoxEvent(true));
                }
            });
        } else if ("/msg/sendMsg".equals(path) && result instanceof SendMsgResponse) {
            dismissLoadingDialog();
            SendMsgResponse response = (SendMsgResponse) result;
            if (response.getIsSucceed() == 1) {
                // The input is cleared only on success; after a refusal the text stays so it can
                // be sent again.
                inputView.setText("");
                sent();
            } else {
                ToastUtil.showToast(response.getMsg());
            }
        } else if ("/msg/sendVoiceMsg".equals(path) && result instanceof SendVoiceMsgResponse) {
            dismissLoadingDialog();
            SendVoiceMsgResponse response = (SendVoiceMsgResponse) result;
            if (response.getIsSucceed() == 1) {
                sent();
            } else {
                ToastUtil.showToast(response.getMsg());
            }
        }
    }

    /** After a message went out: the chat and the mailbox are read again from the server. */
    private void sent() {
        loadMessages();
        EventBus.getDefault().post(new EventSendHandwritingLetter());
    }

    @Override
    public void onFailure(String path, Throwable error, int errorNo, String strMsg) {
        if (isFinishing()) {
            return;
        }
        // The dialog is closed for any failed path, and a toast appears only when the server gave
        // a message.
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        }
    }

    @Override
    public void rebackDefaultStatus() {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, which leads it to call the
        // completion listener as well.
        stop();
        return false;
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, and removeListener below stops further request
        // callbacks from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        stop();
        release();
        RequestManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
