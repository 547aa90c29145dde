/*
 * Runs one login attempt as a JavaFX Service. Each task looks up the LoginService in the shared
 * container, logs in with the stored credentials and registers the returned UserInfo. On a
 * successful login it hands the login-success controller to the main view's callback, and the
 * UserInfo becomes the Service's value.
 */
package com.soldavel.dlite.login;

import com.soldavel.dlite.ComponentContainer;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.ShareComponentContainer;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.service.LoginService;
import com.soldavel.dlite.util.Assert;
import com.soldavel.dlite.view.MainView;

import javafx.concurrent.Service;
import javafx.concurrent.Task;

public class LoginServiceWorker extends Service<UserInfo> {

    /**
     * Fixed at construction; every task this Service creates logs in with the same credentials.
     */
    private String userId;
    private String password;

    public LoginServiceWorker(String userId, String password) {
        this.userId=userId;
        this.password=password;
    }

    @Override
    protected Task<UserInfo> createTask() {
        return new Task<UserInfo>() {
            @Override
            protected UserInfo call() throws Exception {

                LoginService loginService = ShareComponentContainer.VALUE().get(LoginService.class);
                Assert.notNull(loginService, "login service not yet implemented");

                // An exception thrown here or later in call() moves the task to FAILED, which
                // fires the Service's onFailed handler.
                UserInfo userInfo = loginService.login(userId, password);
                Assert.notNull(userInfo, "login service returing null");

                // Registered whatever the status, so after a failed attempt the shared container
                // holds the failed UserInfo.
                ShareComponentContainer.VALUE().register(UserInfo.class, userInfo);

                if (userInfo.isLogin()) {
                    EmbeddedController loginSuccessController = ComponentContainer.VALUE().findLoginSuccessEmbeddedController();
                    Assert.notNull(loginSuccessController, "login success controller not defined.");

                    // The callback must have been set up before a login succeeds.
                    MainView.CallBackMainViewAction.ACTION().submit(loginSuccessController);

                }

                if (UserInfo.UserStatus.INVALID_USER.equals(userInfo.getStatus())) {
                }

                if (UserInfo.UserStatus.WRONG_PASSWORD.equals(userInfo.getStatus())) {
                }

                // The returned value is what onSucceeded handlers read through getValue().
                return userInfo;


            }
        };
    }
}
