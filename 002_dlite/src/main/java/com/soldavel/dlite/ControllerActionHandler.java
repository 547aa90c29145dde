package com.soldavel.dlite;

/**
 * Provides the visitor pattern based abstract class
 * which would be used to invoke the underlying EmbeddedController
 *
 */
public abstract class ControllerActionHandler {

	/**
	 * Abstract Action handler for {@link EmbeddedController}
	 * 
	 * @param mEmbeddedController
	 *            Embedded Controller which would get notified by the implemented
	 *            class
	 */
	public abstract void vist(EmbeddedController mEmbeddedController);

	/**
	 * Abstract Action handler for {@link RefreshableController}
	 * 
	 * @param mRefreshableController
	 *            Refreshable Controller which would get notified by the implemented
	 *            class
	 */
	public abstract void vist(RefreshableController mRefreshableController);
}
