/*
 * Binds a list of VideoGirlUser entries into rows that show nickname, quoted monologue, thumbnail,
 * age, height and weight, with two voice indicators and tap targets. Tapping the photo or info
 * area opens OppositeSpaceActivity for that user. Tapping the voice area runs videoInvitation,
 * which takes the show-face flag either from a SceneSelectionDialog or from the saved config, then
 * hands it to loadVideoPlugin. That sends a SponsorVideoRequest, and the response state decides
 * whether a video chat starts, a web page opens or a toast appears. The row list comes from
 * setData, which keeps the caller's list itself, and the adapter never calls notify methods on its
 * own.
 */
package com.app.ui.adapter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.R
import com.app.YYApplication
import com.app.api.RequestManager
import com.app.model.Image
import com.app.model.UserBase
import com.app.model.VideoGirlUser
import com.app.model.request.SponsorVideoRequest
import com.app.model.response.SponsorVideoResponse
import com.app.ui.activity.HomeActivity
import com.app.ui.activity.OppositeSpaceActivity
import com.app.ui.fragment.OnLineVoiceFragment
import com.app.util.ToastUtil
import com.app.util.prefs.AppSettings
import com.app.widget.avi.AVLoadingIndicatorView
import com.app.widget.dialog.SceneSelectionDialog
import com.sp.session.SessionPreferences
import com.yy.util.http.ResponseCallback
import com.yy.util.text.StringUtils
import com.yy.util.image.ImageDisplayHelper

/**
 * 在线语音Fragment Adapter
 */
class OnLineVoiceFragmentAdapter(var activity: HomeActivity, var fragmentManager: FragmentManager?) : RecyclerView.Adapter<OnLineVoiceFragmentAdapter.OnLineVoiceFragmentViewHolder>() {

    /**数据*/
    private var mData: ArrayList<VideoGirlUser>? = null

