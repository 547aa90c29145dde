/*
 * Backs the FXML login form: the submit button and the Enter key both read the user id and
 * password fields, check that a LoginService is registered, and start a new LoginServiceWorker. A
 * failed worker writes its exception message into the actiontarget text. The worker itself
 * registers the result and hands the login-success controller to the main view. doLoginAction runs
 * the same login through an RDSwingWorker instead, calling the service in doInBackground and
 * registering the result and navigating in finished.
 */
package com.soldavel.dlite.login.impl;

import com.soldavel.dlite.AbstractEmbeddedController;
import com.soldavel.dlite.ComponentContainer;
import com.soldavel.dlite.EmbeddedController;
import com.soldavel.dlite.RDSwingWorker;
import com.soldavel.dlite.ShareComponentContainer;
import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.login.LoginController;
import com.soldavel.dlite.login.LoginServiceWorker;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.service.LoginService;
import com.soldavel.dlite.util.Assert;
import com.soldavel.dlite.view.MainView;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import javax.swing.JTextPane;

@UIController(fxmlPath = "com/soldavel/login/login-template.fxml")
public class LoginControllerImpl extends AbstractEmbeddedController implements LoginController {

    /**
     * Replaced on every attempt; a worker still running is not cancelled when a new one starts.
     */
    private LoginServiceWorker loginServiceWorker;

    public LoginControllerImpl() {
    }

    @FXML
    private Text actiontarget;

    @FXML
    private PasswordField passwordField;

    @FXML
    private TextField textField;

    // A login service that throws or answers null is reported on the login page.
    private final EventHandler<WorkerStateEvent> loginFailed = new EventHandler<WorkerStateEvent>() {
        public void handle(WorkerStateEvent t) {
            actiontarget.setText(t.getSource().getException().getMessage());
        }
    };

    @FXML
    protected void handleSubmitButtonAction(ActionEvent event) {


        // A missing service throws here on the FX thread, before any worker exists, so loginFailed
        // does not report this case.
        checkIfLoginServiceExist();

        // The field text is read once here, so edits made while the worker runs do not change this
        // attempt.
        loginServiceWorker = new LoginServiceWorker(textField.getText(), passwordField.getText());
        // Only prints the value; navigation after a successful login happens inside the worker's
        // task.
        loginServiceWorker.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            public void handle(WorkerStateEvent t) {
                System.out.println("done:" + t.getSource().getValue());
            }
        });

        loginServiceWorker.setOnFailed(loginFailed);
        // Starting is allowed because each attempt uses a new worker, which begins in the READY
        // state.
        loginServiceWorker.start();

    }

    @FXML
    public void loginEnter(KeyEvent key) {

        // Keys other than Enter do nothing; Enter repeats the submit-button steps.
        if (key.getCode().equals(KeyCode.ENTER)) {
            checkIfLoginServiceExist();
            loginServiceWorker = new LoginServiceWorker(textField.getText(), passwordField.getText());
            loginServiceWorker.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                public void handle(WorkerStateEvent t) {
                    System.out.println("done:" + t.getSource().getValue());
                }
            });
            loginServiceWorker.setOnFailed(loginFailed);

            loginServiceWorker.start();
        }


    }

    @Override
    public Node createNodeIfFxmlNotExist() {

        return null;
    }

    @Override
    public void setStage(Stage stage) {

    }

    @Override
    public void setHomeView(JTextPane pTextPane) {

    }

    @Override
    public Button getToolbarButton() {
        // Each call builds a new Button, so callers never share one instance.
        return new Button("Login");
    }

    private void checkIfLoginServiceExist() {

        // Looks the service up without keeping it; the worker looks it up again when it runs.
        LoginService loginService = ShareComponentContainer.VALUE().get(LoginService.class);
        if (loginService == null) {
            throw new RuntimeException("login service not yet implemented");
        }
    }

    /**
     * Performs a login without a worker from the form: the service call is made in doInBackground
     * and the result is handled in finished.
     */
    public void doLoginAction(final String pUserId, final String pPassword) {

        RDSwingWorker<UserInfo> lRDSwingWorker = new RDSwingWorker<UserInfo>() {

            @Override
            protected UserInfo doInBackground() throws Exception {

                LoginService loginService = ShareComponentContainer.VALUE().get(LoginService.class);
                Assert.notNull(loginService, "login service not yet implemented");

                UserInfo userInfo = loginService.login(pUserId, pPassword);

                return userInfo;
            }

            @Override
            protected void finished() throws Exception {
                // Reads the result computed by doInBackground through get().
                UserInfo userInfo = get();
                Assert.notNull(userInfo, "login service returing null");

                // As in the JavaFX path, the UserInfo is registered whether or not the login
                // succeeded.
                ShareComponentContainer.VALUE().register(UserInfo.class, userInfo);

                if (userInfo.isLogin()) {
                    EmbeddedController loginSuccessController = ComponentContainer.VALUE().findLoginSuccessEmbeddedController();
                    Assert.notNull(loginSuccessController, "login success controller not defined.");

                    MainView.CallBackMainViewAction.ACTION().submit(loginSuccessController);

                }

                if (UserInfo.UserStatus.INVALID_USER.equals(userInfo.getStatus())) {
                }

                if (UserInfo.UserStatus.WRONG_PASSWORD.equals(userInfo.getStatus())) {
                }

            }
        };
        // execute only schedules the work; this method returns before the login completes.
        lRDSwingWorker.execute();
    }


}
