package com.app.model;

/**
 * 新会员信息
 */
public class NewVipInfo {
}
