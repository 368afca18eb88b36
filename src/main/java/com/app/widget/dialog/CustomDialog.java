/*
 * A single DialogFragment shows one of eleven numbered dialog layouts, picked by an int type. Its
 * payload objects travel in the arguments Bundle under indexed keys. The factories store the type
 * and payloads, onCreateView inflates a shared root, and populateContent reads the Bundle,
 * inflates the layout for that type and wires its buttons. The buttons post EventBus events, start
 * activities or send RequestManager requests with this dialog as the callback, and onSuccess
 * routes the replies by response class or URL. The static instance and rootView are shared until
 * onDestroyView clears them, so a factory call made while a dialog is alive returns the live one
 * and drops its own arguments. Types 1 and 11 keep the matched user in a field that the video-call
 * reply path reads later.
 */
package com.app.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.R;
import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.event.CloseShamLoversEvent;
import com.app.event.SendGiftEvent;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.AgreementProtocolRequest;
import com.app.model.request.PretendLoversEndRequest;
import com.app.model.request.QuitTheGameRequest;
import com.app.model.request.SponsorVideoRequest;
import com.app.model.response.AgreementProtocolResponse;
import com.app.model.response.PretendLoversEndResponse;
import com.app.model.response.QuitTheGameResponse;
import com.app.model.response.SponsorVideoResponse;
import com.app.api.RequestManager;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ShamLoversActivity;
import com.app.ui.activity.VideoPalActivity;
import com.app.ui.adapter.PlayBackAdapter;
import de.greenrobot.event.EventBus;
import com.app.util.HeartEffect;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.avi.AVLoadingIndicatorView;
import com.bumptech.glide.Glide;
import com.sp.session.SessionPreferences;
import com.sp.core.VideoLauncher;
import com.sp.model.response.GetPayTypeResponse;
import com.wbtech.ums.UmsAgent;
import com.yy.util.DeviceUtil;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.util.image.ImageDisplayHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 应用Fragment的dialog
 */
public class CustomDialog extends DialogFragment implements ResponseCallback {
    /**
     * Singleton slot. While it is non-null, both factories return it unchanged, so their new type
     * and payloads are discarded. onDestroyView resets it to null.
     */
    private static CustomDialog instance = null;
    /**
     * Static root of the dialog. onCreateView sets it and populateContent fills it;
     * populateContent does nothing while it is null.
     */
    private static RelativeLayout rootView;

    /**
     * The layout inflated for the current type. It is added to rootView only when populateContent
     * reaches its end without an early return.
     */
    private View contentView = null;
    /**
     * Copied from the arguments only when positive, so a fresh instance given 0 or a negative type
     * keeps 0 and shows an empty root. It chooses the switch case and the back-key handling.
     * onDestroy sets it back to 0.
     */
    private int dialogType; // 标记，用于区别对话框类型

    /**
     * Host captured at attach and cast to YYBaseActivity, so any other host makes onAttach throw
     * ClassCastException. openPaidChat reads its fragment manager.
     */
    private YYBaseActivity activity;

    /**
     * Set from payload 0 by types 1 and 11 only. The start buttons of those types read it, and so
     * do openPaidChat and openPaidChatWithOptions, which skip the call when it is null.
     */
    private User user; // 传递用户

    /**
     * Set true just before the dialog is shown. It is set false on cancel, dismiss and destroy.
     */
    private boolean showing = false;

    /**
     * Created once the type 1 entrance animation ends, and only while the fragment still has a
     * context. The start and close buttons stop it if it exists.
     */
    private HeartEffect heartEffect;


