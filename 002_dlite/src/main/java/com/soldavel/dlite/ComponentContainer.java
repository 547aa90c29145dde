package com.soldavel.dlite;

import com.soldavel.dlite.annotation.UIController;
import com.soldavel.dlite.annotation.UITabIndex;
import com.soldavel.dlite.component.impl.PasswordControllerImpl;
import com.soldavel.dlite.login.impl.LoginControllerImpl;
import com.soldavel.dlite.model.Role;
import com.soldavel.dlite.model.UserInfo;
import com.soldavel.dlite.service.LoginFilterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of controllers, grouped by container type. The map is static, so every handle shares
 * the same lists. CONTROLLER is the only type.
 */
public class ComponentContainer {

	public static enum ContainerType {CONTROLLER};

	private static final Map<ContainerType, LinkedList<ComponentHolder>> allComponentInstances = new ConcurrentHashMap<>();

	private static ComponentContainer singleInstance = null;
	
	// contains class name which require login before loading
	private static final List<String> loginRequiredComponent = new ArrayList<>(); 
	

	/**
	 * Built-in controllers get tab index -1 and are neither tab-enabled nor a landing page. The
	 * login controller goes first only when no login controller property is set yet.
	 */
	private ComponentContainer() {

		for (ContainerType type : ContainerType.values()) {
			allComponentInstances.put(type, new LinkedList<>());
		}
		// no login controller configured yet, use the standard one
		if(System.getProperty("dlite.javafx.login.controller") == null) {
			allComponentInstances.get(ContainerType.CONTROLLER).addFirst(new ComponentHolder(new LoginControllerImpl(),LoginControllerImpl.class.getName(),-1,false,false));
			// The property is recorded so that findInitialController recognises the standard login
			// flow.
			System.setProperty("dlite.javafx.login.controller",LoginControllerImpl.class.getName());
		}
		// The password controller is always registered, after any login controller.
		allComponentInstances.get(ContainerType.CONTROLLER).add(new ComponentHolder(new PasswordControllerImpl(),PasswordControllerImpl.class.getName(),-1,false,false));

	}

	/**
	 * Created on first use. That first call also seeds the built-in controllers.
	 */
	public static ComponentContainer VALUE() {
		if (singleInstance == null) {
			singleInstance = new ComponentContainer();
		}
		return singleInstance;
	}

	public LinkedList<EmbeddedController> findAllEmbeddedController() {

		LinkedList<ComponentHolder> controllers = allComponentInstances.get(ContainerType.CONTROLLER);
		LinkedList<EmbeddedController> allController = new  LinkedList<>();

		for (ComponentHolder component : controllers) {
			EmbeddedController embeddedController = (EmbeddedController) component.getComponent();
			allController.add(embeddedController);
		}
		return allController;
	}

	
	/**
	 * Returns the enabled tab based embedded controllers
	 * 
	 * @return list of controllers which are enabled for tab based
	 */
	public LinkedList<EmbeddedController> findAllTabEmbeddedController() {

		LinkedList<ComponentHolder> controllers = allComponentInstances.get(ContainerType.CONTROLLER);
		
		// Sorts the shared list in place, which also changes the order later seen by
		// findAllEmbeddedController.
		Collections.sort(controllers, new TabComparator());
		
		LinkedList<EmbeddedController> allController = new  LinkedList<>();

		for (ComponentHolder component : controllers) {
			if(component.isTabEnabled()) {
				EmbeddedController embeddedController = (EmbeddedController) component.getComponent();
				allController.add(embeddedController);
			}
		}
		return allController;
	}
	
	/**
	 * The name match ignores case and the first match wins. Returns null when nothing matches.
	 */
	public EmbeddedController findEmbeddedControllerByComponentName(String componentName) {
		LinkedList<ComponentHolder> controllers = allComponentInstances.get(ContainerType.CONTROLLER);
		EmbeddedController embeddedController = null;
		for (ComponentHolder holder : controllers) {
			
			if(holder.getComponentName().equalsIgnoreCase(componentName)) {
				Component component = holder.getComponent();
				embeddedController =  (EmbeddedController) component;
				break;
			}
				
		}
		return embeddedController;
	}
	
