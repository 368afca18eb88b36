/*
 * Request bundling seven free-text strings for the service introduction, all set once by the
 * constructor. The parameter order is character, quality, name, nativePlace, area, unit, work.
 * Because every parameter is a String, swapping two arguments still compiles and silently sends
 * the wrong field.
 */
package com.app.model.request;

/**
 * 修改红娘服务的交友宣言 (/setting/modifyServiceIntroduction)
 */
public class ModifyServiceIntroductionRequest {
    private String character; // 性格
    private String quality; // 异性类型
    private String name; // 姓氏
    private String nativePlace; // 籍贯
    private String area; // 居住地
    private String unit; // 工作单位
    private String work; // 职业

    public ModifyServiceIntroductionRequest(String character, String quality, String name, String nativePlace,
                                            String area, String unit, String work) {
        this.character = character;
        this.quality = quality;
        this.name = name;
        this.nativePlace = nativePlace;
        this.area = area;
        this.unit = unit;
        this.work = work;
    }
}
