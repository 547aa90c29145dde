/*
 * Empty interface that declares no methods, so implementing it only adds a type.
 */
package com.soldavel.dlite.service;

public interface PasswordForgotService {
}
