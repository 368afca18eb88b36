/*
 * Runs the basic-profile step of the profile-completion screens. It builds a BaseInfoWidget as its
 * content and maps taps on its rows to dialogs for nickname, birthday, residence, height, weight
 * and blood type. Each dialog callback writes the choice into the tapped row, the cached user and
 * an uploadInfo rebuilt by create(), then calls change(). success() handles an
 * UploadMyInfoResponse on the main thread, reloads the user from the application and posts
 * EventBus events, or shows the server message and re-checks the step on failure. getComplete
 * separately counts how many profile fields a User has filled.
 */
package com.app.ui.fragment;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.app.YYApplication;
import com.app.dictionary.DictionaryManager;
import com.app.event.ChangeInfoEvent;
import com.app.event.ChangeMatcherEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.widget.dialog.BirthdayDialog;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.viewflow.BaseInfoWidget;
import com.yy.ui.BaseActivity;
import com.yy.util.text.StringUtils;

/**
 * 基本资料页面
 *
 */

public class BaseInfoFragment extends InfoFragment{
    /**
     * Created in createContentView. Until then it is null: checkState then reports the step
     * incomplete, while allFillin reports it complete.
     */
    private BaseInfoWidget infoWidget;

    /**
     * The last blood type picked; it is passed back into the blood dialog as its current
     * selection, so reopening the dialog shows it.
     */
    private IdNamePair mIdNamePairBlood;
    
    
    /**是否修改的是地域*/
    private boolean isModifyArea = false;
    
    /**
     * Set only by the birthday dialog as year-month-day. While it is empty, the dialog is seeded
     * from the user's stored birthday instead.
     */
    private String birthday;//万年历上选择的日期
    
    //选择的身高值
    private String valueHeight;
    //选择的体重值
    private String valueWeight;
    
    @Override
    protected String getDesc() {
        return "完善基本资料,即可无阻碍查看异性全部信息";
    }
    
    
    @Override
    public int getCurrentIndex() {
        return 0;
    }
    
    @Override
    protected void checkState() {
        super.checkState();
        
        // Step index 0 counts as done only when the widget exists and reports every item filled.
        if(infoWidget != null && infoWidget.isComplete()){
            setState(true, getCurrentIndex());
        }else{
            setState(false, getCurrentIndex());
        }
    }
    
    /**
     * Adds one for each filled field, with eight checks at most, so the result lies in 0..8. A
     * null user gives 0. For example, a user with only a nickname and age 25 scores 2, since an
     * empty birthday, a zero height and a blood type with no dictionary name all add nothing.
     */
    public int getComplete(User user) {
        int cnt = 0;
        if(user != null){
            if(!StringUtils.isEmpty(user.getNickName())){
                cnt++;
            }
            if(!StringUtils.isEmpty(user.getBirthday())){
                cnt++;
            }
            if(user.getAge() != 0){
                cnt++;
            }
            DictionaryManager dictionaryManager = DictionaryManager.getInstance(getActivity());
            // The constellation id is turned into a name from the dictionary, and the field counts
            // only when that name is not empty.
            String constellation = dictionaryManager.getNameById(dictionaryManager.getConstellationList(), user.getConstellation());
            
            if(!StringUtils.isEmpty(constellation)){
                cnt++;
            }
            
            if(user.getArea() != null){
                Area area = user.getArea();
                // Province, city and area names are joined, so any single non-empty part counts
                // the field once. A province with no city still counts.
                String homeTown = "";
                if(!StringUtils.isEmpty(area.getProvinceName())){
                    homeTown = area.getProvinceName();
                }
                if(!StringUtils.isEmpty(area.getCityName())){
                    homeTown = homeTown + area.getCityName();
                }
                if(!StringUtils.isEmpty(area.getAreaName())){
                    homeTown = homeTown + area.getAreaName();
                }
                if(!StringUtils.isEmpty(homeTown)){
                    cnt++;
                }
            }
            
            if(!StringUtils.isEmpty(user.getHeight()) && !"0".equals(user.getHeight())){
                cnt++;
            }
            if(!StringUtils.isEmpty(user.getWeight()) && !"0".equals(user.getWeight())){
                cnt++;
            }
            
            // The int blood type becomes a string id for the lookup, so it counts only when that
            // id has a non-empty dictionary name.
            String blood = dictionaryManager.getNameById(dictionaryManager.getBloodTypes(), ""+user.getBloodType());
            
            if(!StringUtils.isEmpty(blood)){
                cnt++;
            }
        }
        
        if(cnt > 8){
            cnt = 8;
        }
        
        return cnt;
    }