    /**默认图片*/
    private val defaultLeftBitmap: Bitmap = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(), R.drawable.user_icon_default)


    /**
     * attachToRoot is false because RecyclerView adds the row view to its parent itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OnLineVoiceFragmentViewHolder {
        val view = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.online_voice_item_layout, viewGroup, false)
        return OnLineVoiceFragmentViewHolder(view)
    }

    /**
     * Reads mData[position] with !!, so setData must run before any bind. Listeners are set again
     * on every bind and read the UserBase back from the view tag, so a recycled row always acts on
     * the user it currently shows.
     */
    override fun onBindViewHolder(holder: OnLineVoiceFragmentViewHolder, position: Int) {
        var user: VideoGirlUser = mData!![position];
        var userBase: UserBase = user.userBase
        var userMonologue: String? = user.voiceDescribe
        var nickName: String? = userBase.nickName
        var image: Image? = userBase.image
        if (!StringUtils.isEmpty(nickName)) {
            // Names longer than five characters are cut by getNickName.
            holder.userName.setText(getNickName(nickName))
        } else {
            holder.userName.setText("")
        }
        // A monologue of hi is shown as "hi" with the quotes; a null or empty monologue gives an
        // empty text.
        holder.userMonologue.setText(if (StringUtils.isEmpty(userMonologue)) "" else "\"" + userMonologue + "\"")

        // A recycled row shows the default picture until this user's thumbnail arrives.
        holder.userPhoto.setImageBitmap(defaultLeftBitmap)
        // If there is no image or no thumbnailUrl, the default bitmap set just above stays in
        // place.
        if (image != null) {
            var thumbnailUrl: String? = image.thumbnailUrl;
            if (!StringUtils.isEmpty(thumbnailUrl)) {
                // defaultLeftBitmap is passed for both of the listener's bitmap arguments. The
                // requested size is the view's measured size, which is 0 before the view's first
                // measure pass.
                YYApplication.getInstance().getImageLoader().loadImage(thumbnailUrl, ImageDisplayHelper.getImageListener(holder.userPhoto, defaultLeftBitmap, defaultLeftBitmap), holder.userPhoto.measuredWidth, holder.userPhoto.measuredHeight, true)
            }
        }
        // An age of 23 is shown as "23岁".
        holder.userAge.setText(StringBuffer().append(userBase.age).append("岁"));

        // For height 165 and weight 100 the text becomes "165cm/50kg". If there is a weight but no
        // height, it starts with the slash, as "/50kg", and with neither the text is empty.
        var sb = StringBuffer();
        if (!StringUtils.isEmpty(userBase.height)) {
            sb.append(userBase.height).append("cm");
        }
        if (!StringUtils.isEmpty(userBase.weight)) {
            // The weight string is parsed to Int and halved with integer division, so "101" shows
            // as 50kg.
            sb.append("/").append(userBase.weight.toInt().div(2)).append("kg");
        }
        holder.userHeightWeight.setText(sb);

        // Both voice indicators get the same invalidate-then-show call on every bind, whatever the
        // user's data.
        holder.userVoiceLeft.invalidate();
        holder.userVoiceLeft.show();

        holder.userVoiceRight.invalidate();
        holder.userVoiceRight.show();

        // The UserBase goes on the view tag so the shared-looking click lambda resolves the
        // current row's user when tapped.
        holder.userVoiceLy.setTag(R.id.tag_obj, userBase);
        holder.userVoiceLy.setOnClickListener {
            var base = it.getTag(R.id.tag_obj) as UserBase;
            // src is 8 when showVoice is 1 and 6 otherwise. With src 8, videoInvitation skips the
            // scene dialog and uses the saved config.
            videoInvitation(base, if (base.showVoice == 1) 8 else 6);
        };

        holder.userInfoLy.setTag(R.id.tag_obj, userBase);
        //查看用户详情
        holder.userInfoLy.setOnClickListener {
            var base = it.getTag(R.id.tag_obj) as UserBase;
            // The info area and the photo open the same screen with identical extras. "from"
            // carries the fragment class's simple name, and the activity, not the application
            // context, starts it.
            val intent = Intent(YYApplication.getInstance(), OppositeSpaceActivity::class.java);
            intent.putExtra("user", base);
            intent.putExtra("from", OnLineVoiceFragment::class.java.simpleName)
            activity.startActivity(intent);
        }

        // The photo gets its own tag and listener, so tapping the picture behaves exactly like
        // tapping the info area.
        holder.userPhoto.setTag(R.id.tag_obj, userBase);
        //查看用户详情
        holder.userPhoto.setOnClickListener {
            var base = it.getTag(R.id.tag_obj) as UserBase;
            val intent = Intent(YYApplication.getInstance(), OppositeSpaceActivity::class.java);
            intent.putExtra("user", base);
            intent.putExtra("from", OnLineVoiceFragment::class.java.simpleName)
            activity.startActivity(intent);
        }

    }

    /**
     * 裁剪用户名字，显示5个字符
     */
    private fun getNickName(nickName: String?): String {
        // For example "abcdefg" becomes "abcde...", while names of five characters or fewer are
        // returned unchanged. Length counts UTF-16 units, and a null name gives "".
        nickName?.let {
            if (nickName.length > 5) {
                return nickName.substring(0, 5) + "...";
            }
            return nickName;
        }
        return "";
    }

    override fun getItemCount(): Int {
        // Returns 0 until setData has been called.
        return mData?.size ?: 0;
    }


    /**
     * Stores the given list by reference, so later changes to it show up in the adapter. The
     * caller must notify the adapter after calling this.
     */
    public fun setData(mUserDatas: ArrayList<VideoGirlUser>) {
        mData = mUserDatas;
    }

    /**
     * Clears the same list object handed to setData, so the caller's list is emptied too. It does
     * nothing before setData.
     */
    public fun clearData() {
        mData?.clear();
    }

    /**
     * 语音邀请
     */
    fun videoInvitation(userBase: UserBase, src: Int) {
        //判断是否是默认勾选状态 为true时是默认勾选状态
        if (!AppSettings.getInstance().getBoolean("isDefautItme", false) && src != 8) {
            // The dialog path runs only when the saved "isDefautItme" flag is false and src is not
            // 8. If fragmentManager is null on that path, the tap does nothing.
            if (fragmentManager != null) {
                // The finish listener is attached after show(). It only runs once the user
                // finishes the dialog, so no invitation is sent before that.
                val selectionDialog: SceneSelectionDialog = SceneSelectionDialog().create();
                selectionDialog.show(fragmentManager!!, "dialog");
                selectionDialog.setOnFinishListener(object : SceneSelectionDialog.OnFinishListener {
                    override fun onFinish(isShowFace: Boolean, isDefaultItem: Boolean) {
                        // Writes the choice into isLeakingFacee on the application's config
                        // object, as 1 or 0, so later taps on the default path reuse it. A null
                        // config or otherCfg skips this write but still continues.
                        val configResponse = YYApplication.getInstance().getConfigInfo();
                        val otherCfg = configResponse?.otherCfg
                        otherCfg?.let {
                            otherCfg.isLeakingFacee = if (isShowFace) 1 else 0;
                            configResponse.otherCfg = otherCfg;
                        }
                        //保存用户选择的勾选状态
                        AppSettings.getInstance().putBoolean("isDefautItme", isDefaultItem)

                        // The request is sent with the dialog's choice, whatever happened to the
                        // config write.
                        loadVideoPlugin(isShowFace, userBase, src);
                    }
                })
            }
        } else {
            // The face flag is true only when the config and otherCfg both exist and
            // isLeakingFacee equals 1; any null gives false.
            val configResponse = YYApplication.getInstance().getConfigInfo()
            //传入默认状态值
            loadVideoPlugin(if (configResponse != null && configResponse.otherCfg != null && configResponse.otherCfg.isLeakingFacee == 1) true else false, userBase, src)
        }
    }

    /**
     * 加载视频插件
     *
     * @param isShowFace 是否露脸  true:露脸 false:不露脸
     */
    private fun loadVideoPlugin(isShowFace: Boolean, userBase: UserBase?, src: Int) {
        // When userBase is null, no request is sent at all.
        var userId: String;
        if (userBase != null && activity != null) {
            userId = userBase.id;
            val intentType: Int;
            // The boolean face choice is mapped to the request's integer form: true gives 1, false
            // gives 0.
            if (isShowFace) {
                intentType = 1;
            } else {
                intentType = 0;
            }
            // isShowTips is 0 for a robot check result and 1 otherwise.
            var isRobot = ToastUtil.isRobot(YYApplication.getInstance(), YYApplication.getInstance().robotFlag);
            var isShowTips: Int;
            if (isRobot) {
                isShowTips = 0
            } else {
                isShowTips = 1
            }
            // Arguments in order: target user id, own user id, face intent, src, tips flag.
            val sponsorVideoRequest = SponsorVideoRequest(userId, AppSettings.getInstance().getUserId(), intentType, src, isShowTips);
            RequestManager.getInstance().sendRequest(sponsorVideoRequest, SponsorVideoResponse::class.java, object : ResponseCallback {
                // The loading dialog appears only for the sponsorVideo method. onSuccess (except
                // state 1) and onFailure close it.
                override fun onResponeStart(methodName: String) {
                    when (methodName) {
                        "/onlineDating/sponsorVideo" -> {
                            // 正在邀请..
                            activity.showLoadingDialog("正在邀请...")
                            return
                        }
                    }
                }

                override fun onLoading(methodName: String, bytesReaded: Long, totalSize: Long) {
                }

                // Every state is stored under "videoState" before branching. States not handled
                // below only store it and close the dialog.
                override fun onSuccess(methodName: String, response: Any) {
                    when (methodName) {
                        "/onlineDating/sponsorVideo" -> {
                            if (response is SponsorVideoResponse) {
                                var state = response.getState();
                                SessionPreferences.getInstance().putInt("videoState", state);
                                when {
                                    // For state 6, the videoId is saved and startVideoChat is
                                    // called without the face flag. The avatar is imageUrl or ""
                                    // when the user has no image.
                                    state == 6 -> {
                                        var usableTime = response.getUsableTime();
                                        var videoId = response.getVideoId();
                                        var isNoPasswordVIP = response.getNoPwdState();
                                        var continueBuyUrl: String? = response.getContinueBuyUrl();
                                        SessionPreferences.getInstance().putInt("videoId", videoId);
                                        if (userBase != null) {
                                            var avatarUrl = "";
                                            if (userBase.image != null) {
                                                avatarUrl = userBase.image!!.imageUrl;
                                            }

                                            YYApplication.getInstance().startVideoChat(AppSettings.getInstance().getUserId(), userBase.id, userBase.nickName, avatarUrl, AppSettings.getInstance().getGender(),
                                                    usableTime, 0, isNoPasswordVIP, continueBuyUrl, activity?.supportFragmentManager)
                                        }
                                    }
                                    // States 0 and 5 save videoId and then "videoStateUrl". That
                                    // value is the response URL for state 5 and "" for state 0, so
                                    // an older URL is always overwritten.
                                    // startVideoChatWithOptions also receives isShowFace.
                                    state == 0 || state == 5 -> {
                                        var usableTime = response.getUsableTime();
                                        var isNoPasswordVIP = response.getNoPwdState();
                                        var continueBuyUrl: String? = response.getContinueBuyUrl();

                                        var videoId = response.getVideoId();
                                        SessionPreferences.getInstance().putInt("videoId", videoId);
                                        var videoState = response.getUrl();
                                        if (state != 5) {
                                            videoState = ""
                                        }
                                        SessionPreferences.getInstance().putString("videoStateUrl", videoState);
                                        if (userBase != null) {
                                            var avatarUrl = "";
                                            if (userBase.image != null) {
                                                avatarUrl = userBase.image!!.imageUrl;
                                            }

                                            YYApplication.getInstance().startVideoChatWithOptions(AppSettings.getInstance().getUserId(), userBase.id, userBase.nickName, avatarUrl, AppSettings.getInstance().getGender(),
                                                    usableTime, isShowFace, 0,
                                                    0, isNoPasswordVIP, continueBuyUrl, activity?.supportFragmentManager)
                                        }
                                    }
                                    // State 1 opens the response URL in a web view titled 会员服务.
                                    // The loading dialog is left open because of the check below.
                                    state == 1 -> {
                                        var url = response.getUrl();
                                        //会员入口
                                        activity.showWebViewActivity(url, "会员服务");
                                    }
                                    // States 2 and 3 both show the server message for 3000 ms.
                                    state == 2 -> {
                                        ToastUtil.showToast(response.getMsg(), 3000);
                                    }
                                    state == 3 -> {
                                        ToastUtil.showToast(response.getMsg(), 3000);
                                    }
                                }

                                // Closes the loading dialog for every state except 1.
                                if (state != 1) {
                                    activity.dismissLoadingDialog()
                                }
                            }
                            return
                        }
                    }
                }

                // Any failure, whatever the method name, shows errMessage and closes the loading
                // dialog.
                override fun onFailure(methodName: String, exception: Throwable?, errCode: Int, errMessage: String?) {
                    ToastUtil.showToast(errMessage)
                    activity.dismissLoadingDialog()
                    return
                }
            });
        }
    }

    /**
     * ViewHolder
     */
    inner class OnLineVoiceFragmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**用户头像*/
        var userPhoto: ImageView

        /**用户语音左侧动画*/
        var userVoiceLeft: AVLoadingIndicatorView

        /**用户语音右侧动画*/
        var userVoiceRight: AVLoadingIndicatorView

        /**用户昵称*/
        var userName: TextView

        /**用户年龄*/
        var userAge: TextView

        /**用户身高体重*/
        var userHeightWeight: TextView

        /**用户独白*/
        var userMonologue: TextView

        /**语音语音部分布局*/
        var userVoiceLy: RelativeLayout

        /**语音个人信息部分布局*/
        var userInfoLy: RelativeLayout

        /**
         * The views are looked up once per holder, and every later bind reuses these references.
         */
        init {
            userPhoto = itemView.findViewById(R.id.id_user_photo)
            userVoiceLeft = itemView.findViewById(R.id.id_voice_left)
            userVoiceRight = itemView.findViewById(R.id.id_voice_right)
            userName = itemView.findViewById(R.id.id_user_name)
            userAge = itemView.findViewById(R.id.id_user_age);
            userHeightWeight = itemView.findViewById(R.id.id_user_height_weight);
            userMonologue = itemView.findViewById(R.id.id_user_monologue);
            userVoiceLy = itemView.findViewById(R.id.id_voice_ly);
            userInfoLy = itemView.findViewById(R.id.id_user_info_ly);
        }
    }

}
