/*
 * Loads a JavaFX Image from a classpath resource.
 */
package com.soldavel.dlite.image;

import javafx.scene.image.Image;

public class ImageLoader {


    public static String ICON = "images/soldavel.jpg";
    public static Image getApplicationTitleImageIcon(String pFile) {

        // A relative path such as ICON resolves against this class's package; a missing resource
        // makes getResource return null, so this call throws.
        String url = ImageLoader.class.getResource(pFile).toExternalForm();
        return new Image(url);
    }


}
