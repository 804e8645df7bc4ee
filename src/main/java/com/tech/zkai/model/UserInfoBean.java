/*
 * Holds the logged-in user's profile as text fields with a boxed sex value, each behind a getter
 * and setter. The mine tab builds its header from it: nickName, then username, then a placeholder
 * for the name, then the phone or a blank, then the avatar handed to Glide.
 */
package com.tech.zkai.model;

/**
 * The logged-in user, as the login / register / user update answers send it. sex: 0 = female,
 * 1 = male, null = not filled in.
 */
public class UserInfoBean {

    private String id;
    private String code;
    private String phone;
    private String username;
    /**
     * Shown before username when not empty; with nickName "" and username "abc" the mine tab shows
     * "abc".
     */
    private String nickName;
    /**
     * Kept as a URL string; when it is null Glide shows the fallback picture, and when loading
     * fails it shows the error picture.
     */
    private String avatar;
    /**
     * Unboxing this into an int throws NullPointerException when it is unset, so compare it with
     * null first.
     */
    private Integer sex;
    private String telephone;
    private String loginName;
    private String email;
    private String idCardNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
