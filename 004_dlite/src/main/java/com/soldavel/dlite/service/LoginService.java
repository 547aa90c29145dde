/*
 * Contract that takes a user name and password and returns a UserInfo, or throws.
 */
package com.soldavel.dlite.service;

import com.soldavel.dlite.model.UserInfo;

public interface LoginService {

    UserInfo login(String username,String password) throws Exception;
}
