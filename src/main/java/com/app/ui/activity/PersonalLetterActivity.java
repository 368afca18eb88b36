package com.app.ui.activity;

import com.app.R;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.PersonalLetterListV2Fragment;

import java.io.Serializable;

/**
 * 信件界面 (opened from XunYuanActivity): hosts the mailbox list. When started with the extras
 * "from" and "user" (a push of a new message), the chat with that user is opened on top.
 */
public class PersonalLetterActivity extends YYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_letter_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.personal_letter_container, new PersonalLetterListV2Fragment())
                    .commit();
            openChat(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openChat(intent);
    }

    private void openChat(Intent intent) {
        Serializable user = intent.getSerializableExtra("user");
        if (intent.getStringExtra("from") != null && user != null) {
            Intent chat = new Intent(this, MessageContentActivity.class);
            chat.putExtra("user", user);
            startActivity(chat);
        }
    }
}