	/**
	 * Find the controller which needs to be loaded once login success 
	 * predefined.
	 * @return the controller object
	 */
	public EmbeddedController findLoginSuccessEmbeddedController() {
		LinkedList<ComponentHolder> controllers = allComponentInstances.get(ContainerType.CONTROLLER);
		EmbeddedController embeddedController = null;
		for (ComponentHolder holder : controllers) {
			
			if(holder.isLandingPage()) {
				Component component = holder.getComponent();
				embeddedController =  (EmbeddedController) component;
				break;
			}			
		}
		return embeddedController;
	}
	

	/**
	 * This overload registers nothing.
	 */
	public void registerController(EmbeddedController embeddedController) {
		
	}
	
	public void registerController(EmbeddedController embeddedController,String componentName, Integer tabIndex, boolean tabEnabled, boolean isLandingPage) {
		
		allComponentInstances.get(ContainerType.CONTROLLER).add(new ComponentHolder(embeddedController, componentName, tabIndex, tabEnabled, isLandingPage));
	}

	public void registerControllerComp(EmbeddedController embeddedController) {
		Class<?> loadedClass = embeddedController.getClass();
		UIController component = loadedClass.getAnnotation(UIController.class);
		String componentName=null;
		// An empty annotation name falls back to the fully qualified class name.
		if("".equals(component.name())) {
			componentName = loadedClass.getName();
		} else {
			componentName = component.name();
		}
		boolean isLandingPage = component.isLandingPage();
		Integer tabIndex;
		boolean tabEnabled;
		UITabIndex tab = loadedClass.getAnnotation(UITabIndex.class);
		// Without @UITabIndex the controller gets tab index 1 and is not tab-enabled.
		if( tab == null){
			tabIndex =1;
			tabEnabled = false;
		}else {
			tabIndex = tab.value();
			tabEnabled = tab.enabled();
		}
		
		ComponentHolder comp = new ComponentHolder(embeddedController, componentName, tabIndex, tabEnabled, isLandingPage);
		allComponentInstances.get(ContainerType.CONTROLLER).add(comp);
	}
	

	/**
	 * Resets the container and registers only the given controller.
	 * 
	 * @param embeddedController
	 */
	public void testRgisterController(EmbeddedController embeddedController, String componentName, Integer tabIndex, boolean tabEnabled, boolean isLandingPage) {
		// Drops every registration, including the built-in login and password controllers.
		allComponentInstances.clear();
		for (ContainerType type : ContainerType.values()) {
			allComponentInstances.put(type, new LinkedList<>());
		}
		allComponentInstances.get(ContainerType.CONTROLLER).add(new ComponentHolder(embeddedController,componentName, tabIndex, tabEnabled, isLandingPage));
	}
	
	/**
	 * Orders component holders by their tab index.
	 */
	private class TabComparator implements Comparator<ComponentHolder> {
		
        /**
         *  Ex:
         *  CH1[tabindex=1]---CH2[tabindex=2]---CH3[tabindex=0]
         *  
         *  CH3[tabindex=0]---CH1[tabindex=1]---CH2[tabindex=2]
         *  
         */
		@Override
		public int compare(ComponentHolder ch1, ComponentHolder ch2) {
			// Ascending by tab index, so the built-ins at -1 sort before user tabs at 0 or 1.
			return ch1.getTabIndex().compareTo(ch2.getTabIndex());
		}
    }
	
