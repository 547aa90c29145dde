/*
 * Contract whose single method returns an untyped Object.
 */
package com.soldavel.dlite.service;

public interface RegisterService {

    Object createBean();
}
