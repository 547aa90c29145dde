/*
 * Immutable record pairing a registered component with its name, tab position and flags. The
 * container finds holders by name or landing flag and sorts them by ascending tab index, so -1
 * comes before 0.
 */
package com.soldavel.dlite;

public class ComponentHolder {

	private final Component component;

	private final String componentName;
	
	private final Integer tabIndex;

	private final Boolean tabEnabled;
	
	private final Boolean isLandingPage;
	
	public ComponentHolder(Component component,String componentName,Integer tabIndex, Boolean tabEnabled, Boolean isLandingPage ){
		this.component = component;
		this.componentName = componentName;
		this.tabIndex = tabIndex;
		this.tabEnabled = tabEnabled;
		this.isLandingPage = isLandingPage;
	}
	
	public Component getComponent() {
		return component;
	}

	public String getComponentName() {
		return componentName;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}
	
	/**
	 * The flags are boxed, so a holder built with null returns null here, and a caller that tests
	 * it in a condition throws.
	 */
	public Boolean isTabEnabled() {
		return tabEnabled;
	}
	
	public Boolean isLandingPage() {
		return isLandingPage;
	}

	@Override
	public String toString() {
		return "ComponentHolder [component=" + component + ", componentName=" + componentName + ", tabIndex="
				+ tabIndex + ", tabEnabled=" + tabEnabled + ", isLandingPage=" + isLandingPage + "]";
	}
}
