/*
 * Keeps a head banner record for push notifications in table yy_db_headmenu and drives its
 * lifecycle through the static Tool helpers. Tool.save hands a PushMsg to DbManager and, only once
 * the save callback fires, clears the close timestamp kept in YYApplication and posts
 * EventHeadMenuShow if the head menu is enabled. Tool.close writes that timestamp and posts
 * EventHeadMenuClose, and checkCloseTime tests whether it lies less than a minute back. Tool.click
 * deletes the record unless its type is 1, then starts the screen its type selects. Each record
 * keeps its type as a string, parsed on demand, and uses showTime 0 to mean never shown.
 */
package com.app.model.db;

import android.content.Context;
import android.content.Intent;

import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.event.EventHeadMenuClose;
import com.app.event.EventHeadMenuDelete;
import com.app.event.EventHeadMenuShow;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.OppositeSpaceActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.google.gson.Gson;
import com.yy.util.db.orm.annotation.Column;
import com.yy.util.db.orm.annotation.Table;
import com.yy.util.AppLogger;
import com.yy.util.text.StringUtils;

/**
 * 通知栏头部
 *
 */
@Table(name = "yy_db_headmenu")
public class DBHeadMenu {

    /**
     * Both limits are in milliseconds and are compared against differences of
     * System.currentTimeMillis: 3,600,000 for expiry and 60,000 for the close window.
     */
    public interface Constants {
        // 头部栏过期时间 60分钟
        int EXPIRE_TIME = 1000 * 60 * 60;
        // 头部栏点击关闭时间 60秒
        int CLOSE_TIME = 1000 * 60 * 1;
    }

    public static class Tool {

        /**
         * 保存
         */
        public static void save(PushMsg pushMsg) {
            DbManager.getInstance().saveHeadMenu(pushMsg, new DbManager.SaveCallback() {

                @Override
                public void onSaveOk() {
                    // Resetting the close time to 0 makes checkCloseTime false from then on, since
                    // now minus 0 is far past 60,000, so an earlier close does not hold back a
                    // freshly saved message.
                    YYApplication.getInstance().setHeadMenuCloseTime(0L);

                    AppLogger.debug("EventShowHeadMenu: 0");
                    // The record is saved either way; only the show event depends on the head menu
                    // being enabled.
                    if (ToastUtil.isHeadMenuEnabled()) {
                        EventBus.getDefault().post(new EventHeadMenuShow());
                    }
                }
                
            });
        }

        /**
         * 检查关闭时间
         */
        public static boolean checkCloseTime() {
            // 是否在关闭后的60秒内
            return System.currentTimeMillis() - YYApplication.getInstance().getHeadMenuCloseTime() < Constants.CLOSE_TIME;
        }

        /**
         * 显示
         */
        public static void show() {
        }

        /**
         * 关闭
         */
        public static void close() {
            // 记录关闭时间
            YYApplication.getInstance().setHeadMenuCloseTime(System.currentTimeMillis());
            // The timestamp is written before the event is posted, so a subscriber that calls
            // checkCloseTime already sees true.
            EventBus.getDefault().post(new EventHeadMenuClose());
        }

        /**
         * 点击
         */
        public static void click(Context context, final DBHeadMenu headMenu) {
            // A null record is ignored: nothing is deleted and no screen opens.
            if(headMenu == null) {
                return;
            }
            
            // Parses the stored string; a null or non-numeric type throws NumberFormatException
            // here, before anything is deleted.
            int type = headMenu.getTypeInt();

            // 删除该条记录、移除对象
            if (type!=1) {
                // Every type except 1 is deleted, including types with no navigation case below; a
                // type 1 entry stays in the table.
                DbManager.getInstance(YYApplication.getInstance()).deleteHeadMenu(type, new DbManager.Callback<Void>() {
                    
                    @Override
                    public void callBack(Void t) {
                        // The delete event is posted only from the callback and carries the type
                        // of the removed record.
                        EventBus.getDefault().post(new EventHeadMenuDelete(type));
                    }
                });
            }

            switch (type) {
                // 进入消息列表
                case 1:
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                    // Activity, which Android requires for such starts.
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("from", "showMsgTab");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                // 进入用户空间
                case 2:
                case 7:
                    Intent spaceintent = new Intent(context, OppositeSpaceActivity.class);
                    // Here the extra string is parsed straight into a UserBase from JSON and
                    // passed as the user extra of the space screen.
                    spaceintent.putExtra("user", new Gson().fromJson(headMenu.getExtra(), UserBase.class));
                    spaceintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(spaceintent);
                    break;
                // 进入对话
                case 5:
                case 11:
                    String json = headMenu.getExtra();
                    // An empty extra, or one that parses to null, ends the case without opening
                    // anything, even though the record was already deleted above.
                    if(StringUtils.isEmpty(json)) {
                        break;
                    }
                    UserBase userBase = new Gson().fromJson(json, UserBase.class);
                    if(userBase == null) {
                        break;
                    }
                    Intent chatIntent = new Intent(context, HomeActivity.class);
                    chatIntent.putExtra("user", userBase);
                    // Types 5 and 11 also open HomeActivity, told apart from type 1 by the from
                    // marker adminMessage and the attached user.
                    chatIntent.putExtra("from", "adminMessage");
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chatIntent);
                    break;
                // The remaining types get no screen; for them, click only deletes the record.
                default:
                    break;
            }
        }
    }

    public static class ExtraUrl {
        private String url;
    }

    /** 通知类型 */
    @Column(name = "type")
    private String type;
    /** 通知时间 */
    private long time;
    /** 通知内容 */
    private String text;
    /**
     * 通知Extra数据
     */
    private String extra;
    /** 通知展示时间 */
    private long showTime;
    /** 是否已读 */
    private boolean isUnread;

    /**
     * Leaves every field at its default; type stays null, so getTypeInt throws until setType is
     * called.
     */
    public DBHeadMenu() {
        super();
    }

    /**
     * Stores type as its decimal string, so 7 becomes "7", and starts the record as never shown
     * (showTime 0) and unread.
     */
    public DBHeadMenu(int type, long time, String text, String extra) {
        super();
        this.type = String.valueOf(type);
        this.time = time;
        this.text = text;
        this.extra = extra;
        this.showTime = 0;
        this.isUnread = true;
    }

    /*外部方法*/
    public boolean isUnshow() {
        // Any showTime below 1, that is 0 or negative, counts as never shown; setHasShown replaces
        // it with the current time.
        return showTime < 1;
    }

    public void setHasShown() {
        showTime = System.currentTimeMillis();
    }

    /**
     * Type 1 never expires. Any other type expires once more than an hour has passed since time:
     * 3,600,001 ms after it, the record is expired, while at exactly 3,600,000 it is not.
     */
    public boolean isExpire() {
        return getTypeInt() != 1 
                && (System.currentTimeMillis() - time > Constants.EXPIRE_TIME);
    }

    /* 系统访问方法 */

    public String getType() {
        return type;
    }

    public int getTypeInt() {
        // Parsed on every call rather than cached, so a value changed through setType takes effect
        // at once.
        return Integer.valueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }
}
