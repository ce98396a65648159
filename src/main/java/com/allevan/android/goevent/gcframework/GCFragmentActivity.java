/*
 * Base activity that passes each lifecycle, menu, search and launch event to one
 * GOActivityHandler. It also builds a menu bar whose left arrow button finishes the activity. An
 * optional theme from the intent is applied before the activity is created. Start and stop are
 * reported to Quantcast only for the Lne partner. Subclasses must call setupMenuBar after
 * setContentView: until then, or when the layout has no toolbar, getMenuBar returns null and
 * resetMenuBar cannot run.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawableAutoPressed;
import com.allevan.android.goevent.goframework.GOActivityHandler;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.Partner;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;
import com.quantcast.measurement.service.QuantcastClient;

public abstract class GCFragmentActivity extends AppCompatActivity implements MenuBarOwner {

    /**
     * Stays null until setupMenuBar finds a toolbar view in the content.
     */
    private MenuBar menuBar;
    /**
     * Kept so that resetMenuBar can put back this exact button after another view has taken its
     * place.
     */
    private ImageView leftButton;


    /**
     * Created along with the activity, so every forwarded call below reaches the same handler
     * instance.
     */
    private GOActivityHandler activityHandler = new GOActivityHandler(this);

    public Object getGoeventService(String key) {
        return activityHandler.getGoeventService(key);
    }

    @Override
    public MenuBar getMenuBar() {
        return menuBar;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.activityHandler.onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views are built with it. The Goevent
        // style is used only if the extra is present but is not an int.
        if (this.getIntent() != null && this.getIntent().hasExtra("com.allevan.android.goevent.gcframework.extra.THEME")) {
            this.setTheme(this.getIntent().getIntExtra("com.allevan.android.goevent.gcframework.extra.THEME", R.style.Goevent));
        }
        super.onCreate(savedInstanceState);
        this.activityHandler.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.activityHandler.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The handler gets the first chance at the item. The framework default runs only when the
        // handler reports the item as unhandled.
        if (!this.activityHandler.onOptionsItemSelected(menuItem))
            return super.onOptionsItemSelected(menuItem);
        return true;
    }

    public boolean onFastBackgroundDrawingRequested() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.activityHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityHandler.onResume();
    }

    @Override
    public boolean onSearchRequested() {
        return this.activityHandler.onSearchRequested();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.activityHandler.onStart();

        // The user id comes from the "goevent" preferences, or is an empty string when none is
        // stored. It is passed to Quantcast only for the Lne partner.
        SecureSharedPreferences securePref = new SecureSharedPreferences("goevent", getApplicationContext());
        String userId = securePref.getString(GOUtils.getGcUserIdKey(), "");
        if (Partner.isLne()) {
            QuantcastClient.activityStart(this, "None", userId, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.activityHandler.onStop();

        // Uses the same partner check as onStart, so Quantcast's activityStart and activityStop
        // calls stay paired.
        if (Partner.isLne()) {
            QuantcastClient.activityStop();
        }
    }

    @Override
    public void resetMenuBar() {
        // Compares by reference, so the stored button is reinstalled only when a different view
        // has replaced it. Needs menuBar to have been created by setupMenuBar.
        if (this.menuBar.getCustomLeftButton() != leftButton) {
            menuBar.setCustomLeftButton(leftButton);
        }
    }

    protected void setupMenuBar() {

        // With no toolbar in the layout, nothing is built and menuBar stays null.
        if (findViewById(R.id.toolbar) == null)
            return;
        this.leftButton = new ImageView(this);
        AutoColorDrawableAutoPressed drawable = new AutoColorDrawableAutoPressed(this, "menubar_button_modalarrow", "menubar_global");
        this.leftButton.setImageDrawable(drawable);
        // The accessibility label is text id 100101, resolved through GOTextManager.
        this.leftButton.setContentDescription(GOTextManager.from(this).getString(100101));
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCFragmentActivity.this.finish();
            }
        });
        this.menuBar = new MenuBar(this, leftButton, null);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The handler is notified after the framework has been asked to start the activity. The
        // same order holds for startActivityForResult below.
        this.activityHandler.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.activityHandler.startActivityForResult(intent, requestCode);
    }
}
