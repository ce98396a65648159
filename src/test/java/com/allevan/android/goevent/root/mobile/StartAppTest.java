/*
 * Starts MainMobileActivity twice as a user would. The first start is on a fresh install and is
 * recreated during the splash screen; it must launch OnboardingActivity for a result with request
 * code 8002. After a RESULT_OK is handed back and that activity is destroyed, the second start
 * must show DiscoverFragment without any onboarding request. NATIVE graphics mode makes drawing
 * produce real pixels for the screens that show() writes as PNG files, and show() also prints the
 * visible texts of each screen.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Opens the app as a user would: a fresh install, turned during its splash screen, which goes
 * through onboarding, then a second start with onboarding finished. Each screen is written to target/screens/NAME.png and its texts
 * are printed. README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * The intent the home screen sends when the app icon is tapped.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * When turned, the activity is recreated one second in, while the splash screen is still up,
     * as on a rotation.
     */
    private static ActivityController<MainMobileActivity> start(boolean turned) {
        ActivityController<MainMobileActivity> controller =
                Robolectric.buildActivity(MainMobileActivity.class, launcher()).setup();
        if (turned) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.recreate();
        }
        // Past the splash screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller;
    }

    @Test
    public void freshInstallGoesThroughOnboardingThenStartsOnTheHomeScreen() throws Exception {
        ActivityController<MainMobileActivity> first = start(true);
        ShadowActivity firstShadow = shadowOf(first.get());
        // After the recreation, the onboarding request is read from the activity that first
        // started it.
        ShadowActivity.IntentForResult onboarding = firstShadow.getNextStartedActivityForResult();
        assertEquals(OnboardingActivity.class.getName(), onboarding.intent.getComponent().getClassName());
        assertEquals(8002, onboarding.requestCode);
        // Builds the onboarding activity from the very intent that was requested, so its screen
        // can be captured.
        show("1-fresh-install", Robolectric.buildActivity(OnboardingActivity.class, onboarding.intent).setup().get());

        // Delivers RESULT_OK to the first activity as if onboarding had finished. The idle then
        // runs whatever that result posted.
        firstShadow.receiveResult(onboarding.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        ActivityController<MainMobileActivity> again = start(false);
        // No activity started for a result: the second start skips onboarding.
        assertNull(shadowOf(again.get()).getNextStartedActivityForResult());
        assertTrue(again.get().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DiscoverFragment);
        show("2-home", again.get());
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // Prints "== name (WxH, path)" followed by each visible text on its own indented line.
        System.out.println("== " + name + " (" + root.getWidth() + "x" + root.getHeight() + ", target/screens/" + name + ".png)" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with all of its children, because they
        // are not on screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
