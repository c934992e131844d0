/*
 * Keeps one user profile as a shared static instance that lives both in memory and in a serialized
 * cache file at a fixed path. getInstance creates it lazily: it first tries
 * BaseUtils.restoreObject on that path and otherwise builds an empty User and writes it out. save
 * writes the current state back to the same path. reset and the setters change memory only, so a
 * change outlives the process only after save. Several credit getters report "0.0" instead of
 * null, and readResolve swaps the shared instance for a clone of the object it runs on.
 */
package com.example.module.common.bean;

import com.example.module.common.utils.BaseUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * 用户数据
 */
public class User implements Serializable, Cloneable {
    public static final String TAG = "User";
    /**
     * Fixed so that a cache file written earlier still matches this class under Java
     * serialization; changing it makes previously saved files fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Shared instance handed out by getInstance; null until first access or after
     * setInstance(null).
     */
    private static User instance;

    /**
     * Starts false for a freshly built or reset profile; only setLogin and reset change it.
     */
    private boolean isLogin = false;// 是否已经登录应用
    private String Username;
    private String UserAccount;
    private String Roles;
    private String Portal;
    private String PortalName;
    private String GroupName;
    private String GroupId;
    private String Grade;
    private String GradeName;
    private String UserZW;
    private String Mobile;
    private String Tel;
    private String Email;
    private String DepartmentName;
    private String Birthday;
    private String Sex;
    private String Nation;
    private String Degree;
    private String DegreeName;
    private String IdCard;
    private String Party;
    private String Learncount;
    private String NeedCredit;
    private String ElectiveCredit;
    private String RequiredCredit;// 必修学分
    private String NeedRequiredCredit;// 所需必修学分
    private String ExamCredit;
    private String IsFirstLogin;
    private String PcCredit;
    private String MobileCredit;
    private String TotalCredit;
    private String TrainningCredit;
    private String UserPhoto;// 头像
    private String ScoreRank;// 成绩公开权限
    private String sign;
    private boolean IsFaceRegister;// 是否是人脸用户
    private int TotalUserCount;
    private boolean PassFlag;
    private boolean IsAdmin;
    private String UserId;
    private String passWord;

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Replaces the shared instance without writing the cache file; passing null makes the next
     * getInstance reload from the cache path.
     */
    public static void setInstance(User instance) {
        User.instance = instance;
    }

    public static String getTAG() {
        return TAG;
    }

    /**
     * 单例，首次访问时从缓存文件恢复，没有则新建并保存
     */
    public static User getInstance() {
        if (instance == null) {
            // Whatever is restored must be a User, otherwise the cast below throws
            // ClassCastException.
            Object object = BaseUtils.restoreObject("/data/data/com.jyzx.nantong/cache/User");
            // Nothing restored: an empty profile (isLogin false, all strings null, numbers 0) is
            // written to the same path before it becomes the shared instance.
            if (object == null) {
                object = new User();
                BaseUtils.saveObject("/data/data/com.jyzx.nantong/cache/User", object);
            }
            instance = (User) object;
        }
        return instance;
    }

    public boolean isFaceRegister() {
        return IsFaceRegister;
    }

    public void setFaceRegister(boolean faceRegister) {
        IsFaceRegister = faceRegister;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean admin) {
        IsAdmin = admin;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Returns every instance field to its Java default (null, false or 0) in memory only; the
     * shared instance reference and the cache file stay untouched until save is called. Afterwards
     * the getters with a fallback, such as getRequiredCredit, return "0.0", while getExamCredit,
     * getPcCredit and the plain getters return null.
     */
    public void reset() {
        Username = null;
        isLogin = false;
        IsFaceRegister = false;
        sign = null;
        TotalUserCount = 0;
        Roles = null;
        UserAccount = null;
        Portal = null;
        PortalName = null;
        GroupName = null;
        GroupId = null;
        Grade = null;
        GradeName = null;
        UserZW = null;
        Mobile = null;
        Tel = null;
        Email = null;
        DepartmentName = null;
        Birthday = null;
        Sex = null;
        Nation = null;
        Degree = null;
        DegreeName = null;
        IdCard = null;
        Party = null;
        Learncount = null;
        NeedCredit = null;
        NeedRequiredCredit = null;
        RequiredCredit = null;
        ElectiveCredit = null;
        ExamCredit = null;
        IsFirstLogin = null;
        PcCredit = null;
        MobileCredit = null;
        TotalUserCount = 0;
        TotalCredit = null;
        TrainningCredit = null;
        UserPhoto = null;
        ScoreRank = null;
        PassFlag = false;
        IsFaceRegister = false;
        IsAdmin = false;
        UserId = null;
        passWord = null;
    }

    /**
     * Writes this object, not necessarily the shared instance, to the path getInstance restores
     * from, so saving a different User replaces what the next cold start loads.
     */
    public void save() {
        BaseUtils.saveObject("/data/data/com.jyzx.nantong/cache/User", this);
    }

    /**
     * 用当前对象的副本替换单例
     */
    public User readResolve() throws ObjectStreamException, CloneNotSupportedException {
        // Object.clone makes a field-by-field copy; since every field is a String or a primitive,
        // the clone shares no mutable state with this object. The clone becomes the shared
        // instance and is returned, so later changes to this object do not reach callers of
        // getInstance.
        instance = (User) this.clone();
        return instance;
    }

    /**
     * 重写readObject()方法
     */
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        // Reads the fields exactly as default serialization would; no field is recomputed or
        // checked here.
        ois.defaultReadObject();
    }

