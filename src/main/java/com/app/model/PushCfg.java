/*
 * A serializable set of push and polling settings. It has an on switch that defaults to 1, a start
 * and end time that default to 0 and 23, switches for two push services, a push delay, and loop
 * intervals for general, background and group polling. Every member is a plain getter and setter,
 * and values are stored as given, with no range checks.
 */
package com.app.model;

import java.io.Serializable;

public class PushCfg implements Serializable {
	private static final long serialVersionUID = -5438097341240181786L;
	/**
	 * 是否打开推送
	 */
	private int isOpen = 1;

	/**
	 * 推送起始时间
	 */
	private int startTime = 0;
	/**
	 * It defaults to 23, paired with startTime's 0. Both are ints stored as given, so keeping
	 * their order and bounds is up to whoever sets and reads them.
	 */
	private int endTime = 23;

	private int isOpneJPush;// 极光推送
	private int delayedTime;// 延时推送时间
	/**
	 * The loop and update intervals are longs while delayedTime is an int. No unit is fixed here,
	 * and unset values stay 0.
	 */
	private long bgLoopTime;// 后台轮询时间
	private long loopTime;// 轮询时间
	private int isOpenXG;// 信鸽推送
	private long tweetMsgTime;// 倒数更新动态数据
	
	/**
	 * 群组轮询
	 */
	private long groupLoopTime;// 群组轮询时间
	private long groupFrontLoopTime;// 前台群组轮询时间
	private long groupBgLoopTime;// 后台群组轮询时间

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getIsOpneJPush() {
		return isOpneJPush;
	}

	public void setIsOpneJPush(int isOpneJPush) {
		this.isOpneJPush = isOpneJPush;
	}

	public int getDelayedTime() {
		return delayedTime;
	}

	public void setDelayedTime(int delayedTime) {
		this.delayedTime = delayedTime;
	}

	public long getBgLoopTime() {
		return bgLoopTime;
	}

	public void setBgLoopTime(long bgLoopTime) {
		this.bgLoopTime = bgLoopTime;
	}

	public long getLoopTime() {
		return loopTime;
	}

	public void setLoopTime(long loopTime) {
		this.loopTime = loopTime;
	}

	public int getIsOpenXG() {
		return isOpenXG;
	}

	public void setIsOpenXG(int isOpenXG) {
		this.isOpenXG = isOpenXG;
	}

	public long getTweetMsgTime() {
		return tweetMsgTime;
	}

	public void setTweetMsgTime(long tweetMsgTime) {
		this.tweetMsgTime = tweetMsgTime;
	}

	public long getGroupLoopTime() {
		return groupLoopTime;
	}

	public void setGroupLoopTime(long groupLoopTime) {
		this.groupLoopTime = groupLoopTime;
	}

	public long getGroupFrontLoopTime() {
		return groupFrontLoopTime;
	}

	public void setGroupFrontLoopTime(long groupFrontLoopTime) {
		this.groupFrontLoopTime = groupFrontLoopTime;
	}

	public long getGroupBgLoopTime() {
		return groupBgLoopTime;
	}

	public void setGroupBgLoopTime(long groupBgLoopTime) {
		this.groupBgLoopTime = groupBgLoopTime;
	}
}
