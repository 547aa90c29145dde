/*
 * The example's only login check: the user name is stored as given and only the password is
 * compared with the injected example.password.
 */
package com.example.app;

import com.soldavel.dlite.annotation.Service;
import com.soldavel.dlite.annotation.Value;
import com.soldavel.dlite.model.Role;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.service.LoginService;

import java.util.Collections;

/**
 * Signs in any user name whose password is example.password, with the role "user".
 */
@Service
public class ExampleLoginService implements LoginService {

	@Value("example.password")
	private String password;

	@Override
	public UserInfo login(String username, String password) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(username);
		// A match gives SUCCESS with the single role "user"; a mismatch gives WRONG_PASSWORD and
		// no roles, so INVALID_USER is never returned.
		if (this.password.equals(password)) {
			userInfo.setStatus(UserInfo.UserStatus.SUCCESS);
			userInfo.addRoles(Collections.singletonList(new Role("user")));
		} else {
			userInfo.setStatus(UserInfo.UserStatus.WRONG_PASSWORD);
		}
		return userInfo;
	}
}
