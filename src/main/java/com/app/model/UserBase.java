/*
 * Holds the profile fields shared by user objects: identity, nickname, photo, age, body and
 * location details, gender, and int flags for membership, video, voice and locking. It is
 * serializable, so subclasses such as User inherit that. Identity rests on the id alone: equals
 * and hashCode both read it, and getNickName checks it to return a fixed label for the user whose
 * id is "1". Gender and videoOnLine start at -1, so an unset value differs from the codes 0 and 1.
 */
package com.app.model;

import com.yy.util.text.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UserBase implements Serializable {
  /**
   * Serialization version stamp for this class, checked apart from User's own value; changing it
   * makes streams written earlier unreadable.
   */
  private static final long serialVersionUID = -2288963821891498174L;
  /**
   * Drives equals and hashCode. Changing it after the object is put in a HashSet or used as a
   * HashMap key leaves the object stored under its old hash, where lookups by value no longer find
   * it.
   */
  private String id;
  /**
   * The raw stored name; getNickName returns it unless the id is "1", so the value set here is not
   * always what callers see.
   */
  private String nickName;/**
   * 视频头像
   */
  private Image image;
  private int age;
  private String height;

  private String weight;/**
   * 学历
   */

  private String diploma;/**
   * 婚姻状况
   */

  private String maritalStatus;

  public String getOppositeType() {
    return oppositeType;
  }

  public void setOppositeType(String oppositeType) {
    this.oppositeType = oppositeType;
  }

  public String getOppositeTypeColor() {
    return oppositeTypeColor;
  }

  public void setOppositeTypeColor(String oppositeTypeColor) {
    this.oppositeTypeColor = oppositeTypeColor;
  }

  private String oppositeType;
  private String oppositeTypeColor;
  private int isShowSpaceBt;
  private List<String> labelList;

  public int getIsShowSpaceBt() {
    return isShowSpaceBt;
  }

  public void setIsShowSpaceBt(int isShowSpaceBt) {
    this.isShowSpaceBt = isShowSpaceBt;
  }

  public List<String> getLabelList() {
    return labelList;
  }

  public void setLabelList(List<String> labelList) {
    this.labelList = labelList;
  }

/**
   * 地点
   */

  private Area area;/**
   * 性别
   */
  private int gender = -1;/**
   * 内心独白
   */

  private String monologue;/**
   * 收入
   */

  private String income;/**
   * 是否以阅读1(未阅读)0(已阅读)
   */

  private int isRead;


  private int showVideo;

  public int getIsVideoUser() {
    return isVideoUser;
  }

  public void setIsVideoUser(int isVideoUser) {
    this.isVideoUser = isVideoUser;
  }

  private int isVideoUser;

  private String constellation;

  public int getIsHot() {
    return isHot;
  }

  public void setIsHot(int isHot) {
    this.isHot = isHot;
  }

  private int isHot;

  /**
   * The boolean accessors follow the is/set pattern, so bean tools see a property named sayHello
   * while the field itself is isSayHello.
   */
  public boolean isSayHello() {
    return isSayHello;
  }

  public void setSayHello(boolean sayHello) {
    isSayHello = sayHello;
  }

  private boolean isSayHello;

  private int showVoice;/**
   * 是否显示虚拟币/豆0(显示)1(不显示)
   */

  private int isBeanUser;

    private int isVipUser;//是否名门会员
    private int level;//会员等级
    private int isAuthentication;//是否认证会员（老的认证会员）

    private int isMonthly;//是否有使用过绑定方式，有代表是月度用户

  /**
   * 是否锁定
   */
  private int isLock;/**
   * 视频在线1，在线0不在线
   */
  private int videoOnLine = -1;

    private String distance;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the id through getId, so a subclass that overrides getId changes this check;
     * "1".equals returns false for a null id. For id "1" the fixed label is returned and the
     * stored nickName is ignored, though setNickName still replaces it.
     */
    public String getNickName() {
        if ("1".equals(getId())) {
            return "恋爱小助手";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDiploma() {
        return diploma;
    }

    public void setDiploma(String diploma) {
        this.diploma = diploma;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Compares with GENDER_BOY (0), so with the default gender of -1 both isBoy and isGirl return
     * false. Deserialization does not run this class's field initializers, so a stream lacking the
     * gender field yields 0 and isBoy returns true.
     */
    public boolean isBoy() {
        return GENDER_BOY == gender;
    }

    /**
     * True only when gender equals GENDER_GIRL (1); any other code, including -1, gives false.
     */
    public boolean isGirl() {
        return GENDER_GIRL == gender;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsBeanUser() {
        return isBeanUser;
    }

    public void setIsBeanUser(int isBeanUser) {
        this.isBeanUser = isBeanUser;
    }

    public int getIsVipUser() {
      return isVipUser;
    }

    public void setIsVipUser(int isVipUser) {
      this.isVipUser = isVipUser;
    }

    public int getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    public int getLevel() {
      return level;
    }

    public void setLevel(int level) {
      this.level = level;
    }

    public int getIsAuthentication() {
      return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
      this.isAuthentication = isAuthentication;
    }

    public int getIsLock() {
      return isLock;
    }

    public void setIsLock(int isLock) {
      this.isLock = isLock;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Returns -1 until setVideoOnLine is called, distinct from the 1 and 0 the field comment
     * defines for online and offline.
     */
    public int getVideoOnLine() {
        return videoOnLine;
    }

    public void setVideoOnLine(int videoOnLine) {
        this.videoOnLine = videoOnLine;
    }

    public int getShowVoice() {
        return showVoice;
    }

    public void setShowVoice(int showVoice) {
        this.showVoice = showVoice;
    }

    public int getShowVideo() {
        return showVideo;
    }

    public void setShowVideo(int showVideo) {
        this.showVideo = showVideo;
    }

    private int isAddFriend;//1头像下面按钮为已加好友，0头像下面的邀请按钮。

    public int getIsAddFriend() {
        return isAddFriend;
    }

    public void setIsAddFriend(int isAddFriend) {
        this.isAddFriend = isAddFriend;
    }


    /**
     * Gender codes compared by isBoy and isGirl; any other gender value, including the initial -1,
     * matches neither.
     */
    public static final int GENDER_BOY = 0;

    public static final int GENDER_GIRL = 1;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    /**
     * Matches any UserBase, including a User, when StringUtils.isEmpty reports neither id as empty
     * and the ids are equal as strings. For example, a User with id "42" and a UserBase with id
     * "42" are equal in both directions. If either id is empty the result is false, even when o is
     * this object.
     */
    @Override public boolean equals(Object o) {
        return (o instanceof UserBase) && (!StringUtils.isEmpty(this.id)) && (!StringUtils.isEmpty(((UserBase) o).getId())) && this.id.equals(
            ((UserBase) o).getId());
    }

    /**
     * Keeps hashing in line with equals: equal objects share a non-empty id and so the same hash,
     * while an object with an empty id falls back to Object's identity hash.
     */
    @Override public int hashCode() {
        return StringUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
    }
}
