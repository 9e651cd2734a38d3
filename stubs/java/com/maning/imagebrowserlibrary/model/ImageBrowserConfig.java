// Stand-in for the MNImageBrowser library: its browser settings.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {

    public enum ScreenOrientationType {
        ScreenOrientation_Portrait
    }
}
