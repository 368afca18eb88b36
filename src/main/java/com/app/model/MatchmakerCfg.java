/*
 * Serializable matchmaker settings: a read-only status text, a condition number, and seven text
 * preferences that are changed through setters.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 红娘配置
 */
public class MatchmakerCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Has no setter, so this text is never changed through this class.
     */
    private String serviceResult; // 服务状态说明
    /**
     * The expected range is 1 to 6, and the setter stores any int without checking it, so callers
     * must keep the value in range.
     */
    private int serviceCondition; // 服务条件 1-6
    private String character; // 性格
    private String quality; // 异性类型
    private String work; // 职业
    private String area; // 居住地
    private String nativePlace; // 籍贯
    private String name; // 姓氏
    private String unit; // 工作单位

    public String getServiceResult() {
        return serviceResult;
    }

    public int getServiceCondition() {
        return serviceCondition;
    }

    public void setServiceCondition(int serviceCondition) {
        this.serviceCondition = serviceCondition;
    }

    public String getCharacter() {
        return character;
    }

    public String getQuality() {
        return quality;
    }

    public String getWork() {
        return work;
    }

    public String getArea() {
        return area;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
