package com.soldavel.dlite;

import java.util.List;

/**
 * The extension of the EmbeddedController controller which 
 * would help communicate back to underlying controller and
 * perform refresh. The implemented class has to initialize the
 * ID, which would be later used to create the modal/advice.
 *
 */
public interface RefreshableController extends EmbeddedController {

	/**
	 * Would be invoked for updation of the underlying entity for
	 * the modal if any.
	 * @param pEntities entities to be updated to modal if any.
	 */
	void updatedEnity(List<Object> pEntities);
	
	/**
	 * The getter for the id of the entity so
	 * that it would be used to find for the modal.
	 * 
	 * @return Id of this controller.
	 */
	Long getControllerId();

	
}
