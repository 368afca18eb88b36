package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * Pay screen of the small-video chat: PushIntentService counts it among the screens during which
 * no invite is shown.
 */
public class SmallVideoPalPayActivity extends YYBaseActivity {
}
