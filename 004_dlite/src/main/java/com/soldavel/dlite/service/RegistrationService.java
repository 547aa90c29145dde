/*
 * Contract that takes string parameters in a map and returns a RegistrationStatus nested in
 * UserInfo, or throws.
 */
package com.soldavel.dlite.service;

import com.soldavel.dlite.model.UserInfo;

import java.util.Map;

public interface RegistrationService {

    UserInfo.RegistrationStatus register(Map<String,String> paramsMap) throws Exception;
}
