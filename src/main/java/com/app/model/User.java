/*
 * Holds one person's full profile as a serializable data object. It adds to UserBase's identity,
 * photo, gender and membership fields: personal details, verification flags, counters, and nested
 * MatcherInfo, CareAbout, Area, Advert, SeeMe and Image objects. Every member here is a private
 * field behind a plain getter and setter with no checks, so a setter stores exactly the value or
 * reference it receives and the getter returns that same reference. Equality and hashing come from
 * UserBase and depend only on the id, so two User objects with the same non-empty id are equal
 * however their other fields differ.
 */
package com.app.model;

import java.util.ArrayList;
import java.util.List;

public class User extends UserBase {

  /**
   * Version stamp for Java serialization. A reader whose class carries a different value rejects
   * the stream with InvalidClassException, so keep it unchanged when only adding fields that older
   * data can leave at their defaults.
   */
  private static final long serialVersionUID = 9104163732945630532L;

    public String getIndividuality() {
        return individuality;
    }

    public void setIndividuality(String individuality) {
        this.individuality = individuality;
    }

    /**
     * Free-text field with no link to any other member; it stays null until setIndividuality is
     * called.
     */
    private String individuality;

    public int getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    public String getDateDistance() {
        return dateDistance;
    }

    public void setDateDistance(String dateDistance) {
        this.dateDistance = dateDistance;
    }

    public int getShowYiDun() {
        return showYiDun;
    }

    public void setShowYiDun(int showYiDun) {
        this.showYiDun = showYiDun;
    }

    public int getShowWxQq() {
        return showWxQq;
    }

    public void setShowWxQq(int showWxQq) {
        this.showWxQq = showWxQq;
    }

