package com.soldavel.dlite;

/**
 * Please see {@link EmbeddedView}
 * 
 *
 */
public interface EmbeddedModel {

	/**
	 * Lifecycle hooks. The view side declares the matching pair initView and startView.
	 */
	public void initModel();
	
	public void startModel();
	
	
	
	/**
	 * 
	 * @param pEmbeddedController Controller which would be used by the model
	 *                          to communicate with the view.
	 */
	public void setController(EmbeddedController pEmbeddedController);
	
	/**
	 * 
	 * @return returns the embedded controller.
	 */
	public EmbeddedController getController();
	
	
}
