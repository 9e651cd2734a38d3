package net.nordazo.kindergarten;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this host (README's start command), not one of the tests: Robolectric plays the device,
 * starts StartActivity as a launcher would, runs until the app rests, prints the activity and its texts and
 * writes a PNG of the screen. The server stand-in must be running (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Device device = Device.start();
        System.out.println("Activity: " + device.current().getClass().getName());
        for (String text : Device.texts()) System.out.println("  " + text);
        String png = System.getProperty("screen", "target/screen.png");
        device.screenshot(png);
        System.out.println("Screen: " + png);
    }
}