	/**
	 * 
	 * check and find the component marked with property and 
	 * starts with initial page.
	 * 
	 * @return Embedded Controller object created from standard UI_Controller annotation.
	 */
	public EmbeddedController findInitialController() {
		
		// When the property names another controller than the standard login one, that
		// controller is returned.
		String loginController = System.getProperty("dlite.javafx.login.controller");
		LinkedList<ComponentHolder> controllers = allComponentInstances.get(ContainerType.CONTROLLER);
		EmbeddedController embeddedController = null;
		EmbeddedController landingPageController = null;
		EmbeddedController loginPageController = null;
		
		LoginFilterService loginFilterService = ShareComponentContainer.VALUE().get(LoginFilterService.class);

		/** Check whether the system has used the standard login controller */
		if(loginController.equals(LoginControllerImpl.class.getName())) {
			for (ComponentHolder holder : controllers) {
				Component component = holder.getComponent();
				String name = component.getClass().getCanonicalName();
				
				if(holder.getComponentName().equalsIgnoreCase(loginController)) {
					loginPageController = (EmbeddedController)component;
					// without a login filter service the login page is shown
					if( loginFilterService == null) {
						// Returned before any other scan when no LoginFilterService is registered.
						return loginPageController;
					}
				}
				
				// Classes outside the com.soldavel.dlite package count as user components that
				// need login. The last one seen becomes the fallback, and the last landing page
				// seen is remembered.
				if(!name.startsWith("com.soldavel.dlite")) {
					/** Add all user components which do not start with
					 * DLite package.
					 */
					if(!loginRequiredComponent.contains(name)) {
						loginRequiredComponent.add(name);
					}
					/** check for one of the initialize controller */
					EmbeddedController controller = (EmbeddedController)component;
					if(holder.isLandingPage()) {
						landingPageController =  controller;
					}
					embeddedController = controller;
				}
			}
			// Components listed by the filter service are exempt from login.
			Class<?> []klasses = loginFilterService == null ? new Class<?>[0] : loginFilterService.loginSkipComponents();
			for(Class<?> klass : klasses ) {
				loginRequiredComponent.remove( klass.getCanonicalName());
			}
			
			if(loginRequiredComponent.size() != 0) {
				EmbeddedController controller = findLoginSuccessEmbeddedController();
				boolean isLandingPageLoginRequired = true;
				for(Class<?> klass : klasses ) {
					if(controller != null && klass.getCanonicalName().equals(controller.getClass().getCanonicalName())) {
						isLandingPageLoginRequired = false;
					}
				}
				// If any component still needs login, the landing page is returned only when it is
				// itself exempt. Otherwise the login controller is returned.
				if(isLandingPageLoginRequired) {
					return loginPageController;
				}
				return controller;
			}else {
				/** no login required just show the first page */
				UserInfo userInfo = new UserInfo();
				userInfo.setUserId("admin");
				userInfo.setStatus(UserInfo.UserStatus.SUCCESS);
				userInfo.addRoles(Collections.singletonList(new Role("*")));
				ShareComponentContainer.VALUE().register(UserInfo.class, userInfo);			
				if(landingPageController != null) {
					return landingPageController;
				}
			}
		}else {
			// another controller is marked by the property, e.g. the one a test runner shows
			embeddedController = findEmbeddedControllerByComponentName(loginController);
		}
		return embeddedController;	
	}
	
	/**
	 * 
	 * @param controller
	 * @return true if UI requires login else false
	 */
	public boolean isLandingPageLoginRequired(EmbeddedController controller) {

		boolean isLandingPageLoginRequired = true;
		
		LoginFilterService loginFilterService = ShareComponentContainer.VALUE().get(LoginFilterService.class);

		if(loginFilterService != null) {
			Class<?> []klasses = loginFilterService.loginSkipComponents();
			for(Class<?> klass : klasses ) {
				if(klass.getCanonicalName().equals(controller.getClass().getCanonicalName())) {
					isLandingPageLoginRequired = false;
				}
			}
		}
		
				
		return isLandingPageLoginRequired;
	}
	
	
}
