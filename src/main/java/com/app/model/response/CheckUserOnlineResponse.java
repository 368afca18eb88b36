/*
 * Holds the reply to an online check: the isOnline and isDating flags, the User that was looked up
 * and a message. Each value is kept and returned as given through a plain getter and setter, and
 * the int flags read 0 until set.
 */
package com.app.model.response;

import com.app.model.User;

public class CheckUserOnlineResponse
{
    // 0不在线 1在线
    private int isOnline;

    private User user;
    //0 / 1 
    private int isDating;
    
    private String msg;
    
    public int getIsOnline()
    {
        return isOnline;
    }
    
    public void setIsOnline(int isOnline)
    {
        this.isOnline = isOnline;
    }
    
    public User getUser()
    {
        return user;
    }
    
    public void setUser(User user)
    {
        this.user = user;
    }

    public int getIsDating() {
        return isDating;
    }

    public void setIsDating(int isDating) {
        this.isDating = isDating;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
