package com.soldavel.dlite;

import javax.swing.JPanel;

/**
 * This interface would be used by any class which gets embedded
 * in the main controller.
 * 
 *
 */
public interface EmbeddedView {
	
	
	/**
	 * This method would be used to initialize all the components
	 * of the view.
	 */
	public void initView();
	
	/**
	 * Separate from initView. The order of the two calls is up to the caller.
	 */
	public void startView();
	
	
	/**
	 * 
	 * @param pEmbeddedModel Model which would be used by the view
	 *                       to render the logic 
	 */
	public void setModel(EmbeddedModel pEmbeddedModel);
	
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
	
	/**
	 * @return Returns the main panel to be embeded
	 * 
	 */
	public JPanel getPanel();
	
	
	/**
	 * 
	 * @return Returns the name of the tab
	 */
	public String getTitle();
	



	
}
