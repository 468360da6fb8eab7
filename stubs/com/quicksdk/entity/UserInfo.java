package com.quicksdk.entity;

/**
 * Stand-in for the host SDK's user info, filled by the adapter and the verification server.
 */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;
    private String channelToken;
    private String realName;
    private String age;
    private String extra;

    public String getUID() {
        return uid;
    }

    public UserInfo setUID(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getToken() {
        return token;
    }

    public UserInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public String getRealName() {
        return realName;
    }

    public UserInfo setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getAge() {
        return age;
    }

    public UserInfo setAge(String age) {
        this.age = age;
        return this;
    }

    public String getExtra() {
        return extra;
    }
}