    //输入身高
    private void showHeightDialog(final BaseInfoWidget.ItemViewHolder itemViewHolder) {
        // When the stored height is empty or "0", the dialog starts at "170" for gender 0 and
        // "160" otherwise. With a null user, valueHeight keeps its previous value, which is null
        // on first use.
        if (user != null) {
            if (user.getGender() == 0) {
                valueHeight = (!StringUtils.isEmpty(user.getHeight()) && !user.getHeight().equals("0")) ? user.getHeight() : "170";
            } else {
                valueHeight = (!StringUtils.isEmpty(user.getHeight()) && !user.getHeight().equals("0")) ? user.getHeight() : "160";
            }
        }
        ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance("change_height_flag",null,valueHeight);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        dialog.setOnCompleteListener(new ChangeInfomationDialog.OnInfoCompleteListener() {
            @Override
            public void onComplete(String flag, Object data) {
                if ("change_height_flag".equals(flag)) {
                    if(data != null){
                        valueHeight = (String)data;
                        if(valueHeight != null){
                            itemViewHolder.setContent(valueHeight + "cm");
                        }
                        // uploadInfo is replaced by create() before the height is set on it, and
                        // the cached user is updated only for a non-empty value.
                        uploadInfo = create();

                        if (!TextUtils.isEmpty(valueHeight)) {
                            if (user != null) {
                                user.setHeight(valueHeight);
                            }
                            uploadInfo.setHeight(valueHeight);
                        } else {
                            uploadInfo.setHeight(null);
                        }
                    }
                    // Runs whenever the height flag matches, even if the dialog returned null data
                    // and nothing was changed.
                    change();
                }
            }
        });
    }

    //现居住地
    private void showHomeDialog(final BaseInfoWidget.ItemViewHolder itemViewHolder) {
        // The host must be a CompleteInfoActivity. The chosen province, city and district are kept
        // on the activity, so they survive reopening this dialog.
        final CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
        if (activity != null) {
            ChangeResidenceDialog dialog = ChangeResidenceDialog.newInstance(
                    "change_home_range", activity.provinceIdPair,
                    activity.cityIdPair, activity.areaIdPair);
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");

            dialog.setOnCompleteListener(new ChangeResidenceDialog.OnResidenceCompleteListener() {
                @Override
                public void onComplete(Object province, Object city, Object district) {
                    // Each non-null IdNamePair replaces its level, and a null level keeps the
                    // earlier pick. A new province returned with a null city therefore keeps the
                    // old city.
                    if (province != null && province instanceof IdNamePair) {
                        activity.provinceIdPair = (IdNamePair) province;
                    }
                    if (city != null && city instanceof IdNamePair) {
                        activity.cityIdPair = (IdNamePair) city;
                    }
                    if (district != null && district instanceof IdNamePair) {
                        activity.areaIdPair = (IdNamePair) district;
                    }

                    // Province and city are both required; the district is optional and adds an
                    // empty string when absent.
                    if (activity.provinceIdPair != null && activity.cityIdPair != null) {
                        isModifyArea = true;
                        String home = (activity.provinceIdPair.getName()) + (activity.cityIdPair.getName())
                                + (activity.areaIdPair != null ? activity.areaIdPair.getName() : "");
                        itemViewHolder.setContent(home);
                    }
                    if (activity.provinceIdPair != null && activity.cityIdPair != null) {
                        Area area = new Area();
                        area.setProvinceName(activity.provinceIdPair.getName());
                        // A non-numeric id becomes 0 instead of aborting the update. The same
                        // holds for the city and district ids.
                        try {
                            area.setProvinceId(Integer.valueOf(activity.provinceIdPair.getId()));
                        } catch (NumberFormatException ne) {
                            area.setProvinceId(0);
                        }

                        try {
                            area.setCityId(Integer.valueOf(activity.cityIdPair.getId()));
                        } catch (NumberFormatException ne) {
                            area.setCityId(0);
                        }
                        area.setCityName(activity.cityIdPair.getName());


                        try {
                            area.setAreaId(activity.areaIdPair != null ? Integer.valueOf(activity.areaIdPair.getId()) : 0);
                        } catch (NumberFormatException ne) {
                            area.setAreaId(0);
                        }
                        area.setAreaName(activity.areaIdPair != null ? activity.areaIdPair.getName() : "");

                        // The area is applied and change() is called only on this branch, so a
                        // pick without both province and city uploads nothing.
                        uploadInfo = create();
                        if (user != null) {
                            user.setArea(area);
                        }
                        uploadInfo.setArea(area);
                        change();
                    }

                }
            });
        }
    }