    /**
     * Creates the singleton only when none exists. Its Bundle then holds just "dialogType", so
     * populateContent sees a size of 1 and gets no payload.
     */
    public static CustomDialog newInstance(int dialogType) {
        if (instance == null) {
            instance = new CustomDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("dialogType", dialogType);
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Payload i is stored under "dialogObjKey_" + i. For example, (4, user, "ok") yields
     * dialogType=4, dialogObjKey_0=user and dialogObjKey_1="ok", a Bundle of size 3. A null
     * varargs array stores only the type. A null element still occupies its key and so counts
     * toward the Bundle size.
     */
    public static CustomDialog newInstanceWithArgs(int dialogType, Serializable... obj) {
        if (instance == null) {
            instance = new CustomDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("dialogType", dialogType);
            if (obj != null) {
                int vl = obj.length;
                for (int i = 0; i < vl; i++) {
                    Serializable o = obj[i];
                    bundle.putSerializable("dialogObjKey_" + i, o);
                }
            }
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here in onCreate, because the Dialog that uses it is built after
        // this step.
        setStyle(STYLE_NORMAL, R.style.NormalDialogStyle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (YYBaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call inflates a new custom_layout with no parent and overwrites the static root, so
        // populateContent below always fills this fresh view.
        rootView = (RelativeLayout) View.inflate(getActivity(), R.layout.custom_layout, null);
        // Both factories set arguments. An instance built with the bare constructor would throw
        // NullPointerException here.
        int dialogType = getArguments().getInt("dialogType");
        if (dialogType > 0) {
            this.dialogType = dialogType;
        }

        if (this.dialogType >= 1) {
            populateContent();
        }


        // Types 1, 3, 4, 6, 7 and 11 pass false to setCanceledOnTouchOutside, and every other type
        // passes true. The dialog-level cancelable flag is then forced to false.
        if (this.dialogType == 3 || this.dialogType == 6 || this.dialogType == 7 || this.dialogType == 4 || this.dialogType == 1 || this.dialogType == 11) {
            getDialog().setCanceledOnTouchOutside(false);
        } else {
            getDialog().setCanceledOnTouchOutside(true);
        }
        getDialog().setCancelable(false);

        // The back key is consumed (returns true) for types 1, 3, 4, 5, 6, 7 and 11, so back does
        // nothing there. Any other key, or back on types 2, 8, 9 and 10, returns false and falls
        // to the dialog's default handling. Type 5 is in this list but not in the outside-touch
        // list above.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (CustomDialog.this.dialogType == 4 || CustomDialog.this.dialogType == 3 || CustomDialog.this.dialogType == 6 || CustomDialog.this.dialogType == 7 || CustomDialog.this.dialogType == 1 || CustomDialog.this.dialogType == 5 || CustomDialog.this.dialogType == 11) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Any content has already been added to rootView by populateContent during the call above.
        return rootView;
    }

    @SuppressLint("CheckResult")
    public void populateContent() {
        if (rootView == null) {
            AppLogger.verbose("return cause rootView is null.");
            return;
        }

        Bundle b = getArguments();
        // The size includes the "dialogType" key. Size 1 means no payload, size 2 means exactly
        // key 0, which is read directly, and anything larger is scanned. Example: (4, user, "ok")
        // has size 3, so the scan gives obj=user and listObj=["ok"].
        int bundleSize = b.size();
        if (AppLogger.debugMode) {
            AppLogger.infoTag("CustomDialog","Bundle Content bundleSize=" + bundleSize);
        }
        Object obj = null;
        ArrayList listObj = null;
        if (bundleSize > 1) {
            if (bundleSize > 2) {
                listObj = new ArrayList();
                // Extra payloads join listObj in the Bundle's key iteration order, which is not
                // promised to follow the index. Only the first is used, so this matters only with
                // three or more payloads.
                for (String key : b.keySet()) {
                    if (AppLogger.debugMode) {
                        AppLogger.infoTag("CustomDialog","Bundle Content Key=" + key + ", startsWith = " + key.startsWith("dialogObjKey_")
                                + ", content=" + b.get(key));
                    }
                    if (StringUtils.isEmpty(key)) {
                        continue;
                    }
                    if (key.startsWith("dialogObjKey_")) {
                        if (!key.equals("dialogObjKey_0")) {
                            listObj.add(b.get(key));
                        } else {
                            obj = b.get(key);
                        }
                    }
                }
            } else {
                obj = b.get("dialogObjKey_0");
            }
        }
        if (AppLogger.debugMode) {
            AppLogger.infoTag("CustomDialog","Bundle Content obj=" + obj);
            if (listObj != null) {
                for (Object obObj : listObj) {
                    AppLogger.infoTag("CustomDialog","Bundle Content listObj=" + obObj);
                }
            }
        }
        // Clearing first keeps a repeated call from stacking one layout on top of another.
        rootView.removeAllViews();
        switch (dialogType) {
            // Match-success screen. It needs a User as payload 0, and the optional remark-free
            // list is ignored. Without a User it returns before the final addView, leaving the
            // root empty.
            case 1:
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zz_matching_succeed_layout, rootView, false);
                if (obj instanceof User) {
                    this.user = (User) obj;
                    final String userId = user.getId();
                    final LottieAnimationView animationView = (LottieAnimationView) contentView.findViewById(R.id.animation_view);
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    int defaultImageId1;
                    int defaultImageId2;
                    // Placeholder choice: stored gender 0 puts the female default icon on the left
                    // (the matched user) and the male one on the right (the current user). Any
                    // other value swaps them.
                    if (AppSettings.getInstance().getGender() == 0) {
                        defaultImageId1 = R.drawable.female_user_default_icon;
                        defaultImageId2 = R.drawable.male_user_default_icon;
                    } else {
                        defaultImageId1 = R.drawable.male_user_default_icon;
                        defaultImageId2 = R.drawable.female_user_default_icon;
                    }

                    final ImageView leftImage = (ImageView) contentView.findViewById(R.id.id_matching_image_left);
                    final ImageView rightImage = (ImageView) contentView.findViewById(R.id.id_matching_image_right);
                    final TextView leftNickname = (TextView) contentView.findViewById(R.id.id_matching_nickname_left);
                    final TextView rightNickname = (TextView) contentView.findViewById(R.id.id_matching_nickname_right);

                    String url = null;
                    // This check always passes here, because the instanceof test above has just
                    // assigned user.
                    if (user != null) {
                        leftNickname.setText(user.getNickName());
                        Image imageOne = user.getImage();
                       if(imageOne != null){
                           url = imageOne.getImageUrl();
                       }
                    }
                    // Loads only while attached. A null url leaves the placeholder, cropped to a
                    // circle with a cross-fade.
                    if (getActivity() != null) {
                        Glide.with(getActivity())
                                .load(url)
                                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(defaultImageId1))
                                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(leftImage);
                    }

                    String url2 = null;
                    // The right side shows the current user, which can be null. In that case the
                    // nickname stays as laid out and the placeholder is loaded.
                    User selfUser = YYApplication.getInstance().getCurrentUser();
                    if (selfUser != null) {
                        rightNickname.setText(selfUser.getNickName());
                        Image imageTwo = selfUser.getImage();
                        if (imageTwo != null) {
                            url2 = imageTwo.getImageUrl();
                        }
                    }
                    if (getActivity() != null) {
                        Glide.with(getActivity())
                                .load(url2)
                                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(defaultImageId2))
                                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(rightImage);
                    }

                    final View centerHeart = contentView.findViewById(R.id.img_center_heart);
                    final FrameLayout heartContainer = (FrameLayout) contentView.findViewById(R.id.fra_heart_container);
                    final int offset = ToastUtil.dp2px(9.0F);

                    // Posting defers the work until after layout, so the measured widths below are
                    // real. Example: a root of 1080 px, a 300 px avatar, a 27 px offset and a 120
                    // px heart give 540 − (300 + 27 + 60) = 153. The left pair then slides 153 px
                    // right and the right pair 153 px left, so both meet beside the heart.
                    leftImage.post(new Runnable() {
                        @Override
                        public void run() {
                            // 心形中心和屏幕中心的距离
                            int distance = contentView.getWidth() / 2 - (leftImage.getMeasuredWidth() + offset + centerHeart.getMeasuredWidth() / 2);

                            ObjectAnimator animator1 = ObjectAnimator.ofFloat(leftImage, "translationX", distance);
                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftNickname, "translationX", distance);

                            ObjectAnimator animator3 = ObjectAnimator.ofFloat(rightImage, "translationX", -distance);
                            ObjectAnimator animator4 = ObjectAnimator.ofFloat(rightNickname, "translationX", -distance);

                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(1000);
                            animatorSet.playTogether(animator1, animator2, animator3, animator4);
                            // The heart effect starts only after the one-second slide ends, and
                            // only if the fragment still has a context at that moment.
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (getContext() != null) {
                                        heartEffect = new HeartEffect(getContext(), heartContainer, centerHeart, getResources().getDrawable(R.drawable.icon_heart_white_small));
                                        heartEffect.start();
                                    }
                                }
                            });
                            animatorSet.start();
                        }
                    });


                    // Opens ShamLoversActivity with the matched user as the "user" extra, then
                    // stops the heart effect and dismisses. dismissAllowingStateLoss is used so
                    // the dismissal does not throw after state is saved.
                    contentView.findViewById(R.id.id_matching_start).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(YYApplication.getInstance(), ShamLoversActivity.class);
                            intent.putExtra("user", user);
                            startActivity(intent);
                            if (heartEffect != null) {
                                heartEffect.stop();
                            }
                            dismissAllowingStateLoss();
                        }
                    });

                    // Sends a quit request for the matched user and dismisses at once, without
                    // waiting. onSuccess has no branch for QuitTheGameResponse, so its reply only
                    // hides the host's loading dialog.
                    contentView.findViewById(R.id.id_matching_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            QuitTheGameRequest request = new QuitTheGameRequest();
                            request.setUserId(userId);
                            RequestManager.getInstance().sendRequest(request, QuitTheGameResponse.class, CustomDialog.this);
                            if (heartEffect != null) {
                                heartEffect.stop();
                            }
                            dismissAllowingStateLoss();
                        }
                    });


                    // The view tag holds the current agreement state and starts at 1. Each click
                    // sends the opposite state, flips the tag and swaps the icon. Example: the
                    // first click sees 1, sends 0, stores 0 and shows the default icon; the second
                    // sees 0, sends 1, stores 1 and shows the pressed icon.
                    final TextView idShamProtocol = (TextView) contentView.findViewById(R.id.id_sham_protocol);
                    idShamProtocol.setTag(1);
                    idShamProtocol.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v;
                            int tag = (int) v.getTag();
                            AgreementProtocolRequest request = new AgreementProtocolRequest();
                            request.setUserId(userId);
                            request.setState(tag == 0 ? 1 : 0);
                            RequestManager.getInstance().sendRequest(request, AgreementProtocolResponse.class, CustomDialog.this);
                            v.setTag(tag == 0 ? 1 : 0);
                            Drawable drawable;
                            if (tag == 0) {
                                drawable = getResources().getDrawable(R.drawable.sham_result_select_press);
                            } else {
                                drawable = getResources().getDrawable(R.drawable.sham_result_select_default);
                            }
                            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }
                    });
                    // Vibrates for 1000 ms when the screen is built, not when the animation ends.
                    DeviceUtil.vibrate(YYApplication.getInstance(), 1000L);

                    // Plays the stored "matchSucceed" sound only when a path exists. The host must
                    // then be a MediaPlayerActivity, or the cast throws.
                    String data = AppSettings.getInstance().getSoundPath("matchSucceed");
                    if (!StringUtils.isEmpty(data)) {
                        ((MediaPlayerActivity) getActivity()).play(data);
                    }

                    // Makes the root fill its parent with no padding, so the full-screen layout is
                    // not inset.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rootView.setLayoutParams(params);
                    rootView.setPadding(0, 0, 0, 0);
                } else {
                    return;
                }
                break;
            // Playback list. The close button is wired before the payload check, so a missing or
            // non-ArrayList payload still shows a closable layout with no list data.
            case 2:
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zz_play_back_layout, rootView, false);
                contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
                if (obj instanceof ArrayList) {
                    ArrayList list = (ArrayList) obj;
                    HotFixRecyclerView recyclerView = (HotFixRecyclerView) contentView.findViewById(R.id.id_list_msg);
                    // 1.设置布局管理器
                    recyclerView.setLayoutManager(new LinearLayoutManager(YYApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
                    // The adapter takes a MessageContentActivity, so this type works only when
                    // hosted by one. Otherwise the cast throws.
                    PlayBackAdapter adapter = new PlayBackAdapter((MessageContentActivity) getActivity());
                    adapter.setData(list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rootView.setLayoutParams(params);
                    rootView.setPadding(0, 0, 0, 0);
                }
                break;
            // Single-button notice. It logs an analytics event, and its button dismisses and opens
            // HomeActivity. No payload is read.
            case 3:
                UmsAgent.onEvent(YYApplication.getInstance(), "zzOppositeOffline");
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zz_user_exit_dialog_layout, rootView, false);
                contentView.findViewById(R.id.id_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                        // application context, not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        YYApplication.getInstance().startActivity(intent);
                    }
                });
                break;
            // Needs a User as payload 0 and optionally a remark String as payload 1; the remark
            // defaults to "". The local user shadows the field, which stays untouched. Both
            // buttons send PretendLoversEndRequest with result 0 (no) or 1 (yes) and leave the
            // dialog open until onSuccess dismisses it.
            case 4:
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zz_game_over_dialog_layout, rootView, false);
                UmsAgent.onEvent(YYApplication.getInstance(), "zzBoyEvaluateDialog");
                if (obj instanceof User) {
                    User user = (User) obj;
                    String remark = "";
                    if (listObj != null && listObj.size() > 0) {
                        remark = (String) listObj.get(0);
                    }
                    final String finalRemark = remark;
                    contentView.findViewById(R.id.id_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestManager.getInstance().sendRequest(new PretendLoversEndRequest(user.getId(), 0, finalRemark), PretendLoversEndResponse.class, CustomDialog.this);
                        }
                    });

                    contentView.findViewById(R.id.id_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestManager.getInstance().sendRequest(new PretendLoversEndRequest(user.getId(), 1, finalRemark), PretendLoversEndResponse.class, CustomDialog.this);
                        }
                    });
                } else {
                    return;
                }

                break;
            case 5:
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zz_exit_game_dialog_layout, rootView, false);
                TextView hintText = contentView.findViewById(R.id.id_hint);
                // Fills the hint with one of two fixed words, chosen by whether the stored gender
                // is 0.
                hintText.setText(String.format(YYApplication.getInstance().getString(R.string.str_zz_exit_game_hint_format), AppSettings.getInstance().getGender() == 0 ? "女" : "男"));
                contentView.findViewById(R.id.id_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
                contentView.findViewById(R.id.id_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
                // Only the yes button logs an event and leaves for HomeActivity. The no and close
                // buttons just dismiss.
                contentView.findViewById(R.id.id_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmsAgent.onEvent(YYApplication.getInstance(), "zzClickAbandon");
                        dismissAllowingStateLoss();
                        Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        YYApplication.getInstance().startActivity(intent);
                    }
                });
                break;
            // Inflated with the application context and no parent, so the layout's own root layout
            // params are ignored when it is later added to rootView.
            case 6:
                contentView = View.inflate(getActivity().getApplicationContext(), R.layout.zz_send_msg_anim_dialog_layout, null);
                if (obj instanceof User) {
                    final User user = (User) obj;
                    // Dismisses, posts CloseShamLoversEvent for subscribers, then opens
                    // MessageContentActivity with the payload user as the "user" extra.
                    contentView.findViewById(R.id.id_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAllowingStateLoss();
                            EventBus.getDefault().post(new CloseShamLoversEvent());
                            Intent intent = new Intent(YYApplication.getInstance(), MessageContentActivity.class);
                            intent.putExtra("user", user);
                            startActivity(intent);
                        }
                    });
                } else {
                    return;
                }

                break;
            case 7:
                contentView = View.inflate(getActivity().getApplicationContext(), R.layout.zz_user_not_online_dialog_layout, null);
                // Payload 0 must be a String (the target user id) or null, since it is cast
                // without a check. Payload 1, if present, is the message text, and it defaults to
                // "".
                final String targetUserId = (String) obj;
                String contentStr = "";
                if (listObj != null && listObj.size() > 0) {
                    contentStr = (String) listObj.get(0);
                }
                final String finalContentStr = contentStr;
                contentView.findViewById(R.id.id_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        // Saves the message for the target user through DbManager before returning
                        // to HomeActivity.
                        DbManager.getInstance().saveMessage(targetUserId, finalContentStr, null);
                        Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        YYApplication.getInstance().startActivity(intent);
                    }
                });
                break;
            // Needs an Integer remainder as payload 0. The remainder number is highlighted in the
            // formatted text. Close and send both post SendGiftEvent(true) and dismiss, so the two
            // buttons behave the same.
            case 8:
                contentView = View.inflate(getActivity().getApplicationContext(), R.layout.zz_send_gift_dialog_layout, null);
                if (obj instanceof Integer) {
                    final int remainder = (int) obj;
                    final String format = YYApplication.getInstance().getString(R.string.str_remainder_gift_format);
                    ((TextView) contentView.findViewById(R.id.tv_remainder)).setText(StringUtils.highlightText(String.format(format, String.valueOf(remainder)), null, String.valueOf(remainder), -1.0F, Color.parseColor("#FF3D70")));

                    contentView.findViewById(R.id.id_tv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new SendGiftEvent(true));
                            dismissAllowingStateLoss();
                        }
                    });

                    contentView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new SendGiftEvent(true));
                            dismissAllowingStateLoss();
                        }
                    });
                } else {
                    return;
                }
                break;
            // Two buttons open VideoPalActivity, passing "type" 0 from one and 1 from the other,
            // then dismiss. No payload is read.
            case 9:
                contentView = View.inflate(getActivity().getApplicationContext(), R.layout.zz_examine_integral_dialog_layout, null);
                contentView.findViewById(R.id.id_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
                contentView.findViewById(R.id.id_rose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication.getInstance(), VideoPalActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        dismissAllowingStateLoss();
                    }
                });
                contentView.findViewById(R.id.id_charm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication.getInstance(), VideoPalActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        dismissAllowingStateLoss();
                    }
                });
                break;
            // Text-gift variant that needs an Integer remainder. Close only dismisses. Skip-send
            // posts SendGiftEvent(false) with type 1 and whatever text was typed, even empty.
            case 10:
                contentView = View.inflate(getActivity().getApplicationContext(), R.layout.zz_send_text_gift_dialog_layout, null);
                if (obj instanceof Integer) {
                    final int remainder = (int) obj;
                    final String format = YYApplication.getInstance().getString(R.string.str_remainder_gift_format);
                    final TextView remainderText = (TextView) contentView.findViewById(R.id.tv_remainder);
                    final EditText messageText = (EditText) contentView.findViewById(R.id.tv_text);

                    remainderText.setText(StringUtils.highlightText(String.format(format, String.valueOf(remainder)), null, String.valueOf(remainder), -1.0F, Color.parseColor("#FF3D70")));

                    contentView.findViewById(R.id.id_tv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAllowingStateLoss();
                        }
                    });

                    contentView.findViewById(R.id.btn_no_send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = messageText.getText().toString();
                            SendGiftEvent sendGiftEvent = new SendGiftEvent(false);
                            sendGiftEvent.setContent(text);
                            sendGiftEvent.setType(1);
                            EventBus.getDefault().post(sendGiftEvent);
                            dismissAllowingStateLoss();
                        }
                    });
                    contentView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = messageText.getText().toString();
                            // Send requires non-empty text. Otherwise it shows a toast and keeps
                            // the dialog open so the user can type.
                            if (!StringUtils.isEmpty(text)) {
                                SendGiftEvent sendGiftEvent = new SendGiftEvent(true);
                                sendGiftEvent.setContent(text);
                                sendGiftEvent.setType(1);
                                EventBus.getDefault().post(sendGiftEvent);
                                dismissAllowingStateLoss();
                            } else {
                                ToastUtil.showToast("请输入内容 再送玫瑰呦");
                            }
                        }
                    });


                } else {
                    return;
                }
                break;
            // Call-prompt screen. The root background is set before the payload check, so a
            // non-User payload returns with a tinted, empty root.
            case 11:
                contentView = View.inflate(getActivity().getApplicationContext(), R.layout.zz_hint_voice_dialog_layout, null);
                rootView.setBackgroundColor(Color.parseColor("#d8000000"));// 设置背景色

                if (obj instanceof User) {
                    this.user = (User) obj;
                    final String userId = user.getId();

                    Bitmap bitmap1;
                    Bitmap bitmap2;
                    // Same gender swap as type 1, applied to the shared default bitmaps: bitmap1
                    // is for the matched user and bitmap2 for the current user.
                    if (AppSettings.getInstance().getGender() == 0) {
                        bitmap1 = YYApplication.getInstance().getFemaleDefaultBitmap();
                        bitmap2 = YYApplication.getInstance().getMaleDefaultBitmap();
                    } else {
                        bitmap1 = YYApplication.getInstance().getMaleDefaultBitmap();
                        bitmap2 = YYApplication.getInstance().getFemaleDefaultBitmap();
                    }

                    final ImageView rightImage = (ImageView) contentView.findViewById(R.id.id_matching_image_woman);
                    User selfUser = YYApplication.getInstance().getCurrentUser();
                    // The right image gets its default bitmap only when a current user exists. The
                    // loader is asked for the URL only when it is non-empty, and its listener puts
                    // the result into the view.
                    if (selfUser != null) {
                        rightImage.setImageBitmap(bitmap2);
                        Image image = selfUser.getImage();
                        if (image != null) {
                            String url = image.getImageUrl();
                            if (!StringUtils.isEmpty(url)) {

                                YYApplication.getInstance().getImageLoader().loadImage(url, ImageDisplayHelper.getImageListener(rightImage), rightImage.getMeasuredWidth(), rightImage.getMeasuredHeight(), true);
                            }
                        }
                    }

                    final ImageView leftImage = (ImageView) contentView.findViewById(R.id.id_matching_image_man);
                    // user was just set from the payload, so it is non-null here. The left image
                    // always shows the default first and is replaced if a non-empty URL loads.
                    Image image = user.getImage();
                    leftImage.setImageBitmap(bitmap1);
                    if (image != null) {
                        String url = image.getImageUrl();
                        if (!StringUtils.isEmpty(url)) {
                            YYApplication.getInstance().getImageLoader().loadImage(url, ImageDisplayHelper.getImageListener(leftImage), leftImage.getMeasuredWidth(), leftImage.getMeasuredHeight(), true);
                        }
                    }

                    // Shows a white pulsing indicator while the screen waits for the user to start
                    // the call.
                    AVLoadingIndicatorView id_loading = contentView.findViewById(R.id.id_loading);
                    id_loading.setIndicator("BallPulseIndicator");
                    id_loading.setIndicatorColor(Color.WHITE);
                    id_loading.show();

                    contentView.findViewById(R.id.id_matching_start).setOnClickListener(new View.OnClickListener() {
                        // The dialog is dismissed right after the request is sent. The response
                        // therefore arrives after dismissal, and the user field set above and the
                        // activity kept at attach are what openPaidChat reads.
                        @Override
                        public void onClick(View arg0) {
                            // 请求呼叫主播
                            requestSponsorVideo(CustomDialog.this.user.getId(), 15);
                            dismissAllowingStateLoss();
                        }
                    });

                    contentView.findViewById(R.id.id_matching_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismissAllowingStateLoss();
                        }
                    });


                    // Same toggle as type 1: the tag starts at 1, and each click sends the
                    // opposite state and flips the tag and icon.
                    final TextView idShamProtocol = (TextView) contentView.findViewById(R.id.id_sham_protocol);
                    idShamProtocol.setTag(1); // 默认同意协议
                    idShamProtocol.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v;
                            int tag = (int) v.getTag();
                            AgreementProtocolRequest request = new AgreementProtocolRequest();
                            request.setUserId(userId);
                            request.setState(tag == 0 ? 1 : 0);
                            RequestManager.getInstance().sendRequest(request, AgreementProtocolResponse.class, CustomDialog.this);
                            v.setTag(tag == 0 ? 1 : 0);
                            Drawable drawable;
                            if (tag == 0) {
                                drawable = getResources().getDrawable(R.drawable.sham_result_select_press);
                            } else {
                                drawable = getResources().getDrawable(R.drawable.sham_result_select_default);
                            }
                            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }
                    });
                    DeviceUtil.vibrate(YYApplication.getInstance(), 1000L);

                    String data = AppSettings.getInstance().getSoundPath("matchSucceed");
                    if (!StringUtils.isEmpty(data)) {
                        ((MediaPlayerActivity) getActivity()).play(data);
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rootView.setLayoutParams(params);
                    rootView.setPadding(0, 0, 0, 0);
                } else {
                    return;
                }
                break;
        }
        // Reached only by cases that did not return early. The cases are built with or without a
        // parent, so the view is added here in one place.
        if (contentView != null) {
            rootView.addView(contentView);
            rootView.requestLayout();
            rootView.invalidate();
        }
    }

    /**
     * Shows under the tag "dialog" only while not already added, which avoids adding the same
     * fragment twice.
     */
    public void showIfNotAdded(FragmentManager fragmentManager) {
        if (!this.isAdded()) {
            this.show(fragmentManager, "dialog");
        }
    }

    /**
     * Shows only when the fragment is not added, removing or visible. If super.show throws
     * IllegalStateException, which FragmentManager does after the host saved its state, the same
     * add is retried with commitAllowingStateLoss. Any other exception is printed and swallowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            try {
                if (!this.isAdded() && !this.isRemoving() && !this.isVisible()) {
                    showing = true;
                    super.show(manager, tag);
                }
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
                if (!this.isAdded() && !this.isRemoving() && !this.isVisible()) {
                    showing = true;
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, tag);
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Clears the flag before the base class handles the cancel.
        showing = false;
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss does not come through here, so the flag is cleared on that path
        // only by onDestroy.
        showing = false;
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        showing = false;
        super.onDestroy();
        // Resetting to 0 means a reused object with no positive type argument would skip
        // populateContent.
        if (dialogType != 0) {
            dialogType = 0;
        }
    }

    // 请求视频呼叫
    private void requestSponsorVideo(final String userId, int videoMode) {
        int appInstallState = ToastUtil.isPluginInstalled(YYApplication.getInstance(), "com.huizheng.lasq.video") ? 0 : 1;
        SponsorVideoRequest request = new SponsorVideoRequest(userId, AppSettings.getInstance().getUserId(), 0, videoMode, appInstallState);
        RequestManager.getInstance().sendRequest(request, SponsorVideoResponse.class, this);
    }

    /**
     * Sets the private mChildFragmentManager field declared on the support Fragment to null
     * through reflection; any failure is printed and ignored. It then empties and drops the static
     * root, drops contentView and clears the singleton, so the next factory call builds a new
     * dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Class superclass = Fragment.class;
            Field ex = superclass.getDeclaredField("mChildFragmentManager");
            ex.setAccessible(true);
            ex.set(this, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Request start and progress are not used by this dialog.
     */
    @Override
    public void onResponeStart(String url) {

    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    /**
     * Branches by response class first and by request URL after that. Every success, matched or
     * not, ends by hiding the host's loading dialog when the host is a YYBaseActivity.
     */
    @Override
    public void onSuccess(String url, Object obj) {
        if (obj instanceof PretendLoversEndResponse) {
            PretendLoversEndResponse response = (PretendLoversEndResponse) obj;
            // On success the next dialog is ShamLoversResultDialog with type 2 when getSuitable() is 1,
            // otherwise type 1. It is skipped when the fragment is detached. This dialog is
            // dismissed in every case, including when the server reports failure.
            if (response.getIsSucceed() == 1) {
                if (getActivity() != null) {
                    if (response.getSuitable() == 1) {
                        ShamLoversResultDialog.getInstance(2).showDialog(getActivity().getSupportFragmentManager());
                    } else {
                        ShamLoversResultDialog.getInstance(1).showDialog(getActivity().getSupportFragmentManager());
                    }
                }
            } else {
                ToastUtil.showToast(response.getMsg());
            }
            dismiss();
        }else if("/onlineDating/sponsorVideo".equals(url)){
            if(obj instanceof SponsorVideoResponse){
                SponsorVideoResponse response = (SponsorVideoResponse) obj;
                int state = response.getState();
                SessionPreferences.getInstance().putInt("videoState", state);
                if (state == 1) {
                    String url1 = response.getUrl();
                    VideoLauncher.getInstance().launch(AppSettings.getInstance().getUserId(), YYApplication.getInstance().getChannelId(), this, url1, 7);
                } else if (state == 0 || state == 5 || state == 6) {
                    int videoId = response.getVideoId();
                    SessionPreferences.getInstance().putInt("videoId", videoId);
                    String url2 = response.getUrl();
                    SessionPreferences.getInstance().putString("videoStateUrl", state == 5 ? url2 : "");
                    int duration = response.getUsableTime();
                    final int videoModel = response.getNoPwdState();
                    String payUrl = response.getContinueBuyUrl();
                    if (state == 6) {
                        openPaidChat(0, duration, videoModel, payUrl);
                    } else {
                        openPaidChatWithOptions(false, duration, false, videoModel, payUrl);
                    }
                } else if (state == 2) {
                    ToastUtil.showToastWithDuration(response.getMsg(), 3000);
                } else if (state == 3) {
                    ToastUtil.showToastWithDuration(response.getMsg(), 3000);
                }
            }
        }
        else if("/msg/getUserPayType".equals(url)){
            if(obj instanceof GetPayTypeResponse){
                VideoLauncher.getInstance().handlePayTypeResponse(this,url,obj);
            }
        }

        if (getActivity() instanceof YYBaseActivity) {
            ((YYBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    /**
     * Does nothing unless user is set, which only types 1 and 11 do. A user without an image sends
     * "" as the picture URL, and the stored gender is passed through.
     */
    private void openPaidChat(int isSelfCalled, int duration, int videoMode, String payUrl) {
        if (user != null) {
            Image image = user.getImage();
            String toImage = image != null ? image.getImageUrl() : "";
            YYApplication.getInstance().startVideoChat(AppSettings.getInstance().getUserId(), user.getId(), user.getNickName(), toImage, AppSettings.getInstance().getGender(), duration, isSelfCalled, videoMode, payUrl, activity.getSupportFragmentManager());
        }
    }

    /**
     * The booleans are sent as 1 or 0, followed by a fixed 0 before the mode. As in openPaidChat,
     * nothing happens unless user is set.
     */
    private void openPaidChatWithOptions(boolean isSelfCalled, int duration, boolean notPayAnyChance, int videoMode, String payUrl) {
        if (user != null) {
            Image image = user.getImage();
            String toImage = image != null ? image.getImageUrl() : "";
            YYApplication.getInstance().startVideoChatWithOptions(AppSettings.getInstance().getUserId(), user.getId(), user.getNickName(), toImage, AppSettings.getInstance().getGender(), duration, isSelfCalled, notPayAnyChance ? 1 : 0, 0, videoMode, payUrl, activity.getSupportFragmentManager());
        }
    }

    /**
     * Shows the server message and hides the loading dialog, but does not dismiss. For type 4 the
     * dialog stays open and its buttons can send again.
     */
    @Override
    public void onFailure(String url, Throwable exception, int errorno, String msg) {
        ToastUtil.showToast(msg);
        if (getActivity() instanceof YYBaseActivity) {
            ((YYBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
