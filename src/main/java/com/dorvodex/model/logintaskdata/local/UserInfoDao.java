/*
 * Declares the reading, inserting and deleting of stored user info that LocalUserRepository
 * performs.
 */
package com.dorvodex.model.logintaskdata.local;

import com.dorvodex.model.entity.UserInfo;

public interface UserInfoDao {

    UserInfo getUserInfo();

    void insertUserInfo(UserInfo userInfo);

    void deleteUserInfo(String userId);
}
