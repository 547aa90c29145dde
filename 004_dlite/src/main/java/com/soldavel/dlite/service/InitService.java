/*
 * Contract for startup work; init may throw any exception.
 */
package com.soldavel.dlite.service;

public interface InitService {

    void init() throws Exception;
}
