package com.xys.groupsoc.bean;

import com.xys.groupsoc.http.parm.IAPIParams;

import java.util.List;
import java.util.Map;

/**
 * The server's user, read and written by Gson: field names are the JSON keys.
 * Also the request body of the profile update.
 */
public class User implements IAPIParams {

    private String id;
    private String objectId;
    private String bmobImObjectId;
    private String token;
    private String nickname;
    private int sex;// 1 男, 2 女
    private String birthday;// yyyy-MM-dd
    private String city;
    private String loc_province;
    private String loc_city;
    private String iconurl;
    private String iconurl_smaller;
    private String userIconUrl;
    private String phone;
    private String weixin;
    private String qq;
    private String weixinid;
    private String weixinName;
    private String sign;
    private String school;
    private String major;
    private String job;
    private String salary;
    private String about;
    private String hobby;
    private String feeling;
    private String admire;
    private String label;// 以#分隔
    private String height;
    private String weight;
    private String inviteCode;
    private String deviceUniqueId;
    private int accountstate;// UserUtil.AccountState
    private int frozenState;// UserUtil.FrozenState
    private int isIdCardReal;// 1 已实名
    private int isExamAuthen = -1;// -1 未传, 0 未通过, 1 已通过
    private int isFollow;
    private boolean isSuperAdmin;
    private int followCount;
    private int followedByOtherCount;
    private int likeCount;
    private int likeByOtherCount;
    private int visitCount;
    private long last_login_time;
    private long register_timestamp;
    private Membership membership;
    private Grade grade;
    public Map<String, List<Label>> labelMap;
    private Map<String, List<Label>> mateLabelMap;
    public int meetCount;
    private boolean flashChat;
    private boolean recShowed;// 本地标记，不来自服务器

    @Override
    public String getTranCode() {
        return "CODE0009";// 修改用户信息
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setBmobImObjectId(String bmobImObjectId) {
        this.bmobImObjectId = bmobImObjectId;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLoc_province() {
        return loc_province;
    }

    public void setLoc_province(String loc_province) {
        this.loc_province = loc_province;
    }

    public String getLoc_city() {
        return loc_city;
    }

    public void setLoc_city(String loc_city) {
        this.loc_city = loc_city;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getIconurl_smaller() {
        return iconurl_smaller;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixinid() {
        return weixinid;
    }

    public void setWeixinid(String weixinid) {
        this.weixinid = weixinid;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getFeeling() {
        return feeling;
    }

    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public String getAdmire() {
        return admire;
    }

    public void setAdmire(String admire) {
        this.admire = admire;
    }

    public String getLabel() {
        return label;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public int getAccountstate() {
        return accountstate;
    }

    public void setAccountstate(int accountstate) {
        this.accountstate = accountstate;
    }

    public int getFrozenState() {
        return frozenState;
    }

    public int getIsIdCardReal() {
        return isIdCardReal;
    }

    public void setIsIdCardReal(int isIdCardReal) {
        this.isIdCardReal = isIdCardReal;
    }

    public int getIsExamAuthen() {
        return isExamAuthen;
    }

    public void setIsExamAuthen(int isExamAuthen) {
        this.isExamAuthen = isExamAuthen;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isSuperAdmin() {
        return isSuperAdmin;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowedByOtherCount() {
        return followedByOtherCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeByOtherCount() {
        return likeByOtherCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public long getRegister_timestamp() {
        return register_timestamp;
    }

    public Membership getMembership() {
        return membership;
    }

    public Grade getGrade() {
        return grade;
    }

    public Map<String, List<Label>> getLabelMap() {
        return labelMap;
    }

    public void setLabelMap(Map<String, List<Label>> labelMap) {
        this.labelMap = labelMap;
    }

    public Map<String, List<Label>> getMateLabelMap() {
        return mateLabelMap;
    }

    public void setMateLabelMap(Map<String, List<Label>> mateLabelMap) {
        this.mateLabelMap = mateLabelMap;
    }

    public void setFlashChat(boolean flashChat) {
        this.flashChat = flashChat;
    }

    public boolean isRecShowed() {
        return recShowed;
    }

    public void setRecShowed(boolean recShowed) {
        this.recShowed = recShowed;
    }
}
