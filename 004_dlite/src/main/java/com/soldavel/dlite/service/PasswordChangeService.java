/*
 * Contract that takes string parameters in a map and returns a PasswordChangeStatus nested in
 * UserInfo.
 */
package com.soldavel.dlite.service;

import com.soldavel.dlite.model.UserInfo;

import java.util.Map;

public interface PasswordChangeService {

    UserInfo.PasswordChangeStatus passwordChange(Map<String,String> paramsMap) throws Exception;
}