    //填写昵称
    private void showNickDialog(final BaseInfoWidget.ItemViewHolder itemViewHolder) {

        ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance("change_nick_flag");
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");

        dialog.setOnCompleteListener(new ChangeInfomationDialog.OnInfoCompleteListener() {
            @Override
            public void onComplete(String flag, Object data) {
                //获取输入的信息
                if (data != null) {
                    String nickName = (String) data;
                    itemViewHolder.setContent(nickName);
                    uploadInfo = create();
                    // The nickname goes into the upload only when it differs from the cached one;
                    // an unchanged name sends null. An empty entry still shows in the row but is
                    // not uploaded, and change() runs in every case.
                    if (!TextUtils.isEmpty(nickName) && user != null) {
                        if (!nickName.equals(user.getNickName())) {
                            uploadInfo.setNickName(nickName);
                        } else {
                            uploadInfo.setNickName(null);
                        }
                        user.setNickName(nickName);
                    } else {
                        uploadInfo.setNickName(null);
                    }

                    change();
                }
            }
        });
    }

    //选择生日
    private void showBirthDialog(final BaseInfoWidget.ItemViewHolder itemViewHolder) {
        String birthdayShow = "";
        if(StringUtils.isEmpty(birthday)){
            if(user != null){
                birthdayShow = user.getBirthday();
            }
        }else{
            birthdayShow = birthday;
        }
        
        BirthdayDialog dialog = BirthdayDialog.newInstance(birthdayShow);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");

        dialog.setOnCompleteListener(new BirthdayDialog.OnBirthdayCompleteListener() {

            @Override
            public void onComplete(String year, String month, String day) {
                // The parts are joined with no padding. For example "1990", "5", "3" becomes
                // "1990-5-3", so the format depends on the strings the dialog returns.
                birthday = year + "-" + month + "-" + day;
                if(infoWidget != null){
                    infoWidget.setBirthday(birthday);
                }
                uploadInfo = create();
                if (!TextUtils.isEmpty(birthday)) {
                    if (user != null) {
                        user.setBirthday(birthday);
                    }
                    uploadInfo.setBirthday(birthday);
                } else {
                    uploadInfo.setBirthday(null);
                }

                change();
            }
        });
    }


    //体重
    private void showWeightDialog(final BaseInfoWidget.ItemViewHolder itemViewHolder) {
        if (user != null) {
            if (user.getGender() == 0) {
                // When the stored weight is empty or "0", the dialog starts at "130" for gender 0
                // and "100" otherwise; the row shows the value with the 斤 unit.
                valueWeight = (!StringUtils.isEmpty(user.getWeight()) && !user.getWeight().equals("0")) ? user.getWeight() : "130";
            } else {
                valueWeight = (!StringUtils.isEmpty(user.getWeight()) && !user.getWeight().equals("0")) ? user.getWeight() : "100";
            }
        }
        ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance("change_weight_flag",null,valueWeight);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        dialog.setOnCompleteListener(new ChangeInfomationDialog.OnInfoCompleteListener() {
            @Override
            public void onComplete(String flag, Object data) {
                if(data != null){
                    valueWeight = (String)data;
                    if(valueWeight != null){
                        itemViewHolder.setContent(valueWeight + "斤");
                        uploadInfo = create();
                        if (!TextUtils.isEmpty(valueWeight)) {
                            if (user != null) {
                                user.setWeight(valueWeight);
                            }
                            uploadInfo.setWeight(valueWeight);
                        } else {
                            uploadInfo.setWeight(null);
                        }
                    }
                    // Runs for any non-null data, including when the value set above was empty.
                    change();
                }

            }
        });
    }

