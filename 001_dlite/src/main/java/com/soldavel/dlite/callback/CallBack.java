/*
 * Single-method callback that receives a parent object and may throw any exception.
 */
package com.soldavel.dlite.callback;

public interface CallBack {
	void call(Object parent) throws Exception;

}
