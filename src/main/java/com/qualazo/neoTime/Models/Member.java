/*
 * Holds one member account as public fields, with getters and setters. Some fields have a setter
 * only: company_id, expires, login and locale can be written here but read only through the
 * fields. The defaults of token, status and roles keep reads and additions from meeting null when
 * the server leaves them out.
 */
package com.qualazo.neoTime.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * A member (user account). token and status start as "" and roles as an empty list, because they
 * are read or added to without a null check; every other string starts null and the ids 0.
 * status is "active" or "disactive"; password is as typed in AddMemberActivity.
 */
public class Member {
    public int id;
    /**
     * company_id has a setter but no getter.
     */
    public int company_id;
    public String code;
    public String username;
    public String name;
    public String email;
    public String mobile;
    public String address;
    /**
     * password is held as a plain string in this object.
     */
    public String password;
    /**
     * A status of "" is neither "disactive" nor anything else checked, so MemberAdapter shows it
     * as active.
     */
    public String status = "";
    public String token = "";
    public String expires;
    public String image_url;
    public String login;
    public String locale;
    public String gender;
    public String birthday;
    public String languages;
    /**
     * getRoles returns this same list, so roles added by a caller are stored in the member.
     */
    public List<Role> roles = new ArrayList<>();

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getImage_url() {
        return image_url;
    }
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLanguages() {
        return languages;
    }
    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public List<Role> getRoles() {
        return roles;
    }
}
