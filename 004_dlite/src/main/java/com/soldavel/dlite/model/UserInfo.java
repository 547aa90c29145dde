/*
 * Carries the answer of a login: user id, status and roles, with isLogin derived from the status.
 */
package com.soldavel.dlite.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user a LoginService answers with; logged in when its status is SUCCESS.
 */
public class UserInfo {

    public enum UserStatus {
        SUCCESS, INVALID_USER, WRONG_PASSWORD
    }

    public enum PasswordChangeStatus {
        SUCCESS, FAILED
    }

    public enum RegistrationStatus {
        SUCCESS, FAILED
    }

    private String userId;

    private UserStatus status;

    /**
     * Final and created empty, so getRoles never returns null.
     */
    private final List<Role> roles = new ArrayList<>();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    /**
     * Appends, keeping duplicates and any roles already added.
     */
    public void addRoles(List<Role> roles) {
        this.roles.addAll(roles);
    }

    /**
     * Returns the list itself, so callers can change the roles.
     */
    public List<Role> getRoles() {
        return roles;
    }

    public boolean isLogin() {
        // Constant first, so a status never set (null) gives false, not an exception.
        return UserStatus.SUCCESS.equals(status);
    }

    @Override
    public String toString() {
        // Roles are left out.
        return "UserInfo [userId=" + userId + ", status=" + status + "]";
    }
}