    public List<Advert> getAdvertBooks() {
        return advertBooks;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * through getAdvertBooks.
     */
    public void setAdvertBooks(List<Advert> advertBooks) {
        this.advertBooks = advertBooks;
    }

    private int matchDegree;// 匹配度
    private String dateDistance;
    /**
     * An object that never had setShowYiDun called reads 0, the int default, since no initializer
     * is given.
     */
    private int showYiDun;// 是否去验证
    private int showWxQq;// 是否设置微信qq
    /**
     * Declared as long, unlike the int counters, so values beyond Integer.MAX_VALUE fit;
     * getFollowNum and setFollowNum use long as well.
     */
    private long followNum;
    /**
     * The Javadoc that starts after this declaration on the same line documents charm, the next
     * field, not advertBooks.
     */
    private List<Advert> advertBooks;/**
     * 用户魅力值
     */
    private String charm;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 工作
     */
    private String work;
    /**
     * 家庭住房情况
     */
    private String houseStatus;
    /**
     * 生育状况
     */
    private String childStatus;
    /**
     * 电话号码
     */
    private String mobile;
    /**
     * 输入框账号
     */
    private String account;
    /**
     * 输入框密码
     */
    private String password;
    /**
     * 爱好
     */
    private ArrayList<String> listHobby;
    /**
     * 性格
     */
    private ArrayList<String> listDisposition;
    /**
     * 如果存在交友守护，就存在此对象
     */
    private MatcherInfo matcherInfo;
    /**
     * Stays null until setCareAbout supplies an object, and getCareAbout returns that same object.
     */
    private CareAbout careAbout;
    /**
     * 入账计数（豆数量）
     */
    private int beanCurrencyCount;
    /**
     * 谁看过我 头像列表
     */
    private List<SeeMe> listSeeMe;

    /**
     * Its accessors are spelled getiLikeType and setiLikeType, keeping the lowercase leading i, so
     * code that maps bean properties by accessor name depends on that exact spelling; renaming the
     * field or the accessors changes the property name.
     */
    private String iLikeType;//喜欢的类型

    /**
     * Only 0 and 1 are documented, and 0 is also what an object reads before setInfoLevel is
     * called, so an unset profile reads as incomplete.
     */
    private int infoLevel;//不完整(0)  完整(1)
    /**
     * 是否已经被我关注过，1关注，0未关注
     */
    private int isFollow;

    private int isBlackList;//1 黑名单 0 非黑名单

    private String premaritalSex;//婚前性行为

    private String parentsLiveWith;//与父母同住

    private String loginTime;  //登录时间

    private String nameState;

    /**
     * The explicit 0 equals the int default, so this initializer changes nothing for a newly
     * constructed object; during deserialization the value comes from the stream instead.
     */
    private int monologueState = 0;

    private int onlineState = 0;

    private int isMatchmakerUser;//0 非守护  1守护

    /**
     * The codes in the inline comment run from 1 to 5. The unset default 0 lies outside that
     * range, and setBloodType accepts any int without checking.
     */
    private int bloodType;//血型（1：A型,2:B型,3:AB型,4:O型,5:其它）

    private Area nativePlace;//家乡

    private int isVerifyIdentity;//身份状态

    private int isVerifyMobile;//手机状态

    /**
     * No code list is given; like its isVerifyIdentity and isVerifyMobile neighbours it is a bare
     * int that reads 0 until set.
     */
    private int isVerifyServiceman;


    private String name;//姓名

    private String cardNo;//身份证号


    /**
     * An object that never had setIsVerifyQQ called reads 0, which the inline comment maps to the
     * verified state.
     */
    private int isVerifyQQ;//0 已验证 1 未验证

    private String audioUrl;//语音的url

    /**
     * Held as long by both its getter and setter and kept apart from audioUrl, so one can be set
     * without the other.
     */
    private long audioTime;//语音时长

    private String yiDiLian;

    /**
     * Field and accessors are spelled listLable. It is separate from labelList in UserBase, and
     * this class keeps no link between the two lists.
     */
    private ArrayList<String> listLable;//履历设置页面的标签

    private String infoText;//个人详情页的各种核对的提示

    private String moreInfoText;//更多的详情

    private String matcherText;//是否已经设置的文字

    private int isSetLabel;//是否设置个人标签 0没有设置 1：有  显示相应的按钮

    /**
     * Int count with no initializer, reading 0 until setMatchQaNum is called.
     */
    private int matchQaNum;

    public int getVideoDiamondCount() {
        return videoDiamondCount;
    }

    public void setVideoDiamondCount(int videoDiamondCount) {
        this.videoDiamondCount = videoDiamondCount;
    }

    /**
     * Explicitly starts at 0 for a new object; the accessors above it return and replace this
     * value directly.
     */
    private int videoDiamondCount = 0;



    /**
     * Declared as List, while listHobby, listDisposition and listLable use ArrayList. So
     * setListImage accepts any List implementation, but those other setters require an ArrayList.
     */
    private List<Image> listImage;

    private int likesCount;//点赞数

    /**
     * Numeric value stored apart from the String field charm; setting one does not update the
     * other.
     */
    private int charmValue;//魅力值

    private int roseCount;//玫瑰数


    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the stored ArrayList itself, so adding or removing hobbies through it changes this
     * object's state directly.
     */
    public ArrayList<String> getListHobby() {
        return listHobby;
    }

    /**
     * The parameter type is ArrayList, so a caller holding another List implementation must copy
     * it into an ArrayList first.
     */
    public void setListHobby(ArrayList<String> listHobby) {
        this.listHobby = listHobby;
    }

    public ArrayList<String> getListDisposition() {
        return listDisposition;
    }

    public void setListDisposition(ArrayList<String> listDisposition) {
        this.listDisposition = listDisposition;
    }

    public List<Image> getListImage() {
        return listImage;
    }

    public void setListImage(List<Image> listImage) {
        this.listImage = listImage;
    }

    public MatcherInfo getMatcherInfo() {
        return matcherInfo;
    }

    public void setMatcherInfo(MatcherInfo matcherInfo) {
        this.matcherInfo = matcherInfo;
    }


    /**
     * Static, so it is not a bean property; it returns User's own constant, which hides the
     * private one declared in UserBase.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getiLikeType() {
        return iLikeType;
    }

    public void setiLikeType(String iLikeType) {
        this.iLikeType = iLikeType;
    }

    public int getInfoLevel() {
        return infoLevel;
    }

    public void setInfoLevel(int infoLevel) {
        this.infoLevel = infoLevel;
    }

    public int getBeanCurrencyCount() {
        return beanCurrencyCount;
    }

    public void setBeanCurrencyCount(int beanCurrencyCount) {
        this.beanCurrencyCount = beanCurrencyCount;
    }

    /**
     * Returns the live list reference, or null if setListSeeMe was never called.
     */
    public List<SeeMe> getListSeeMe() {
      return listSeeMe;
    }

    public void setListSeeMe(List<SeeMe> listSeeMe) {
      this.listSeeMe = listSeeMe;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * 1 means blacklisted per the field comment; the setter accepts any other int unchecked.
     */
    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public String getYiDiLian() {
        return yiDiLian;
    }

    public void setYiDiLian(String yiDiLian) {
        this.yiDiLian = yiDiLian;
    }


    public String getPremaritalSex() {
        return premaritalSex;
    }

    public void setPremaritalSex(String premaritalSex) {
        this.premaritalSex = premaritalSex;
    }

    public String getParentsLiveWith() {
        return parentsLiveWith;
    }

    public void setParentsLiveWith(String parentsLiveWith) {
        this.parentsLiveWith = parentsLiveWith;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getNameState() {
        return nameState;
    }

    public void setNameState(String nameState) {
        this.nameState = nameState;
    }

    public int getMonologueState() {
        return monologueState;
    }

    public void setMonologueState(int monologueState) {
        this.monologueState = monologueState;
    }


    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public int getIsMatchmakerUser() {
        return isMatchmakerUser;
    }

    public void setIsMatchmakerUser(int isMatchmakerUser) {
        this.isMatchmakerUser = isMatchmakerUser;
    }

    public int getBloodType() {
        return bloodType;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public Area getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(Area nativePlace) {
        this.nativePlace = nativePlace;
    }


    public int getIsVerifyIdentity() {
        return isVerifyIdentity;
    }

    public void setIsVerifyIdentity(int isVerifyIdentity) {
        this.isVerifyIdentity = isVerifyIdentity;
    }

    public int getIsVerifyMobile() {
        return isVerifyMobile;
    }

    public void setIsVerifyMobile(int isVerifyMobile) {
        this.isVerifyMobile = isVerifyMobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public int getIsVerifyServiceman() {
        return isVerifyServiceman;
    }

    public void setIsVerifyServiceman(int isVerifyServiceman) {
        this.isVerifyServiceman = isVerifyServiceman;
    }

    public CareAbout getCareAbout() {
        return careAbout;
    }

    public void setCareAbout(CareAbout careAbout) {
        this.careAbout = careAbout;
    }

    /**
     * Both insurance flags are plain ints with no documented codes; objects where they were never
     * set read 0.
     */
    public int getIsShowLoveInsurance() {
        return isShowLoveInsurance;
    }

    public void setIsShowLoveInsurance(int isShowLoveInsurance) {
        this.isShowLoveInsurance = isShowLoveInsurance;
    }

    public int getIsBuyInsurance() {
        return isBuyInsurance;
    }

    public void setIsBuyInsurance(int isBuyInsurance) {
        this.isBuyInsurance = isBuyInsurance;
    }

    private int isShowLoveInsurance;
    private int isBuyInsurance;

    public int getIsVerifyQQ() {
        return isVerifyQQ;
    }

    public void setIsVerifyQQ(int isVerifyQQ) {
        this.isVerifyQQ = isVerifyQQ;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }

    public ArrayList<String> getListLable() {
        return listLable;
    }

    public void setListLable(ArrayList<String> listLable) {
        this.listLable = listLable;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getMoreInfoText() {
        return moreInfoText;
    }

    public void setMoreInfoText(String moreInfoText) {
        this.moreInfoText = moreInfoText;
    }

    public String getMatcherText() {
        return matcherText;
    }

    public void setMatcherText(String matcherText) {
        this.matcherText = matcherText;
    }

    public int getIsSetLabel() {
        return isSetLabel;
    }

    public void setIsSetLabel(int isSetLabel) {
        this.isSetLabel = isSetLabel;
    }

    public int getMatchQaNum() {
        return matchQaNum;
    }

    public void setMatchQaNum(int matchQaNum) {
        this.matchQaNum = matchQaNum;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public int getRoseCount() {
        return roseCount;
    }

    public void setRoseCount(int roseCount) {
        this.roseCount = roseCount;
    }

}