    private void showBloodDialog(final BaseInfoWidget.ItemViewHolder itemViewHolder) {
        // "A" is used only when the user is null; otherwise the numeric blood type becomes a
        // string for the dialog.
        String blood = "A";
        if (user != null) {
            blood = String.valueOf(user.getBloodType());
        }
        ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance("change_blood_flag", mIdNamePairBlood, blood);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        dialog.setOnCompleteListener(new ChangeInfomationDialog.OnInfoCompleteListener() {

            @Override
            public void onComplete(String flag, Object data) {
                if (data != null && data instanceof IdNamePair) {
                    mIdNamePairBlood = (IdNamePair) data;

                    if (mIdNamePairBlood != null) {
                        itemViewHolder.setContent(mIdNamePairBlood.getName());
                    }

                    if (mIdNamePairBlood != null) {
                        uploadInfo = create();

                        try {
                            // The upload is set before the cached user. On a non-numeric id the
                            // upload gets 0 and the user keeps its old blood type.
                            uploadInfo.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));

                            if (user != null) {
                                user.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
                            }
                        } catch (NumberFormatException ne) {
                            uploadInfo.setBloodType(0);
                        }
                    } else {
                        uploadInfo.setBloodType(null);
                    }

                    change();
                }
            }
        });
    }
    
    @Override
    protected void initView() {
        super.initView();
        if(infoWidget != null){
            infoWidget.setUserInfo(user);
            infoWidget.setOnItemClickListener(new BaseInfoWidget.OnItemClickListener() {
                @Override
                public void onItemClick(BaseInfoWidget.ItemViewHolder itemViewHolder, int position) {
                    // Only positions 0, 1, 4, 5, 6 and 7 open a dialog. Any other position is
                    // ignored here.
                    switch (position){
                        // Positions 2 and 3 fall through the switch, so those rows open nothing.
                        case 0:
                            showNickDialog(itemViewHolder);
                            break;

                        case 1:
                            showBirthDialog(itemViewHolder);
                            break;

                        case 4:
                            showHomeDialog(itemViewHolder);
                            break;

                        case 5:
                            showHeightDialog(itemViewHolder);
                            break;

                        case 6:
                            showWeightDialog(itemViewHolder);
                            break;

                        case 7:
                            showBloodDialog(itemViewHolder);
                            break;
                    }
                }
            });
            
            // When init is set, the method returns after wiring the listener and skips setState.
            if(init){
                return;
            }
        }
        // Also reached when the widget is null; allFillin then gives true, so the step is marked
        // complete.
        setState(allFillin(), getCurrentIndex());
    }
    

    public boolean allFillin() {
        return infoWidget != null ? infoWidget.isComplete() : true;
    }
    
    @Override
    protected void success(Object obj) {
        if (obj != null && obj instanceof UploadMyInfoResponse) {
            UploadMyInfoResponse response = (UploadMyInfoResponse) obj;
           
            // Responses are handled only while attached and on the main thread; one that arrives
            // on another thread is dropped.
            if (getActivity() != null && Looper.getMainLooper() == Looper.myLooper()) {
            	// The user is reloaded from the application before the result is checked, so later
            	// edits start from that copy.
            	user = YYApplication.getInstance().getCurrentUser();//重新设置用户信息
                if (user != null && response.getIsSucceed() == 1) {
                	// Cleared so the next edit builds a new request through create().
                	uploadInfo = null; // 成功后重置待上传信息
                    // ChangeMatcherEvent is posted once for each successful upload after a
                    // residence change, and the flag is then reset.
                    if(isModifyArea){
                        EventBus.getDefault().post(new ChangeMatcherEvent(true));
                        isModifyArea = false;
                    }
                    
                    CompleteInfoActivity activity = (CompleteInfoActivity)getActivity();
                    ToastUtil.showToast(message());
                    activity.user = user;
                    // Posts ChangeInfoEvent and hides the loading dialog; when finishActivity is
                    // set, it also posts this class's simple name as an event.
                    EventBus.getDefault().post(new ChangeInfoEvent(true));
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                    if (finishActivity) {
                        EventBus.getDefault().post(getClass().getSimpleName());
                    }
                }
                // 上传失败时提示
                if (response.getIsSucceed() == 0) {
                    // An isSucceed of 0 shows the server message and re-checks the step. Any value
                    // other than 0 or 1, or a null user with 1, changes nothing.
                    ToastUtil.showToast(response.getMsg());
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                    checkState();
                }
            }
        }
    }

    @Override
    protected View createContentView() {
        // The only place infoWidget is assigned; every other method works through this instance.
        infoWidget = new BaseInfoWidget(getActivity());
        
        return infoWidget;
    }
}
