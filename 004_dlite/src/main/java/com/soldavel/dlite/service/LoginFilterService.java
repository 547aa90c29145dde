/*
 * Contract whose one method returns an array of Class objects of any type.
 */
package com.soldavel.dlite.service;

public interface LoginFilterService {

    Class<?>[] loginSkipComponents();
}
