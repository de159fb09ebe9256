package com.dorsavel.appmanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: installs the packages named in -Dapps, each with a one-colour
 * icon, opens APMainActivity and writes a picture of its window to target/ap_main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Installs a package labelled with its name (unless a label is given) and a plain icon. */
    static Drawable install(String packageName, String label, int flags, int color) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The icon is set after the package exists and is returned as the same object, so tests
        // can compare by identity.
        shadowOf(pm).installPackage(info);
        Drawable icon = new ColorDrawable(color);
        shadowOf(pm).setApplicationIcon(packageName, icon);
        return icon;
    }

    /** Gives this app the phone's default icon, as a phone does for an app that names none. */
    static void installSelfIcon() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setApplicationIcon(RuntimeEnvironment.getApplication().getPackageName(),
                pm.getDefaultActivityIcon());
    }

    @Test
    public void start() throws Exception {
        installSelfIcon();
        int[] colors = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA};
        // An unset property gives [""], which the empty check skips.
        String[] apps = System.getProperty("apps", "").split(",");
        for (int i = 0; i < apps.length; i++) {
            // An empty name still uses up its index. With "a,,b", b gets colors[2], and a sixth
            // app wraps to colors[0] (5 % 5 = 0).
            if (!apps[i].isEmpty()) {
                install(apps[i], null, 0, colors[i % colors.length]);
            }
        }
        View window = Robolectric.setupActivity(APMainActivity.class).getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setupActivity having laid
        // out the window.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // Throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/ap_main.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/ap_main.png");
    }
}