    /**
     * 复制当前对象
     */
    public Object Clone() throws CloneNotSupportedException {
        // Returns the same field-by-field copy as clone, but it is not registered as the shared
        // instance.
        return super.clone();
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String Portal) {
        this.Portal = Portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String PortalName) {
        this.PortalName = PortalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String Degree) {
        this.Degree = Degree;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String DegreeName) {
        this.DegreeName = DegreeName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String Party) {
        this.Party = Party;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String Learncount) {
        this.Learncount = Learncount;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String NeedCredit) {
        this.NeedCredit = NeedCredit;
    }

    public String getNeedRequiredCredit() {
        // A null field comes back as the string "0.0", so callers can parse the result as a number
        // without a null check; an empty string is passed through unchanged.
        return NeedRequiredCredit == null ? "0.0" : NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String NeedRequiredCredit) {
        this.NeedRequiredCredit = NeedRequiredCredit;
    }

    /**
     * Same "0.0" fallback as getNeedRequiredCredit: after reset the field is null but this returns
     * "0.0".
     */
    public String getRequiredCredit() {
        return RequiredCredit == null ? "0.0" : RequiredCredit;
    }
    public String getTotalCredit() {
        return TotalCredit == null ? "0.0" : TotalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }
    public void setRequiredCredit(String RequiredCredit) {
        this.RequiredCredit = RequiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit == null ? "0.0" : ElectiveCredit;
    }

    public void setElectiveCredit(String ElectiveCredit) {
        this.ElectiveCredit = ElectiveCredit;
    }

    /**
     * No fallback here: returns null when unset, unlike getRequiredCredit and getElectiveCredit.
     */
    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String IsFirstLogin) {
        this.IsFirstLogin = IsFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String PcCredit) {
        this.PcCredit = PcCredit;
    }

    /**
     * Falls back to "0.0" like the other credit getters with a fallback, whereas getPcCredit just
     * above returns null when unset.
     */
    public String getMobileCredit() {
        return MobileCredit == null ? "0.0" : MobileCredit;
    }

    public void setMobileCredit(String MobileCredit) {
        this.MobileCredit = MobileCredit;
    }

    public int getTotalUserCount() {
        return TotalUserCount;
    }

    public void setTotalUserCount(int TotalUserCount) {
        this.TotalUserCount = TotalUserCount;
    }

    public String getTrainningCredit() {
        return TrainningCredit;
    }

    public void setTrainningCredit(String TrainningCredit) {
        this.TrainningCredit = TrainningCredit;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean PassFlag) {
        this.PassFlag = PassFlag;
    }
    /**
     * Reads the same IsFaceRegister field as isFaceRegister; setFaceRegister and setIsFaceRegister
     * likewise write the same field.
     */
    public boolean isIsFaceRegister() {
        return IsFaceRegister;
    }

    public void setIsFaceRegister(boolean IsFaceRegister) {
        this.IsFaceRegister = IsFaceRegister;
    }
    /**
     * Stored as an ordinary serializable field, so save writes it to the cache file with the rest
     * of the profile; reset clears it to null.
     */
    public String getPassWord(){return passWord;}
    public void setPassWord(String passWord){this.passWord = passWord;}
}
