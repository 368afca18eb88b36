/*
 * Daily counters mapped to the yy_db_task table through the @Table annotation: an exit count, a
 * dialog display count and a don't-show-again flag. Only exitTimes has a setter.
 */
package com.app.model.db;

import com.yy.util.db.orm.annotation.Table;

/**
 * 每日任务计数
 */
@Table(name = "yy_db_task")
public class DBTask {
    private int exitTimes; // 退出次数
    private int showSayHelloDialogCount; // 打招呼对话框显示次数
    private int isSeeAgain; // 1：不再提示

    public int getExitTimes() {
        return exitTimes;
    }

    public void setExitTimes(int exitTimes) {
        this.exitTimes = exitTimes;
    }

    public int getShowSayHelloDialogCount() {
        return showSayHelloDialogCount;
    }

    public int getIsSeeAgain() {
        return isSeeAgain;
    }
}
