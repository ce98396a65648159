/*
 * Hosts the mobile home screen: a drawer layout with left and right menu fragments, a central
 * fragment container whose current content is tracked through a weak reference, a bottom audio
 * player strip, a menu bar, and popups shown through one shared GCPopupDisplayHelper. onCreate
 * restores or creates the GOHomeActivity.State machine, builds the streaming popup, bottom player,
 * drawers, popup helper and menu bar in that order, then places the configured home feature.
 * onResume advances the state machine and, once onboarding is over, runs beacon, battery and
 * permission checks. replaceFragment, pushFragment and replaceFragmentFromIntent each swap the
 * content fragment and reset currentFragmentRef and the bottom player's visibility; the latter two
 * raise suppressBackStackCallback so onBackStackChanged skips the change they cause. Receivers for
 * over-the-air updates, playback status and streaming popups are registered in onCreate or onStart
 * and removed in onDestroy or onStop.
 */
package com.allevan.android.goevent.root.mobile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.derivation.partners.deezer.Deezer_configuration;
import com.allevan.android.goevent.derivation.partners.deezer.Deezer_textsIds;
import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawableAutoPressed;
import com.allevan.android.goevent.gcframework.util.GCBundleUtils;
import com.allevan.android.goevent.gcframework.util.GCDecorViewHack;
import com.allevan.android.goevent.gcframework.util.GCToastUtils;
import com.allevan.android.goevent.gcframework.view.animation.SimpleAnimationListener;
import com.allevan.android.goevent.gcframework.widget.GCPopupDisplayHelper;
import com.allevan.android.goevent.goframework.GOBaseActivity;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.audio.GOAudioUtils;
import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.firebase.messaging.MessagingRegistrationHelper;
import com.allevan.android.goevent.goframework.manager.GOAlertManager;
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOBeaconManager;
import com.allevan.android.goevent.goframework.manager.GOColocatorManager;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOMobileHomeScreenManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.Partner;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.goframework.metrics.provider.MetricsProvider;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.Build;
import com.allevan.android.goevent.goframework.util.GOApps;
import com.allevan.android.goevent.goframework.util.GOIntentHelper;
import com.allevan.android.goevent.goframework.util.GOInternalUrlHelper;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.PermissionHelper;
import com.allevan.android.goevent.goframework.util.Time;
import com.allevan.android.goevent.modules.base.audio.AudioServiceConnectionListener;
import com.allevan.android.goevent.modules.base.audio.AudioUtils;
import com.allevan.android.goevent.modules.base.audio.DeezerAppDialogBuilder;
import com.allevan.android.goevent.modules.base.audio.player.bottom.AudioPlayerBottomFragment;
import com.allevan.android.goevent.modules.base.onboarding.DialogOnboardingListener;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingActivity;
import com.allevan.android.goevent.modules.base.onboarding.config.OnboardingConfig;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment;
import com.allevan.android.goevent.modules.base.whatson.WhatsOnFragment;
import com.allevan.android.goevent.modules.base.whatson.WhatsOnPopup;
import com.allevan.android.goevent.modules.journey.FanJourneyManager;
import com.allevan.android.goevent.modules.musicquiz.QuizAudioFragment;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderAnalysisFragment;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderResultsFragment;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderWelcomeFragment;
import com.allevan.android.goevent.modules.store.RootState;
import com.allevan.android.goevent.modules.store.SetAgeRange;
import com.allevan.android.goevent.modules.store.SetGender;
import com.allevan.android.goevent.modules.store.StoreManager;
import com.allevan.android.goevent.modules.store.UpdateBluetoothPermission;
import com.allevan.android.goevent.modules.store.UpdateCameraPermission;
import com.allevan.android.goevent.modules.store.UpdateLocationPermission;
import com.allevan.android.goevent.modules.store.UpdateNotificationPermission;
import com.allevan.android.goevent.modules.store.substate.Bluetooth;
import com.allevan.android.goevent.modules.store.substate.Camera;
import com.allevan.android.goevent.modules.store.substate.Location;
import com.allevan.android.goevent.root.GOHomeActivity;
import com.allevan.android.goevent.root.GoeventApplication;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;
import com.quantcast.measurement.service.QuantcastClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.rekotlin.Store;

/**
 * Registers itself for most of the interfaces it implements: as left-menu width and feature
 * listener in setupDrawerFragments, and as drawer, back-stack, map and favorite listener in
 * onCreate; the map and favorite listeners are removed again in onDestroy.
 */
public class MainMobileActivity
extends
GCFragmentActivity
implements
GOHomeActivity,
LeftMenuFragment.OnLeftMenuWidthComputedListener,
GOBaseActivity,
FragmentManager.OnBackStackChangedListener,
MenuBarOwner,
LeftMenuFragment.OnLeftMenuFeatureSelected,
DrawerLayout.DrawerListener,
GOMapManager.OnMapChangeListener,
DialogOnboardingListener,
GOFavoriteManager.UserFavoriteListener
{
  /**
   * Action string matched by the local filter that deezerReceiver is registered with in onCreate.
   */
  public static final String DEEZER_BROADCAST = "deezer_broadcast";

  /**
   * Set to true in the arguments of the home fragment built in onCreate and of every fragment
   * opened through onLeftMenuFeatureSelected, so both carry it when isFragmentAlreadyShown
   * compares argument bundles.
   */
  public static final String EXTRA_OPEN_FROM_LEFTMENU = "com.allevan.android.goevent.OPEN_FROM_LEFTMENU";
  /**
   * When a new intent carries this flag as true, onNewIntent rebuilds the home fragment, both
   * drawers and any existing What's On fragment from scratch.
   */
  public static final String EXTRA_LANGUAGE_CHANGED   = "com.allevan.android.goevent.LANGUAGE_CHANGED";

	private static final String         logTag = MainMobileActivity.class.getSimpleName();
	/**
	 * Fragment classes that keep the bottom player hidden; updateBottomPlayer and
	 * updateBottomPlayerVisibility compare with ==, so only these exact classes match and a
	 * subclass does not.
	 */
	private static final Class<?>[]     audioExcludedFragmentClasses =
	{
		QuizAudioFragment.class,
    MusicRecommenderResultsFragment.class,
    MusicRecommenderAnalysisFragment.class,
    MusicRecommenderWelcomeFragment.class
	};
	private              GOAudioManager audioManager;
	private              Drawable       playingAudioIcon;
	private              Drawable       idleAudioIcon;
	/**
	 * Weak, so a fragment removed from the manager is not kept reachable through the activity;
	 * readers therefore check both the reference and its get() for null. Each navigation method
	 * points it at the fragment it just created, before committing the transaction.
	 */
	private              WeakReference<GOFragment>     currentFragmentRef;
	private              View                          bottomPlayerView;
	private              AudioPlayerBottomFragment     bottomPlayerFragment;
	/**
	 * Written by updateBottomPlayer from the audio manager's current track whenever that track is
	 * non-null.
	 */
	private              GOAudioTrackItem              currentTrack;
	private              ViewGroup                     fragmentContainer;
	/**
	 * Pixel height read once in onCreate; initBottomPlayer sizes the player view with it, and the
	 * same value becomes the fragment container's bottom margin whenever the player is shown, so
	 * the content ends above the player.
	 */
	private              int                           bottomPlayerHeight;

	/**
	 * Backed by SecureSharedPreferences under the name goevent and created in onCreate before any
	 * reader runs; it holds the onboarding-finished flag, the first-favorite and popup-shown
	 * markers, the last battery alert time, the permission snapshots compared in
	 * updatePermissionsState and the journey flags.
	 */
	private SharedPreferences preferences;

  /**
   * Survives configuration changes through onRetainCustomNonConfigurationInstance; its activity
   * field is cleared there and in onDestroy, and reattached to the new instance in onCreate.
   */
  private GOHomeActivity.State state;

  /**
   * Both overlay views are created on demand by the inflate methods and added on top of the decor
   * view; each field keeps the latest inflated instance.
   */
  private View             splashscreenView;
  private View             interstitialAdView;
	private ImageView        menuLeftButton;
	private MenuBar          menuBar;
	private ImageView        whatsOnButton;
	private ImageView        audioPlayerButton;
	private ImageView        favoriteStarView;

	private DrawerLayout            drawerLayout;
	private FrameLayout             leftDrawer;
  private LeftMenuFragment        leftMenuFragment;
  private AutoColorDrawable       leftMenuIcon;
  private AutoColorDrawable       leftArrowIcon;

	private FrameLayout             rightDrawer;
  private RightMenuFragment       rightMenuFragment;

  private ViewStub                streamingPopupStub;
  private View                    streamingPopupView;

  private WhatsOnFragment         whatsOnFragment;
  private GCPopupDisplayHelper    popupHelper;

  /**
   * Created while the activity is constructed, so it posts to the main thread's looper; onDestroy
   * removes all its pending callbacks, including a delayed first-favorite right-menu opening.
   */
  private Handler handler               = new Handler();
  /**
   * Starts from the favorite mode alone; onCreate turns it off when the left menu background is at
   * least as wide as the full-width threshold.
   */
  private boolean favoriteEnabled       = Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled;
  /**
   * Raised by pushFragment and replaceFragmentFromIntent just before they change the back stack,
   * and lowered again by the next onBackStackChanged, which then skips its current-fragment
   * update; the left menu button lowers it before popping so its pop is always handled.
   */
  private boolean suppressBackStackCallback = false;

	/**
	 * No-op until setupDrawerFragments has created the right menu fragment; after a rebuild it
	 * addresses the new instance.
	 */
	public void setRightMenuActiveSegment( int index )
	{
		if ( rightMenuFragment != null )
		{
			rightMenuFragment.setActiveFragment( index );
		}
	}

  /**
   * {@link BroadcastReceiver} used to listen to OTA and refresh the interface accordingly.
   * <p/>
   * It is registered in {@link #onCreate(Bundle)} and unregistered in {@link #onDestroy()}
   */
  private BroadcastReceiver otaReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Both extras have defaults when absent: the type -1, which matches no case below, and the
      // finished flag false, so an intent without extras does nothing.
      int     otaType     = intent.getIntExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", -1);
      boolean otaFinished = intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED", false);

      // Type 0 first resets the analytics provider and then falls into type 1's full refresh: new
      // drawer fragments, menu icons, fragment refresh, What's On button state, crash reporting
      // setup and a reset of the fan journey's monitoring.
      switch (otaType)
      {
        case 0:
          resetAnalyticsProvider();
          // falls through
        case 1:
          setupDrawerFragments();
          setupMenuButtonIcons();
          refreshFragmentsAfterOta();
          updateWhatsOnButton();
          initCrashlytics();
          startFanJourney(true);
          break;
      }

      // Checked independently of the type, so a finished notice with type -1 still lets the
      // colocator start or stop.
      if (otaFinished)
      {
        // restart the colocator if needed
        GOColocatorManager.from(getApplication()).startStopIfNeeded(MainMobileActivity.this);
      }
    }
  };

  /**
   * Receiver registered for {@link #DEEZER_BROADCAST}; it only looks the current fragment up
   * among the audio excluded fragment classes.
   */
  private BroadcastReceiver deezerReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (currentFragmentRef != null && currentFragmentRef.get() != null)
      {
        Class clzz = currentFragmentRef.get().getClass();
        Class[] excluded = audioExcludedFragmentClasses;
        for (int i = 0; i < excluded.length && clzz != excluded[i]; i++)
        {
        }
      }
    }
  };

  /**
   * Recreates the menu bar drawables from their design keys so they take the current colors. The
   * What's On button gets its new image here and the left button through updateBackButtonState,
   * while the two audio icons only appear on the next updateAudioPlayerButton call.
   */
  private void setupMenuButtonIcons()
  {
    if (whatsOnButton != null)
    {
      whatsOnButton.setImageDrawable(new AutoColorDrawableAutoPressed(this, "menubar_button_whatson", "menubar_global"));
    }

    leftMenuIcon = new AutoColorDrawableAutoPressed(this, "menubar_button_leftmenu", "menubar_global");
    leftArrowIcon = new AutoColorDrawableAutoPressed(this, "menubar_button_leftarrow", "menubar_global");
    updateBackButtonState();

    playingAudioIcon = new AutoColorDrawableAutoPressed(this, "menubar_button_audioplayer_playing", "menubar_global");
    idleAudioIcon = new AutoColorDrawableAutoPressed(this, "menubar_button_audioplayer_idle", "menubar_global");
  }

  /**
   * Only the type-0 over-the-air path calls this.
   */
  private void resetAnalyticsProvider()
  {
    GOAnalyticsManager.Companion.from(this).resetProvider(MetricsProvider.MetricProviders.SEGMENT);
  }

  /**
   * Three exclusive cases. During the festival with the button missing or not visible, a What's On
   * fragment is created if none exists and the button shown. Outside the festival with the button
   * visible, an open What's On popup and the streaming popup are hidden and the button made
   * invisible. Otherwise, if the fragment exists and its popup is open, its content is refreshed.
   * Example: during the festival with the button already visible and the popup open, only the
   * third case runs.
   */
  private void updateWhatsOnButton()
  {
    if (isDuringFestival() && (whatsOnButton == null || whatsOnButton.getVisibility() != View.VISIBLE))
    {
      if (whatsOnFragment == null)
      {
        whatsOnFragment = createWhatsOnFragment();
      }
      whatsOnButton.setVisibility(View.VISIBLE);
    }
    else if (!isDuringFestival() && whatsOnButton != null && whatsOnButton.getVisibility() == View.VISIBLE)
    {
      if (popupHelper.isPopupVisible(R.id.popup_whatson))
      {
        popupHelper.hideVisiblePopup();
        streamingPopupView.setVisibility(View.INVISIBLE);
      }
      whatsOnButton.setVisibility(View.INVISIBLE);
    }
    else if (whatsOnFragment != null && popupHelper.isPopupVisible(R.id.popup_whatson))
    {
      whatsOnFragment.refreshWhatsOn();
    }
  }

  /**
   * Does nothing when the application is not a GoeventApplication; called at each over-the-air
   * refresh and on every map update.
   */
  private void initCrashlytics()
  {
    Application app = getApplication();
    if (app instanceof GoeventApplication)
    {
      ((GoeventApplication) app).setupCrashlytics();
    }
  }

  /**
   * Uses replace rather than add, so the repeated calls from the over-the-air receiver and
   * onNewIntent swap out the previous menu fragments instead of stacking them;
   * commitAllowingStateLoss lets this run from a receiver after the state has been saved. The
   * scrim is black at alpha 100 of 255.
   */
  private void setupDrawerFragments()
  {
    drawerLayout.setScrimColor(Color.argb(100, 0, 0, 0));
    leftMenuFragment = new LeftMenuFragment();
    leftMenuFragment.setOnWidthComputedListener(this);
    leftMenuFragment.setOnFeatureClickListener(this);
    getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, leftMenuFragment).commitAllowingStateLoss();

    // The right menu is told whether it runs in show mode.
    Bundle b = new Bundle();
    b.putBoolean("com.allevan.android.goevent.extras.EXTRA_IS_RIGHT_MENU", true);
    // The show-mode extra is true only for the Show favorite mode; every other mode, Disabled
    // included, sends false.
    if (Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.Show)
    {
      b.putBoolean("com.allevan.android.goevent.extras.EXTRA_IS_SHOW_MODE", true);
    }
    else
    {
      b.putBoolean("com.allevan.android.goevent.extras.EXTRA_IS_SHOW_MODE", false);
    }

    rightMenuFragment = new RightMenuFragment();
    rightMenuFragment.setArguments(b);
    getSupportFragmentManager().beginTransaction().replace(R.id.right_drawer, rightMenuFragment).commitAllowingStateLoss();
  }

  /**
   * Runs for each playback broadcast and from onResume when a track is loaded. When the current
   * fragment's class is not excluded it shows the player view and reserves its height as the
   * container's bottom margin, then checks the Facebook session: if connected with an expired
   * token it disconnects and shows the Facebook onboarding step as a dialog. With an excluded
   * fragment it changes nothing, leaving visibility to updateBottomPlayerVisibility.
   */
  private void updateBottomPlayer() {
    Boolean update = true;

    if (currentFragmentRef != null && currentFragmentRef.get() != null) {
      Class clzz = currentFragmentRef.get().getClass();

      for (Class c : audioExcludedFragmentClasses) {
        if (clzz == c) {
          update = false;
        }
      }
    }
    if (update) {
      bottomPlayerView.setVisibility(View.VISIBLE);

      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
      params.bottomMargin = bottomPlayerHeight;
      // Resetting the bottom fragment's visibility hint refreshes its track and play/stop button, on
      // every status.
      if (audioManager.getCurrentTrack() != null) {
        bottomPlayerFragment.setUserVisibleHint(false);
        currentTrack = audioManager.getCurrentTrack();
      }

      GOFacebook fb = GOFacebook.from(getApplicationContext());
      if (fb.isConnected() && fb.isTokenExpired()) {
        fb.disconnect(getApplicationContext());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FacebookOnboardingStepFragment fragment = new FacebookOnboardingStepFragment();

        fragment.show(ft, FacebookOnboardingStepFragment.Companion.getTAG());
      }
    }

  }

  /**
   * An empty back stack means the left button opens the drawer, so it shows the menu icon;
   * otherwise it shows the arrow and acts as back, matching the click handler in setupMenuBar. The
   * two texts become the button's accessibility description.
   */
  private void updateBackButtonState()
  {
    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
    {
      menuLeftButton.setImageDrawable(leftMenuIcon);
      menuLeftButton.setPadding(0, 0, 0, 0);
      menuLeftButton.setContentDescription(GOTextManager.from(this).getString(100100));
    }
    else
    {
      menuLeftButton.setImageDrawable(leftArrowIcon);
      menuLeftButton.setContentDescription(GOTextManager.from(this).getString(100101));
    }
  }

  /**
   * The menu key bypasses normal dispatch: its down event goes straight to onKeyDown and its up
   * event to onKeyUp, where it clicks the left menu button; every other key takes the default
   * path.
   */
  @Override
  public boolean dispatchKeyEvent( KeyEvent event )
  {
    int keyCode = event.getKeyCode();
    boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
    if ( keyCode == KeyEvent.KEYCODE_MENU )
    {
      if ( down )
      {
        return onKeyDown( keyCode, event );
      }
      else
      {
        return onKeyUp( keyCode, event );
      }
    }
    else
    {
      return super.dispatchKeyEvent( event );
    }
  }

  /**
   * Returns the application context rather than the activity; getDialogOnboardingActivity supplies
   * the activity itself.
   */
  @Override
  public Context getDialogOnboardingContext()
  {
    return this.getApplicationContext();
  }

  @Override
  public View getInterstitialAdView()
  {
    return interstitialAdView;
  }

  @Override
  public MenuBar getMenuBar()
  {
    return menuBar;
  }

  @Override
  public View getSplashscreenView()
  {
    return splashscreenView;
  }

  /**
   * Pixel height of the default display as reported by Display.getSize; showDeezerPopup uses it as
   * the upper bound when measuring its popup.
   */
  public int getWindowHeight()
  {
    Point size   = new Point();
    getWindowManager().getDefaultDisplay().getSize(size);

    return size.y;
  }

  /**
   * INVISIBLE keeps the button's space in the menu bar; the player popup is closed in either case.
   */
  public void hidePlayerButton()
  {
    if (audioPlayerButton != null && audioPlayerButton.getVisibility() == View.VISIBLE)
    {
      audioPlayerButton.setVisibility(View.INVISIBLE);
    }
    hidePlayerPopup();
  }

  /**
   * hideVisiblePopup is called only when the audio player popup is the visible one, so another
   * open popup stays.
   */
  public void hidePlayerPopup()
  {
    if ( popupHelper.isPopupVisible( R.id.popup_audio_player ) )
    {
      popupHelper.hideVisiblePopup();
    }
  }

	/**
	 * Inflating with the decor view as parent but attachToRoot false gives the view matching
	 * layout params; it is then added on top explicitly, with top padding equal to the status bar
	 * height so its content starts below the bar. Each call adds another view.
	 */
	@Override
	public View inflateInterstitialAdView()
	{
    interstitialAdView = getLayoutInflater().inflate(R.layout.interstitial_ad, getRootViewGroup(), false);
    interstitialAdView.setPadding(0, GCDecorViewHack.getStatusBarHeight(this),0,0);
    getRootViewGroup().addView(interstitialAdView);
		return interstitialAdView;
	}

  /**
   * Same inflation pattern as the interstitial view, applied to the splash screen layout.
   */
  @Override
  public View inflateSplashscreenView()
  {
    splashscreenView = getLayoutInflater().inflate( R.layout.go_splashscreen, getRootViewGroup(), false );
    splashscreenView.setPadding(0, GCDecorViewHack.getStatusBarHeight(this),0,0);
    getRootViewGroup().addView(splashscreenView);
    return splashscreenView;
  }

  /**
   * False when the device has no Bluetooth adapter at all, not only when it is switched off.
   */
  public boolean isBluetoothEnable()
  {
    boolean               enabled = false;
    BluetoothAdapter      bta     = BluetoothAdapter.getDefaultAdapter();

    if ( bta != null && bta.isEnabled() )
    {
      enabled = true;
    }

    return enabled;
  }

  /**
   * Results go to the Facebook helper first. Request 7767 advances the home state machine instead
   * of reaching the current fragment; every other code, 8002 and 8003 included, is forwarded to
   * the fragment in the container. A successful 8003 result starts beacon monitoring, and 8002,
   * the code startOnboarding uses, finishes onboarding whatever its result.
   */
  @Override
  protected void onActivityResult( int requestCode, int resultCode, Intent data )
  {
    super.onActivityResult( requestCode, resultCode, data );
    GOFacebook.from( this ).onActivityResult( requestCode, resultCode, data );

    if ( requestCode == 7767 )
    {
      state.processNextState();
    }
    else
    {
      Fragment cFragment = getCurrentFragment();
      if ( cFragment != null )
      {
        cFragment.onActivityResult( requestCode, resultCode, data );
      }
    }

    if ( requestCode == 8003 && resultCode == RESULT_OK )
    {
      GOBeaconManager.from( this ).startMonitoring();
    }

    if ( requestCode == 8002 )
    {
      // Onboarding ended, with or without success: treat it as finished.

      onboardingIsFinished();
    }
  }

  /**
   * With the left_menu_open config flag the drawer opens and its fragment is activated, and the
   * content fragment is not marked active; without it the tracked content fragment is. Beacon
   * permission and the stored permission states are checked in both cases.
   */
  @Override
  public void onAllStateProcessed()
  {
    if ( GOConfigManager.from( this ).getBoolean( "left_menu_open" ) )
    {
      drawerLayout.openDrawer( Gravity.START );
      leftMenuFragment.activateFragmentIfInactive();
    }
    else
    {
      if ( currentFragmentRef != null )
      {
        GOFragment f = currentFragmentRef.get();
        if ( f != null )
        {
          f.onFragmentActive();
        }
      }
    }

    GOBeaconManager.from( this ).checkPermissionToStartMonitoring( this );
    updatePermissionsState();
  }

  /**
   * After a change this class did not cause, such as a pop, the fragment now in the container
   * becomes the current one, is marked active, and the bottom player follows its class. The back
   * button icon is updated in both branches.
   */
  @Override
  public void onBackStackChanged()
  {
    if (!suppressBackStackCallback)
    {
      GOFragment frag = getCurrentFragment();
      currentFragmentRef = new WeakReference<>( frag );
      frag.onFragmentActive();
      updateBottomPlayerVisibility(frag.getClass());
    }
    else
    {
      // The flag covers only the change that set it; a later pop, such as the back key's, is
      // handled.
      suppressBackStackCallback = false;
    }

    updateBackButtonState();
  }

  /**
   * The order matters: the theme precedes super.onCreate and setContentView; the retained state is
   * reattached before use; the streaming popup, bottom player, drawers, popup helper and menu bar
   * are built before the home fragment; and the back-stack listener is added only after that
   * fragment's transaction is submitted.
   */
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    setTheme( R.style.GoeventTheme );

    super.onCreate( savedInstanceState );

    // Created first because nearly every later step reads it.
    preferences = new SecureSharedPreferences("goevent",this.getApplicationContext());
    LocalBroadcastManager.getInstance(this).registerReceiver(deezerReceiver, new IntentFilter(DEEZER_BROADCAST));

    // Setup an OTA Intent receiver
    LocalBroadcastManager.getInstance(this).registerReceiver(otaReceiver, new IntentFilter("com.allevan.android.goevent.gcframework.action.OTA"));
    // A new start checks for an OTA update, which the receiver above hears, and syncs the playlist.
    if (savedInstanceState == null)
    {
      ((GoeventApplication) getApplication()).startSyncServices();
    }

    // Install the uncaught exception handler on the current thread.
    GOMetricsManager.from(this).setDefaultUncaughtExceptionHandlerToCurrentThread();

    // Start the fan journey if during festival.
    startFanJourney(false);


    // A state handed over by the previous instance may arrive through either retention API;
    // whichever holds a GOHomeActivity.State is used, and a fresh state is created when neither
    // does.
    Object objectFromLastInstance = getLastNonConfigurationInstance();
    state = objectFromLastInstance instanceof GOHomeActivity.State ? (GOHomeActivity.State) objectFromLastInstance : (GOHomeActivity.State) getLastCustomNonConfigurationInstance();
    if (state == null)
    {
      state = new GOHomeActivity.State();
    }
    // The previous instance cleared this link in onRetainCustomNonConfigurationInstance, so it is
    // set again here before restoreState runs.
    state.activity = this;
    state.restoreState(savedInstanceState);

		if (Build.isScreengrabMode())
		{
			// Screengrab mode jumps straight to the last state and uses the OS language.
			state.currentState = GOHomeActivity.State.STATE_ALL_PROCESSED;

			// Init with the phone language.
			GOLocaleManager.Companion.from(this).setPreferredLanguageToOSLocale();
		}

		// firstStart is false whenever the machine is already in its last state.
		state.firstStart = state.currentState != GOHomeActivity.State.STATE_ALL_PROCESSED;

    // The favorite star animation stays on only when the left menu background is narrower than the
    // full-width threshold. Example: a 300 px background with a 400 px threshold keeps it on,
    // while 400 px or a Disabled favorite mode turns it off; with no background drawable the
    // initial value stands.
    Drawable drawable = GOImageManager.from(this).getDesignDrawable("leftmenu_background");
    if (drawable != null)
    {
      favoriteEnabled = drawable.getIntrinsicWidth() < getResources().getDimensionPixelSize(R.dimen.left_menu_full_width_threshold) && Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.Disabled;
    }

    // Init layout.
    setContentView(R.layout.main_activity_layout);

    drawerLayout = findViewById(R.id.drawer_layout);
    if (drawerLayout != null)
    {
      drawerLayout.addDrawerListener(this);
    }

    leftDrawer = findViewById(R.id.left_drawer);
    rightDrawer = findViewById(R.id.right_drawer);

    // Builds streamingPopupView, which several click handlers and onLeftMenuFeatureSelected later
    // hide.
    initStreamingPopup();

    // Read before initBottomPlayer, which sizes the player view with it.
    bottomPlayerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_player_height);
    fragmentContainer = findViewById(R.id.fragment);
    initBottomPlayer();

    // Init Drawer fragments
    setupDrawerFragments();

    // The helper must exist before setupMenuBar registers the audio player popup and before
    // createWhatsOnFragment registers the What's On popup.
    popupHelper = new GCPopupDisplayHelper((ViewGroup) findViewById(R.id.popup_frame));
		setupMenuBar();

    // Register a fragment for the 'What's On' popup
    if ( isDuringFestival() )
    {
      whatsOnFragment = createWhatsOnFragment();
    }

    // Looked up by the service key audio and cast to GOAudioManager; onResume and onStart
    // dereference it.
    audioManager = (GOAudioManager) getGoeventService("audio");

    // Built here as well because setupMenuBar does not create the audio icons, and
    // updateAudioPlayerButton in onStart needs them.
    playingAudioIcon =  new AutoColorDrawableAutoPressed(this, "menubar_button_audioplayer_playing", "menubar_global");
    idleAudioIcon =  new AutoColorDrawableAutoPressed(this, "menubar_button_audioplayer_idle", "menubar_global");

    // With saved state the fragment manager restores the content fragments itself, so only the
    // back button needs syncing; a fresh start places the home feature for the current time.
    if (savedInstanceState != null)
    {
      // Enable back button if the fragment back stack is not empty.
      updateBackButtonState();
    }
    else
    {
      // Try to start the correct 'home' fragment
      String feature = GOMobileHomeScreenManager.from( this ).getCurrentHomeFeature( new Date() );
      try
      {
        FeatureHelper.FragmentIntent intent = FeatureHelper.getFragmentIntentForFeature(getApplicationContext(), feature);
        // A feature without a fragment mapping may still be a URL feature written as url/target.
        // Example: url/page splits into url and page, and page is passed to getUrlFragmentIntent;
        // for url/a/b only a is passed, since split cuts at every slash.
        if ( intent == null )
        {
          String[] parts = feature.split("/");
          if ( "url".equalsIgnoreCase( parts[0] ) )
          {
            intent = GOIntentHelper.getUrlFragmentIntent(this.getApplicationContext(), parts[1], true);
          }
        }
        if (intent != null)
        {
          Class<? extends GOFragment> clzz = intent.getFragmentClass();
          Constructor<? extends GOFragment> constructor = clzz.getConstructor();
          // The intent's own bundle is reused when present, so the extra below is written into it.
          Bundle args = intent.args
                       != null ? intent.args
                               : new Bundle();
          args.putBoolean(EXTRA_OPEN_FROM_LEFTMENU, true);

          GOFragment f = constructor.newInstance();

          // Unlike pushFragment and replaceFragment, home and left-menu fragments are created with
          // an options menu.
          f.setHasOptionsMenu(true);
          f.setArguments(args);

          FragmentManager mgr = getSupportFragmentManager();
          FragmentTransaction transaction = mgr.beginTransaction();

          // No back stack entry and no tag: the home fragment becomes the container's base
          // content.
          currentFragmentRef = new WeakReference<>(f);
          transaction.replace(R.id.fragment, f);
          transaction.commitAllowingStateLoss();
          updateBottomPlayerVisibility(clzz);
          currentFragmentRef = new WeakReference<>(f);
        }
      }
      catch (Exception e)
      {
        // We can't start the fragment
      }
    }

    /**
     * Listen to backstack changes in order to track the current fragment
     */
    getSupportFragmentManager().addOnBackStackChangedListener(this);

    // Listen to map changes and user favorites.
    GOMapManager.from(this).addOnMapChangeListener(this);
    // Both listeners are removed in onDestroy.
    GOFavoriteManager.from(this).addUserFavoriteListener(this);
  }

  /**
   * Tears down what onCreate set up: the state's activity link, both local receivers, the map and
   * favorite listeners and any pending handler callbacks.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();

    state.activity = null;

    LocalBroadcastManager.getInstance(this).unregisterReceiver(deezerReceiver);
    // Remove the OTA Intent receiver
    LocalBroadcastManager.getInstance(this).unregisterReceiver(otaReceiver);

    GOMapManager.from(this).removeOnMapChangeListener(this);
    GOFavoriteManager.from(this).removeUserFavoriteListener(this);
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * The drawer that closed tells its menu fragment, and the tracked content fragment is marked
   * active again, reversing onDrawerOpened.
   */
  @Override
  public void onDrawerClosed(View drawerView)
  {
    if (drawerView == leftDrawer)
    {
      leftMenuFragment.onClosed();
    }
    else if (drawerView == rightDrawer)
    {
      rightMenuFragment.onClosed();
    }

    // Notify the current fragment of its resuming
    if ( currentFragmentRef != null )
    {
      GOFragment f = currentFragmentRef.get();
      if ( f != null )
      {
        f.onFragmentActive();
      }
    }
  }

  /**
   * Mirrors onDrawerClosed by marking the content fragment inactive while a drawer covers it; it
   * reads the fragment from the container, and the weak reference only guards the call.
   */
  @Override
  public void onDrawerOpened(View drawerView)
  {
    if (drawerView == leftDrawer)
    {
      leftMenuFragment.onOpen();
    }
    else if (drawerView == rightDrawer)
    {
      rightMenuFragment.onOpen();
    }

    // Notify the current fragment of its suspending
    if ( currentFragmentRef != null )
    {
      GOFragment f = getCurrentFragment();
      if ( f != null )
      {
        f.onFragmentInactive();
      }
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset)
  {
    // Nothing to do
  }

  @Override
  public void onDrawerStateChanged(int newState)
  {
    // Nothing to do
  }

	/**
	 * Registered in onStart for the playback state action with the package and audio service
	 * categories, and removed in onStop, so the views it touches are updated only while the
	 * activity is started. Each broadcast refreshes the bottom player and the player popup list
	 * before the menu button.
	 */
	private final BroadcastReceiver audioStatusReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
      // Both extras default to -1 when absent.
      int status = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
      int sessionId = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);

			Bundle args = GOAudioManager.getBackgroundArgs();
      updateBottomPlayer();
      refreshPlayerPopup();

      // Stopped, idle and playing update the button unconditionally; preparing updates it only
      // when the event's session ID matches the background track URL.
      if (status == GOAudioConstants.STATUS_STOPPED || status == GOAudioConstants.STATUS_IDLE || status == GOAudioConstants.STATUS_PLAYING)
      {
        updateAudioPlayerButton(status);
      }
      else if (args != null)
      {
        // A status other than stopped, idle or playing with no background args leaves the button
        // unchanged.
        String trackUrl = args.getString("com.allevan.android.goevent.args.AUDIO_URL");

        if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action))
        {

            if (sessionId == GOAudioUtils.getSessionID(trackUrl) && status == GOAudioConstants.STATUS_PREPARING)
          {
            updateAudioPlayerButton(status);
          }
        }
      }
		}
	};

  /**
   * The UI work below needs the main thread, so a favorite event from another thread, or one
   * arriving while a drawer is open, is ignored entirely, including the first-favorite check.
   */
  public void onFavoriteToggledOn()
  {
    // Only animate on the main thread, while both drawers are closed.
    if ( !favoriteEnabled || Looper.getMainLooper().getThread() != Thread.currentThread() || drawerLayout.isDrawerOpen(leftDrawer) || drawerLayout.isDrawerOpen(rightDrawer))
    {
      return;
    }

    // bringToFront lifts the star above overlays added to the decor view after it; the end
    // listener sets it back to GONE.
    favoriteStarView.bringToFront();
    favoriteStarView.setVisibility( View.VISIBLE );
    Animation animation = AnimationUtils.loadAnimation( this, R.anim.menu_favorite_star );
    animation.setAnimationListener( new SimpleAnimationListener() {
      @Override
      public void onAnimationEnd( Animation anim )
      {
        favoriteStarView.setVisibility( View.GONE );
      }
    });
    favoriteStarView.startAnimation( animation );

    // On the first favorite, open the right menu once, unless alerts are enabled without any delay.
    if (((GOAlertManager.from(this).areAlertsEnabled() && GOAlertManager.from(this).getAlertTimeBefore() > 0)
        || !GOAlertManager.from(this).areAlertsEnabled())
        && !preferences.getBoolean(GOUtils.getFirstFavoriteAnimationPerformed(),false))
    {
          preferences.edit()
             .putBoolean(GOUtils.getFirstFavoriteAnimationPerformed(), true)
             .apply();

          onFirstFavoriteAdded();
    }
  }

  /**
   * Delayed by 1564 ms on the activity's handler, so onDestroy cancels it; when it runs without a
   * right menu fragment nothing opens. Otherwise the drawer opens on segment 0 and the fragment is
   * told a first favorite was added.
   */
  public void onFirstFavoriteAdded()
  {
    handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if (rightMenuFragment != null)
        {

          showRightMenu();
          rightMenuFragment.setActiveFragment(0);
          rightMenuFragment.onFirstComplexFavoriteAdded();
        }
      }
    }, 1564L);
  }

  /**
   * Releasing the menu key acts as a tap on the left menu button, opening the drawer or going back
   * depending on the back stack.
   */
  @Override
  public boolean onKeyUp( int keyCode, KeyEvent event )
  {
    if ( keyCode == KeyEvent.KEYCODE_MENU )
    {
      menuLeftButton.performClick();
      return true;
    }
    else
    {
      return super.onKeyUp( keyCode, event );
    }
  }

  /**
   * A feature maps to a fragment or, failing that, to an activity intent; an unknown feature does
   * nothing. An activity intent with a request code extra is started for a result with that code.
   * A fragment already shown with equal arguments only closes the drawer; otherwise it clears the
   * back stack, replaces the content, closes popups and the drawer and sends a menu metric with
   * the tab index. Any exception is swallowed.
   */
  @Override
  public void onLeftMenuFeatureSelected(String featureId, int tabIndex)
  {
    try
    {
      FeatureHelper.FragmentIntent intent = FeatureHelper.getFragmentIntentForFeature(getApplicationContext(), featureId);
      if (intent == null)
      {
        // For some features, the 'fragment class' won't be returned as they are implemented as Activities
        Intent i = FeatureHelper.getIntentForFeature(this, featureId);
        if (i == null)
        {
          // Unknown feature
          return;
        }

        // This is an activity for sure
        if (i.hasExtra("com.allevan.android.goevent.extra.REQUEST_CODE"))
        {
          int requestCode = i.getIntExtra("com.allevan.android.goevent.extra.REQUEST_CODE", 0);
          startActivityForResult(i, requestCode);
        }
        else
        {
          startActivity(i);
        }
      }
      else
      {
        // The flag is added before isFragmentAlreadyShown, so the comparison includes it; the home
        // fragment from onCreate carries the same flag, which lets reselecting the home feature
        // match it.
        if (intent.args == null)
        {
          intent.args = new Bundle();
        }
        // Add the extra 'open from the left menu'
        intent.args.putBoolean(EXTRA_OPEN_FROM_LEFTMENU, true);

        if (isFragmentAlreadyShown(intent))
        {
          drawerLayout.closeDrawer(Gravity.START);
        }
        else
        {
          replaceFragmentFromIntent(intent);

          drawerLayout.closeDrawer(Gravity.START);
          popupHelper.hideVisiblePopup();
          streamingPopupView.setVisibility(View.INVISIBLE);

          GOAnalyticsManager.Companion.from(this).sendMetrics(GOMetrics.Menu.menuItemSelected(featureId, tabIndex));
        }
      }
    }
    catch (Exception e)
    {
      // The feature could not be opened
    }
  }

	/**
	 * The drawer is narrowed to the computed width only below the full-width threshold; otherwise
	 * its layout width stays. Example: 320 px against a 400 px threshold sets 320, while 420 px
	 * leaves it unchanged.
	 */
	@Override
	public void onLeftMenuWidthComputed( int paddingWidth )
	{
		if ( paddingWidth < getResources().getDimensionPixelSize( R.dimen.left_menu_full_width_threshold ) )
		{
				ViewGroup.LayoutParams params = leftDrawer.getLayoutParams();
				params.width = paddingWidth;
				leftDrawer.setLayoutParams( params );
		}
	}

  /**
   * setIntent comes first so the state.handleIntent(getIntent()) call in onResume sees this
   * intent. A language change rebuilds the home fragment, the drawers and, only if one existed,
   * the What's On fragment, then refreshes the options menu.
   */
  @Override
  protected void onNewIntent( Intent intent )
  {
    setIntent(intent);

    super.onNewIntent(intent);
    if ( intent.getBooleanExtra( EXTRA_LANGUAGE_CHANGED, false ) )
    {
      String feature = GOMobileHomeScreenManager.from( this ).getCurrentHomeFeature( new Date() );
      replaceFragmentFromIntent( FeatureHelper.getFragmentIntentForFeature( getApplicationContext(), feature ) );
      setupDrawerFragments();
      if ( whatsOnFragment != null )
        whatsOnFragment = createWhatsOnFragment();
      invalidateOptionsMenu();
    }
  }

  /**
   * Crash reporting is set up again whenever the map changes.
   */
  @Override
	public void onMapUpdated()
  {
		initCrashlytics();
	}

  /**
   * Forwarded to PermissionHelper after the default handling.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionHelper.with(this).onRequestPermissionsResult(requestCode,permissions, grantResults);
  }

  /**
   * The state machine first reads the current intent and advances; then the What's On button
   * follows the festival period and the bottom player refreshes if a track is loaded.
   */
  @Override
  protected void onResume()
  {
    super.onResume();

    state.handleIntent(getIntent());
    state.processNextState();
    updateWhatsOnButton();
    invalidateOptionsMenu();

		if (audioManager.getCurrentTrack() != null)
			updateBottomPlayer();

    // Boxed but read like a primitive; false until onboarding is marked finished.
    Boolean onboardingIsFinished = preferences.getBoolean(GOUtils.getOnboardingIsFinishedKey(), false);

    // Beacon, battery and permission checks run only once onboarding is done, or in the last state
    // with onboarding disabled.
    if ((state.currentState == GOHomeActivity.State.STATE_ALL_PROCESSED && !OnboardingConfig.isEnabled()) || onboardingIsFinished)
    {
      GOBeaconManager.from(this).checkPermissionToStartMonitoring(this);
      checkBatteryAlert(this);
      updatePermissionsState();
    }
  }

  /**
   * The state is handed to the next instance with its receiver cleared and its activity link
   * dropped; the next instance's onCreate reattaches it.
   */
  @Override
  public Object onRetainCustomNonConfigurationInstance()
  {
    super.onRetainCustomNonConfigurationInstance();
    state.receiver.clearReceiver();
    state.activity = null;
    return state;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // The state machine writes its fields into the same bundle that restoreState reads in
    // onCreate.
    super.onSaveInstanceState(outState);
    state.saveState(outState);
  }

  /**
   * The playback receiver goes through the activity's registerReceiver, while the streaming popup
   * receiver is registered twice on the local manager, once per popup action; the single
   * unregisterReceiver in onStop drops both filters.
   */
  @Override
  protected void onStart()
  {
    super.onStart();
    IntentFilter audioPlayerfilter = new IntentFilter();
    audioPlayerfilter.addAction( "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED" );
    audioPlayerfilter.addCategory( getPackageName() );
    audioPlayerfilter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
    this.registerReceiver(audioStatusReceiver, audioPlayerfilter);

    IntentFilter qobuzFilter = new IntentFilter();
    qobuzFilter.addAction( "com.allevan.android.goevent.gcframework.audio.action.STREAMING_QOBUZ_POPUP" );
    qobuzFilter.addCategory( getPackageName() );
    qobuzFilter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
    LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(streamingPopupReceiver, qobuzFilter);

    IntentFilter deezerFilter = new IntentFilter();
    deezerFilter.addAction("com.allevan.android.goevent.gcframework.audio.action.STREAMING_DEEZER_POPUP");
    deezerFilter.addCategory(getPackageName());
    deezerFilter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
    LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(streamingPopupReceiver, deezerFilter);

    // Three layouts: with the menu-bar audio player, the button icon follows the player status;
    // without a partner stream, current track or streaming URL, the bottom player is hidden and
    // the container loses its margin; otherwise the margin is kept for the player, whose
    // visibility is left to other methods.
    if (isAudioPlayerEnabled())
    {
      updateAudioPlayerButton( audioManager.getPlayerStatus() );
		}
		else if (!Partner.isDeezer() && !Partner.isSpotify() && audioManager.getCurrentTrack() == null && !hasStreamingUrl())
		{
			if (bottomPlayerView != null)
			{
				bottomPlayerView.setVisibility(View.GONE);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
				params.bottomMargin = 0;
			}
		}
		else
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
			params.bottomMargin = bottomPlayerHeight;
		}

		// A separate preferences instance over the same goevent store; the user ID defaults to an
		// empty string and is passed to the measurement client only for the Lne partner.
		SecureSharedPreferences prefs =  new SecureSharedPreferences("goevent", getApplicationContext());
		String userID = prefs.getString(GOUtils.getGcUserIdKey(), "");

    if(Partner.isLne())
    {
      QuantcastClient.activityStart(this, "None", userID, null);
    }
  }

	@Override
  protected void onStop()
  {
    // Mirrors onStart's registrations; the store is persisted on every stop.
    super.onStop();
    unregisterReceiver( audioStatusReceiver );
    LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(streamingPopupReceiver);

    StoreManager.Companion
			.from(getApplicationContext())
			.persist();

    if(Partner.isLne())
    {
      QuantcastClient.activityStop();
    }
  }

  @Override
  public void onUserAddedAFavorite()
  {
    onFavoriteToggledOn();
  }

  /**
   * The finished flag is written before the state machine advances and the fan journey and
   * colocator start, so later checks in onResume and updatePermissionsState see onboarding as
   * done.
   */
  public void onboardingIsFinished()
  {
    preferences.edit()
            .putBoolean(GOUtils.getOnboardingIsFinishedKey(), true)
            .apply();

    state.processNextState();
    startFanJourney(false);
    updateColocator();
  }

  /**
   * Adds the new fragment over the current one, which is hidden rather than removed.
   */
  public void pushFragment( GOFragment currentFragment, Class<? extends GOFragment> clzz, Bundle args )
  {
    pushFragment(currentFragment, clzz, args, false);
  }

	/**
	 * Swaps the content without a back stack entry, tagged with the full class name. The old
	 * fragment is marked inactive and the new one active before the commit. Returns the new
	 * fragment, or null when it cannot be built, for example when the class has no public
	 * no-argument constructor.
	 */
	@Override
	public Fragment replaceFragment(Class<? extends GOFragment> clzz, Bundle args)
	{
		GOFragment f = null;

		try
		{
      GOFragment currentFragment = getCurrentFragment();

      if (currentFragment != null)
      {
        currentFragment.onFragmentInactive();
      }

			Constructor<? extends GOFragment> constructor = clzz.getConstructor();
			f = constructor.newInstance();
			f.setHasOptionsMenu(false);
			f.setArguments(args);

      f.onFragmentActive();
			FragmentManager mgr = getSupportFragmentManager();
			FragmentTransaction transaction = mgr.beginTransaction();
      // Animation is on by default: only arguments carrying the no-transition flag as true turn it
      // off. Example: null arguments animate, and arguments without that key animate too.
      boolean animate = args == null || !args.getBoolean("com.allevan.android.goevent.fragment.ARGS_NO_TRANSITION_ANIMATION", false);

      if (animate)
      {
        // Only enter and exit animations are set, as this transaction adds no back stack entry to
        // pop.
        transaction.setCustomAnimations(R.animator.fade_in_set, R.animator.fade_out_set);
      }

			currentFragmentRef = new WeakReference<>(f);
			transaction.replace(R.id.fragment, f, clzz.getName());
			transaction.commitAllowingStateLoss();

			updateBottomPlayerVisibility(clzz);
		}
		catch (Exception e)
		{
			f = null;
		}

		return f;
	}

  /**
   * Restores the activity's own buttons if a fragment replaced them, and hides any custom center
   * view.
   */
  @Override
  public void resetMenuBar()
  {
    if (menuBar.getCenterView() != null)
    {
      menuBar.getCenterView().setVisibility(View.INVISIBLE);
    }

    if (menuBar.getCustomRightButton() != audioPlayerButton)
    {
      menuBar.setCustomRightButton(audioPlayerButton);
    }

    if (menuBar.getCustomLeftButton() != whatsOnButton)
    {
      menuBar.setCustomLeftButton(whatsOnButton);
    }
  }

  /**
   * Without a toolbar in the layout nothing is built, and menuBar and menuLeftButton stay as they
   * were, null on a first call.
   */
  @Override
  protected void setupMenuBar()
  {
    View toolbar = findViewById(R.id.toolbar);
    if (toolbar == null) {
      return;
    }

    leftMenuIcon = new AutoColorDrawableAutoPressed(this, "menubar_button_leftmenu", "menubar_global");
    leftArrowIcon = new AutoColorDrawableAutoPressed(this, "menubar_button_leftarrow", "menubar_global");

    menuLeftButton = new ImageView(this);
    menuLeftButton.setImageDrawable(leftMenuIcon);
    menuLeftButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view)
        {
          // The back stack decides the button's role, matching the icon set by
          // updateBackButtonState.
          if ( getSupportFragmentManager().getBackStackEntryCount() == 0 )
          {
            toggleDrawer( Gravity.START );
            leftMenuFragment.onFragmentActive();
          }
          else
          {
            // Cleared so the pop below always reaches onBackStackChanged's update, even if a
            // push's flag is still pending.
            suppressBackStackCallback = false;

            getSupportFragmentManager().popBackStack();
            popupHelper.hideVisiblePopup();
          }
          streamingPopupView.setVisibility(View.INVISIBLE);
        }
      }
    );
    menuLeftButton.setContentDescription(GOTextManager.from(this).getString(100100));

    ImageView menuRightButton = new ImageView( this );
    menuRightButton.setVisibility(View.VISIBLE);
    menuRightButton.setImageDrawable( new AutoColorDrawableAutoPressed(this, "menubar_button_rightmenu", "menubar_global") );
    menuRightButton.setContentDescription( GOTextManager.from( this ).getString( 100103 ) );
    menuRightButton.setOnClickListener( new View.OnClickListener()
    {

      @Override
      public void onClick( View view )
      {
        toggleDrawer( Gravity.END );
        streamingPopupView.setVisibility(View.INVISIBLE);
      }
    } );

    if (favoriteStarView == null)
    {
      // Inflated and added to the decor view only once, since later calls find the field set; its
      // top margin grows by the status bar height so it is offset below the bar.
      favoriteStarView = (ImageView)LayoutInflater.from(this).inflate(R.layout.menubar_favorite_star, getRootViewGroup(), false);
      favoriteStarView.setImageDrawable(GOImageManager.from(this).getDesignColoredDrawable("menubar_button_rightmenu_star", "menubar_global", "menubar_global"));
      favoriteStarView.setVisibility(View.GONE);
      ((FrameLayout.LayoutParams)favoriteStarView.getLayoutParams()).topMargin += GCDecorViewHack.getStatusBarHeight( this );
      getRootViewGroup().addView(favoriteStarView);
    }

    menuBar = new MenuBar(this, menuLeftButton, menuRightButton);
    initWhatsOnButton();

    // When isAudioPlayerEnabled does not hold, audioPlayerButton is not built and is passed to the
    // menu bar below as it stands, null on a first call.
    if ( isAudioPlayerEnabled() )
		{
			// Audio player button (based on the project text config value)
      audioPlayerButton = new ImageView(this);
      audioPlayerButton.setOnClickListener(new View.OnClickListener()
        {

          @Override
          public void onClick(View view)
          {
            // The popup's anchor x is the parent's right edge minus one and a half button widths.
            // Example: a right edge at 1080 px and a 96 px button give 1080 - 96 - 48 = 936.
            popupHelper.togglePopup(R.id.popup_audio_player, ((View)view.getParent()).getRight() - view.getWidth() - view.getWidth()/2);
          }
        });
      audioPlayerButton.setContentDescription(GOTextManager.from(this).getString(100104));

      // The player popup lists the synced tracks: a tap plays one, a tap on the playing one stops it.
      if (popupHelper.getPopup(R.id.popup_audio_player) == null)
      {
        // Built and registered only once; the item listener tells a tap on the playing track from
        // a tap on another through isPlaying.
        ListView tracksView = (ListView) LayoutInflater.from(this).inflate(R.layout.audio_player_popup, getRootViewGroup(), false);
        tracksView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id)
          {
            GOAudioTrackItem track = (GOAudioTrackItem) parent.getItemAtPosition(position);
            if (isPlaying(track))
            {
              audioManager.stop();
            }
            else
            {
              audioManager.play(track);
            }
          }
        });
        popupHelper.addPopup(tracksView, R.id.popup_audio_player);
      }
      // Fills the list at once so the popup is current before the first playback broadcast.
      refreshPlayerPopup();
		}

    menuBar.setCustomLeftButton(whatsOnButton);
    menuBar.setCustomRightButton(audioPlayerButton);
    menuBar.resetCenterView();
  }

	public void showLeftMenu()
	{
    drawerLayout.openDrawer(Gravity.START);
	}

	public void showRightMenu()
	{
    drawerLayout.openDrawer(Gravity.END);
	}

	@Override
	public void startOnboarding()
	{
		// Its result arrives in onActivityResult under 8002, which marks onboarding finished.
		startActivityForResult(new Intent(this, OnboardingActivity.class), 8002);
	}

  /**
   * Inflates the streaming popup stub, which a ViewStub allows only once; onCreate is the only
   * caller. Text 503003 is the target: when empty, the logo and main button are made
   * non-clickable, otherwise both open it through streamingOpenListener. The popup starts
   * invisible until showStreamingPopup.
   */
  private void initStreamingPopup() {
    streamingPopupStub = findViewById(R.id.streaming_popup_zone);
    streamingPopupStub.setLayoutResource(R.layout.streaming_popup);
    streamingPopupView = streamingPopupStub.inflate();

    ImageView logoView = findViewById(R.id.streaming_popup_logo);
    logoView.setImageDrawable(AudioUtils.getStreamingServiceImageId(getApplicationContext(), GOAudioConstants.AudioType.AudioTypeQobuz));
		if (TextUtils.isEmpty(GOTextManager.from(this).getString(503003)))
		{
			logoView.setClickable(false);
		}
		else
		{
			logoView.setOnClickListener(streamingOpenListener);
		}

    TextView messageText = findViewById(R.id.streaming_popup_text);
    messageText.setVisibility(View.VISIBLE);
    messageText.setText(GOTextManager.from(this).getString(503001));

    Button btn = findViewById(R.id.streaming_popup_button);
    btn.setText(GOTextManager.from(this).getString(503002));
		if (TextUtils.isEmpty(GOTextManager.from(this).getString(503003)))
		{
			btn.setClickable(false);
		}
		else
		{
			btn.setOnClickListener(streamingOpenListener);
		}

    Button closeBtn = findViewById(R.id.streaming_popup_close_button);
    closeBtn.setText("X");
    closeBtn.setOnClickListener(streamingCloseListener);

    streamingPopupView.setVisibility(View.INVISIBLE);
  }

  /**
   * Makes sure the button exists and is visible, registers a What's On popup under popup_whatson
   * on first use or refreshes the existing one's footer, then links a new fragment and the popup
   * to each other. Each call returns a new fragment while the popup is shared.
   */
  private WhatsOnFragment createWhatsOnFragment()
  {
    if (whatsOnButton == null)
    {
      initWhatsOnButton();
    }
    whatsOnButton.setVisibility(View.VISIBLE);
    WhatsOnPopup whatsOnPopup = (WhatsOnPopup) popupHelper.getPopup(R.id.popup_whatson);
    if (whatsOnPopup == null)
    {
      whatsOnPopup = new WhatsOnPopup(this);
      popupHelper.addPopup(whatsOnPopup, R.id.popup_whatson);
    }
    else
    {
      whatsOnPopup.refreshFooter();
    }
    WhatsOnFragment wof = new WhatsOnFragment();
    wof.setPopup(whatsOnPopup);
    whatsOnPopup.setFragment(wof, this);
    return wof;
  }

  /**
   * radio_url decides whenever it is non-null, even when empty. Example: radio_url empty and
   * playlist_url set gives false; radio_url null and playlist_url set gives true; both null gives
   * false.
   */
  private Boolean hasStreamingUrl()
  {
    if (GOConfigManager.from(this.getApplicationContext()).getString("radio_url") != null)
    {
      return !GOConfigManager.from(this.getApplicationContext()).getString("radio_url").isEmpty();
    }
    else if (GOConfigManager.from(this.getApplicationContext()).getString("playlist_url") != null)
    {
      return !GOConfigManager.from(this.getApplicationContext()).getString("playlist_url").isEmpty();
    }
    else
    {
      return false;
    }
  }

  /**
   * Shows a focusable popup as wide as the window minus a margin on each side and at most the
   * window's height, placed above the bottom player by the margin plus the navigation bar height,
   * and dismissed after 15 seconds if still showing. A tap hands over to the streaming service
   * listener and sends a login metric; showing it closes both drawers, marks the popup as shown in
   * preferences and sends a show metric.
   */
  private void showDeezerPopup()
  {
    int margin = getResources().getDimensionPixelSize(R.dimen.deezer_popup_margin);
    LayoutInflater inflater = LayoutInflater.from(this);
    final View popupView = inflater.inflate(R.layout.deezer_popup, null, false);
    ((TextView)popupView.findViewById(R.id.text)).setText(GOTextManager.from(this).getString(Deezer_textsIds.DEEZER_PLAYLIST_CONNECT_MESSAGE));

    final int w = getWindowWidth();
    popupView.measure(View.MeasureSpec.makeMeasureSpec(w - margin*2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getWindowHeight(), View.MeasureSpec.AT_MOST));
    final PopupWindow finalPopup = new PopupWindow(popupView, popupView.getMeasuredWidth(), popupView.getMeasuredHeight(), true);
    finalPopup.setBackgroundDrawable(new ColorDrawable(GOColorManager.from(this).getColor("black_33")));
    finalPopup.setOutsideTouchable(true);
    drawerLayout.closeDrawers();

    // Navigation bar height
    int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    // getIdentifier looks up the platform's navigation_bar_height dimension by name.
    int navBarheight = this.getResources().getDimensionPixelSize(resourceId);
    finalPopup.showAtLocation(bottomPlayerView, Gravity.BOTTOM, 0, bottomPlayerView.getHeight() + margin + navBarheight);

    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {

        if(finalPopup.isShowing())
        {
          finalPopup.dismiss();
        }
      }
    },15000);

    popupView.setOnClickListener(new View.OnClickListener() {
      // Built once per popup as a field of this click listener; its callbacks post to the
      // activity's handler so the dismissal, dialog and toast run on the main thread.
      View.OnClickListener streamingListener = AudioUtils.getStreamingServiceListener(MainMobileActivity.this, GOAudioConstants.AudioType.AudioTypeDeezerPlaylist, new AudioServiceConnectionListener(){
        @Override
        public void onComplete(final Bundle bundle) {

          handler.post(new Runnable() {
            @Override
            public void run() {
              finalPopup.dismiss();

              // A dialog follows only when the reported status is not 2 and GOApps reports the
              // named package as not installed.
              if(bundle.getInt("status") != 2)
              {
                if(!GOApps.Companion.isAppInstalled(MainMobileActivity.this, "deezer.android.app"))
                {
                  DeezerAppDialogBuilder.Companion.build(MainMobileActivity.this).show();
                }
              }
            }
          });
        }

        @Override
        public void onError() {
          handler.post(new Runnable() {
            @Override
            public void run() {

              // Any connection error shows text 50701 as a short toast.
              String textError = GOTextManager.from(MainMobileActivity.this).getString(50701);

              GCToastUtils.showShortToast(MainMobileActivity.this, textError, "ERROR_DEFAULT");
            }
          });
        }
      });

      @Override
      public void onClick(View view)
      {
        this.streamingListener.onClick(view);

        GOMetricsManager.from(MainMobileActivity.this).sendEvent("partner", "deezer", "/clic/popup_30sec/login", null);
      }
    });

    preferences.edit()
    .putBoolean(GOUtils.getDeezerPopupShown(), true)
    .apply();

    GOMetricsManager.from(this).sendEvent("partner", "deezer", "/show/popup_30sec", null);
  }

  private void showStreamingPopup() {
    streamingPopupView.setVisibility(View.VISIBLE);
  }

  /**
   * Overlays such as the splash screen, interstitial view and favorite star are added straight to
   * the decor view.
   */
  private ViewGroup getRootViewGroup()
  {
    return (ViewGroup) getWindow()
            .getDecorView();
  }

  /**
   * Whatever occupies the content container, cast to GOFragment; null when the container is empty.
   */
  private GOFragment getCurrentFragment()
  {
    return (GOFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
  }

  private int getWindowWidth()
  {
    Point    size = new Point();
    getWindowManager().getDefaultDisplay().getSize(size);

    return size.x;
  }

  /**
   * Builds the button only once. A tap toggles the What's On popup anchored at the button's
   * horizontal center and hides the streaming popup.
   */
  private void initWhatsOnButton()
  {
    if (whatsOnButton == null)
    {
      whatsOnButton = new ImageView(this);
      whatsOnButton.setImageDrawable(new AutoColorDrawableAutoPressed(this, "menubar_button_whatson", "menubar_global"));
      whatsOnButton.setOnClickListener(new View.OnClickListener()
              {

                @Override
                public void onClick(View view)
                {
                  popupHelper.togglePopup(R.id.popup_whatson, view.getLeft() + view.getWidth()/2);
                  streamingPopupView.setVisibility(View.INVISIBLE);
                }
              }
      );
      whatsOnButton.setContentDescription(GOTextManager.from(this).getString(100102));
    }
  }

  /**
   * Lists the synced tracks in the player popup, the one playing (or preparing) checked.
   */
  private void refreshPlayerPopup()
  {
    ListView tracksView = (ListView) popupHelper.getPopup(R.id.popup_audio_player);
    if (tracksView != null)
    {
      List<GOAudioTrackItem> tracks = GOAudioManager.getItems();
      // A new adapter is set on every refresh, then each row is checked when its track is playing
      // or preparing.
      tracksView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, tracks));
      for (int i = 0; i < tracks.size(); i++)
      {
        tracksView.setItemChecked(i, isPlaying(tracks.get(i)));
      }
    }
  }

  /**
   * A track counts as playing when its URL equals the current track's URL and the player is
   * playing or preparing; with no current track none does.
   */
  private boolean isPlaying(GOAudioTrackItem track)
  {
    GOAudioManager audio = GOAudioManager.from(this);
    int status = audio.getPlayerStatus();
    return audio.getCurrentTrack() != null && audio.getCurrentTrack().getUrl().equals(track.getUrl())
        && (status == GOAudioConstants.STATUS_PLAYING || status == GOAudioConstants.STATUS_PREPARING);
  }

  /**
   * Decides in setupMenuBar whether the menu-bar audio button and popup are built, and in onStart
   * whether that button is refreshed; it is the opposite of the flag updateBottomPlayerVisibility
   * starts from.
   */
  private boolean isAudioPlayerEnabled()
  {
    // The player is enabled when the widget player flag does not parse as "true" and the audio
    // manager has items.
    return !Boolean.valueOf(GOTextManager.from(this).getString(Deezer_configuration.FEATURE_FLAGS_ACTIVATION.WIDGETPLAYER)) && GOAudioManager.hasItems();
  }

  /**
   * True only when the config manager reports the During period for these arguments.
   */
  private boolean isDuringFestival()
  {
    return GOConfigManager.from( this ).getCurrentPeriod(-1, 0) == Constants.GOSchedulePeriod.During;
  }

  private void updateColocator()
  {
    GOColocatorManager.from(this).startStopIfNeeded(this);
	}

	/**
	 * The player view is sized to bottomPlayerHeight before the bottom fragment is added, and
	 * refreshOnAttach is called before the fragment is attached. An exception leaves the view
	 * without a fragment.
	 */
	private void initBottomPlayer()
	{
		bottomPlayerView = findViewById(R.id.bottom_player);
    ViewGroup.LayoutParams layoutParams = bottomPlayerView.getLayoutParams();
    layoutParams.height = bottomPlayerHeight;
    bottomPlayerView.setLayoutParams(layoutParams);

    try
    {
      bottomPlayerFragment = new AudioPlayerBottomFragment();
      bottomPlayerFragment.refreshOnAttach();
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.bottom_player, bottomPlayerFragment);
      transaction.commitAllowingStateLoss();

    }
    catch (Exception e)
    {
    }
	}

  /**
   * Registered in onStart for the two popup actions; any other action is ignored.
   */
  private final BroadcastReceiver streamingPopupReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if ("com.allevan.android.goevent.gcframework.audio.action.STREAMING_QOBUZ_POPUP".equals(action)) {
        showStreamingPopup();
      }
      else if("com.allevan.android.goevent.gcframework.audio.action.STREAMING_DEEZER_POPUP".equals(action))
      {
        showDeezerPopup();
      }
    }
  };

  private View.OnClickListener streamingOpenListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      String url = GOTextManager.from(MainMobileActivity.this.getApplicationContext()).getString(503003);

      streamingPopupView.setVisibility(View.INVISIBLE);
      try {
        if (url.startsWith("internal://")) {
          if (GOInternalUrlHelper.isAvailable(MainMobileActivity.this.getApplicationContext(), url)) {
            Intent intent = GOInternalUrlHelper.getIntent(MainMobileActivity.this.getApplicationContext(), url);
            startActivity(intent);
          }
        } else {
          startActivity(GOIntentHelper.getUrlIntent(MainMobileActivity.this.getApplicationContext(), url));
        }
      } catch (Exception e) {
      }
    }
  };

  private View.OnClickListener streamingCloseListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      MainMobileActivity.this.streamingPopupView.setVisibility(View.INVISIBLE);
    }
  };

  /**
   * Walks the back stack from top to bottom, looking each entry's fragment up with the entry name
   * as tag; pushFragment uses the full class name for both, so its fragments are found. The
   * tracked current fragment is refreshed too, as a base fragment from onCreate or
   * replaceFragmentFromIntent is not on the stack.
   */
  private void refreshFragmentsAfterOta()
  {
    int count = getSupportFragmentManager().getBackStackEntryCount();

    GOFragment f;

    for (int i = count-1; i >= 0; i--)
    {
      String identifier = getSupportFragmentManager().getBackStackEntryAt(i).getName();
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(identifier);

      if (fragment instanceof GOFragment)
      {
        ((GOFragment) fragment).refreshAfterOTA();
      }
    }

    if (currentFragmentRef != null)
    {
      f = currentFragmentRef.get();
      if (f != null)
      {
        f.refreshAfterOTA();
      }
    }
  }

  /**
   * Builds the fragment, marks it active, then in one transaction adds a back stack entry under
   * its full class name and either replaces the current fragment or adds the new one over the
   * hidden current one. After the commit the old fragment is marked inactive and the bottom player
   * follows the new class. Failures are swallowed.
   */
  public void pushFragment(GOFragment currentFragment, Class<? extends GOFragment> clzz, Bundle args, boolean replace)
  {
    try
    {
      Constructor<? extends GOFragment> constructor = clzz.getConstructor();
      GOFragment f = constructor.newInstance();

      f.setHasOptionsMenu(false);
      f.setArguments(args);

      f.onFragmentActive();
      FragmentManager mgr = getSupportFragmentManager();
      FragmentTransaction transaction = mgr.beginTransaction();

      // Tells our BackstackChange callback not to take an action because we push it ourselves.
      suppressBackStackCallback = true;
      // The entry name doubles as the fragment tag, which refreshFragmentsAfterOta relies on.
      transaction.addToBackStack(clzz.getName());

      boolean animate = args == null || !args.getBoolean("com.allevan.android.goevent.fragment.ARGS_NO_TRANSITION_ANIMATION", false);

      if (animate)
      {
        // All four animations are set, so popping this entry animates as well.
        transaction.setCustomAnimations(R.animator.fade_in_set, R.animator.fade_out_set, R.animator.fade_in_set, R.animator.fade_out_set);
      }

      currentFragmentRef = new WeakReference<>(f);

      if (replace)
      {
        transaction.replace(R.id.fragment, f, clzz.getName());
      }
      else
      {
        // Adding and hiding keeps the previous fragment and its view alive beneath, so a pop shows
        // it again as it was; with replace it is removed and its view rebuilt on pop.
        transaction.add(R.id.fragment, f, clzz.getName());
        transaction.hide(currentFragment);
      }

      transaction.commitAllowingStateLoss();

      currentFragment.onFragmentInactive();

      updateBottomPlayerVisibility(clzz);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Opens the drawer on the given side unless it is already open, in which case it closes it.
   */
  private void toggleDrawer(int gravity)
  {
    if ( drawerLayout.isDrawerOpen(gravity))
    {
      drawerLayout.closeDrawer(gravity);
    }
    else
    {
      drawerLayout.openDrawer(gravity);
    }
  }

  /**
   * No-op when the button was never built, that is when the player is disabled or there is no
   * toolbar.
   */
  private void updateAudioPlayerButton(int status)
  {
    if ( audioPlayerButton != null )
    {
      // Idle keeps the current visibility; preparing and playing show the playing icon, all others
      // the idle one.
      if (status != GOAudioConstants.STATUS_IDLE)
      {
        audioPlayerButton.setVisibility(View.VISIBLE);
      }

      switch (status)
      {
        case GOAudioConstants.STATUS_PREPARING:
        case GOAudioConstants.STATUS_PLAYING:
          audioPlayerButton.setImageDrawable(playingAudioIcon);
          break;
        default:
          audioPlayerButton.setImageDrawable(idleAudioIcon);
          break;
      }


    }
  }

  @Override
  public AppCompatActivity getDialogOnboardingActivity() {
    return this;
  }

  @Override
  public String getMetricsViewName() {
    return "NO_ANALYTICS";
  }

  @Override
  public boolean onFastBackgroundDrawingRequested() {
    return false;
  }

  /**
   * Resets navigation to one base fragment: marks the old one inactive, queues one pop per back
   * stack entry, then replaces the container's content. Example: with three entries, three
   * popBackStack calls are queued before the new transaction. A null intent does nothing, and
   * exceptions are swallowed.
   */
  private void replaceFragmentFromIntent(FeatureHelper.FragmentIntent intent)
  {
    if (intent == null)
    {
      return;
    }

    try
    {
      GOFragment currentFragment = getCurrentFragment();

      if (currentFragment != null)
      {
        currentFragment.onFragmentInactive();
      }

      // Tells our BackstackChange callback not to take an action because this method cleans the backstack.
      suppressBackStackCallback = true;

      // Clear all backstack entries.
      for (int count = getSupportFragmentManager().getBackStackEntryCount(); count > 0; count--)
      {
        getSupportFragmentManager().popBackStack();
      }

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();

      Class<? extends GOFragment> clzz = intent.getFragmentClass();
      Constructor<? extends GOFragment> constructor = clzz.getConstructor();
      Bundle args = intent.args;

      GOFragment f = constructor.newInstance();

      f.setHasOptionsMenu(true);
      f.setArguments(args);

      currentFragmentRef = new WeakReference<>(f);

      boolean animate = args == null || !args.getBoolean("com.allevan.android.goevent.fragment.ARGS_NO_TRANSITION_ANIMATION", false);

      if (animate)
      {
        transaction.setCustomAnimations(R.animator.fade_in_set, R.animator.fade_out_set);
      }
      // Tagged with the simple class name, unlike pushFragment and replaceFragment which use the
      // full name. Added after the animations, which apply only to operations added later.
      transaction.replace(R.id.fragment, f, clzz.getSimpleName());

      transaction.commitAllowingStateLoss();

      updateBottomPlayerVisibility(clzz);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Shown means the exact same class and argument bundles equal per GCBundleUtils; differing
   * arguments count as not shown.
   */
  private boolean isFragmentAlreadyShown(FeatureHelper.FragmentIntent intent)
  {
    Fragment f = getCurrentFragment();
    return f != null && f.getClass().equals(intent.clzz) && GCBundleUtils.areBundlesEqual(intent.args, f.getArguments());
  }

  /**
   * Touches the views only when a track is loaded, the partner is Spotify or a streaming URL
   * exists; otherwise visibility and margin stay unchanged. Example: flag text true with a
   * non-excluded class shows the player and sets the margin to bottomPlayerHeight, while an
   * excluded class hides it and sets 0.
   */
  private void updateBottomPlayerVisibility(Class<? extends GOFragment> clzz)
  {
    // Visibility follows the widget player flag, then excluded fragment classes force it off.
    Boolean update = Boolean.valueOf(GOTextManager.from( this ).getString(Deezer_configuration.FEATURE_FLAGS_ACTIVATION.WIDGETPLAYER));

    for (Class<?> c : audioExcludedFragmentClasses)
    {
      if (clzz == c)
      {
				update = false;
        break;
      }
    }

		if (audioManager.getCurrentTrack() != null || Partner.isSpotify() || hasStreamingUrl())
		{
			bottomPlayerView.setVisibility(update ? View.VISIBLE : View.GONE);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
			params.bottomMargin = update ? bottomPlayerHeight : 0;
		}
	}

  /**
   * Shows the battery alert only after onboarding, with the config flag on, during the festival,
   * when no alert was recorded or the last one is older than the configured interval, the battery
   * is neither charging, full nor of unknown status, and its level is at or below the threshold.
   * The alert time is stored only when the dialog is shown.
   */
  private void checkBatteryAlert(Context context)
  {
    String alertTitle = GOTextManager.from(context).getString(110114);
    String alertMessage = GOTextManager.from(context).getString(110115);
    String alertNegativeButton = GOTextManager.from(context).getString(110116);
    String alertPositiveButton = GOTextManager.from(context).getString(110117);
    boolean isEnabled = GOConfigManager.from(context).getBoolean("batterycharging_enabled");
    Boolean inFestival = GOConfigManager.from(context).getCurrentPeriod() == Constants.GOSchedulePeriod.During;


    if(!preferences.getBoolean(GOUtils.getOnboardingIsFinishedKey(), false) || !isEnabled || !inFestival)
    {
      return;
    }

    // Get last battery alert date;

    long lastDate = preferences.getLong(GOUtils.getBatteryLastAlertDate(), -1);
    // Text 110112 is a count of seconds, scaled by Time.GD_SECOND and compared with a millisecond
    // clock difference.
    long periodInterval = Long.parseLong(GOTextManager.from(context).getString(110112)) * Time.GD_SECOND;
    long currentTime = new GregorianCalendar().getTimeInMillis();
    int batterythreshold = Integer.parseInt(GOTextManager.from(context).getString(110113)); // in percent

    if (lastDate == -1 || currentTime - lastDate > periodInterval)
    {
      // Skip the alert while the battery status is unknown, charging or full.
      IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      // Registering a null receiver returns the sticky battery intent without keeping a
      // registration.
      Intent batteryStatus = context.registerReceiver(null, ifilter);

      int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : 0;
      boolean isCharging = status == BatteryManager.BATTERY_STATUS_UNKNOWN ||
              status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

      if (!isCharging)
      {
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Level over scale as a rounded percentage. Example: level 37 with scale 50 gives 74,
        // compared against text 110113's threshold.
        int batteryLevel = Math.round((level / (float) scale) * 100);

        if(batteryLevel <= batterythreshold)
        {
          // The negative button only dismisses; the positive one opens batterycharging_link,
          // internal or external, and sends a click metric.
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setMessage(alertMessage)
                  .setTitle(alertTitle)
                  .setNegativeButton(alertNegativeButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                  })
                  .setPositiveButton(alertPositiveButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                      String url = GOConfigManager.from(context).getString("batterycharging_link");

                      try {
                        Intent intent;
                        if (url.startsWith("internal://")) {
                          if (GOInternalUrlHelper.isAvailable(context, url)) {
                            intent = GOInternalUrlHelper.getIntent(context, url);
                            context.startActivity(intent);
                          }
                        } else {
                          intent = GOIntentHelper.getUrlIntent(context, url);
                          context.startActivity(intent);
                        }

                        GOMetricsManager.from(context).sendEvent("battery_pop_up", "clic", null, null);
                      } catch (Exception e) {
                        // The url is missing or not well formed
                      }
                    }
                  });

          AlertDialog dialog = builder.create();
          dialog.show();

          preferences.edit()
                  .putLong(GOUtils.getBatteryLastAlertDate(), currentTime)
                  .apply();
        }
      }
    }
  }

  /**
   * Despite its name this still records a back stack entry, as it is pushFragment with replace
   * set.
   */
  public void replaceFragment(GOFragment currentFragment, Class<? extends GOFragment> clzz, Bundle args)
  {
   pushFragment(currentFragment, clzz, args, true);
  }

  /**
   * Every call dispatches the current location, notification, camera and Bluetooth states to the
   * store. After onboarding it also reports each to metrics when it was never reported or differs
   * from the stored snapshot, updates the snapshot, and passes gender and age range to the store.
   * Example: location granted against a stored denied snapshot reports always once; the next call
   * sees equal values and stays quiet.
   */
  private void updatePermissionsState()
  {
    boolean onboardingFinished = preferences.getBoolean(GOUtils.getOnboardingIsFinishedKey(), false);
    boolean currentLocationStatus = PermissionHelper.with(this).isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    boolean currentNotificationStatus = MessagingRegistrationHelper.isRegistered(this, GOLocaleManager.Companion.from(this).getLanguage());
    boolean currentCameraStatus = PermissionHelper.with(this).isPermissionGranted(Manifest.permission.CAMERA);
    boolean previousLocationStatus = preferences.getBoolean(GOUtils.getLocationPermissionKey(), false);
    boolean previousNotificationStatus = preferences.getBoolean(GOUtils.getNotificationPermissionKey(), false);
    boolean previousCameraStatus = preferences.getBoolean(GOUtils.getCameraPermissionKey(), false);
    boolean previousBluetoothStatus = preferences.getBoolean(GOUtils.getBluetoothActivatedKey(), false);
    boolean locationIsSet = preferences.getBoolean(GOUtils.getLocationIsSetKey(),false);
    boolean notificationIsSet = preferences.getBoolean(GOUtils.getNotifcationIsSetKey(),false);
    boolean cameraIsSet = preferences.getBoolean(GOUtils.getCameraIsSetKey(),false);
    boolean bluetoothIsSet = preferences.getBoolean(GOUtils.getBluetoothIsSetKey(),false);

    // StoreUpdate
    final StoreManager mgr = StoreManager.Companion.from(getApplicationContext());
    final Store<RootState> store = mgr.getStore();
    store.dispatch(new UpdateLocationPermission(currentLocationStatus ? Location.ALWAYS : Location.DENIED));
    store.dispatch(new UpdateNotificationPermission(currentNotificationStatus));
    store.dispatch(new UpdateCameraPermission(currentCameraStatus ? Camera.AUTHORIZED : Camera.DENIED));
    store.dispatch(new UpdateBluetoothPermission(isBluetoothEnable() ? Bluetooth.ON : Bluetooth.OFF));

    if(onboardingFinished)
    {
      // && binds tighter than ||, so this reads (changed and set) or not set: the first check
      // always reports, later ones only on a change.
      if (currentLocationStatus != previousLocationStatus && locationIsSet || !locationIsSet) {
        preferences.edit()
                .putBoolean(GOUtils.getLocationIsSetKey(),true)
                .apply();

        preferences.edit()
                .putBoolean(GOUtils.getLocationPermissionKey(), currentLocationStatus)
                .apply();

        String label = currentLocationStatus ? "always" : "denied";

        GOMetricsManager.from(this).sendEvent("permissions", "set_location",label, null);
        GOMetricsManager.from(this).sendQuantcastEvent("permissions", "set_location", label, null);

        GOAnalyticsManager.Companion.from(this).sendMetrics(GOMetrics.Permissions.permission(GOMetrics.Permissions.PermissionTypes.Location.getKey(), label, null));
      }

      // Same rule as for location.
      if (currentNotificationStatus != previousNotificationStatus && notificationIsSet || !notificationIsSet) {

        preferences.edit()
                .putBoolean(GOUtils.getNotifcationIsSetKey(),true)
                .apply();
        preferences.edit()
                .putBoolean(GOUtils.getNotificationPermissionKey(), currentNotificationStatus)
                .apply();

        String label = currentNotificationStatus ? "on" : "off";
        GOMetricsManager.from(this).sendEvent("permissions", "set_notification", label, null);
        GOMetricsManager.from(this).sendQuantcastEvent("permissions", "set_notification",label,null);

        GOAnalyticsManager.Companion.from(this).sendMetrics(GOMetrics.Permissions.permission(
                GOMetrics.Permissions.PermissionTypes.Notifications.getKey(),
                label,
                null));
      }

      // Camera reports on a change once set, or on the first check.
      if (currentCameraStatus != previousCameraStatus && cameraIsSet || !cameraIsSet) {
        preferences.edit()
                .putBoolean(GOUtils.getCameraIsSetKey(),true)
                .apply();
        preferences.edit()
                .putBoolean(GOUtils.getCameraPermissionKey(), currentCameraStatus)
                .apply();

        String label = currentCameraStatus ? "on" : "off";
        GOMetricsManager.from(this).sendEvent("permissions", "set_camera", label, null);
        GOMetricsManager.from(this).sendQuantcastEvent("permissions", "set_camera", label, null);

        GOAnalyticsManager.Companion.from(this).sendMetrics(GOMetrics.Permissions.permission(
                GOMetrics.Permissions.PermissionTypes.Camera.getKey(),
                label,
                null));
      }

      // Here the change test stands alone, so a change reports whether or not the set flag was
      // stored.
      if (isBluetoothEnable() != previousBluetoothStatus || !bluetoothIsSet) {
        preferences.edit()
                .putBoolean(GOUtils.getBluetoothIsSetKey(),true)
                .apply();

        preferences.edit()
                .putBoolean(GOUtils.getBluetoothActivatedKey(), isBluetoothEnable())
                .apply();

        String label = isBluetoothEnable() ? "on" : "off";
        GOMetricsManager.from(this).sendEvent("permissions", "set_bluetooth", label, null);
        GOMetricsManager.from(this).sendQuantcastEvent("permissions", "set_bluetooth", label, null);

        GOAnalyticsManager.Companion.from(this).sendMetrics(GOMetrics.Permissions.permission(
                GOMetrics.Permissions.PermissionTypes.Bluetooth.getKey(),
                label,
                null));
      }

      // Supply current user data to states.
      SharedPreferences facebookPrefs = new SecureSharedPreferences(GOUtils.getFacebookPrefId(), this);
      // Defaults are an empty gender and - for the age range when the Facebook preferences lack
      // them.
      String gender = facebookPrefs.getString("user_gender", "");
      String age = facebookPrefs.getString("user_age_range", "-");

      store.dispatch(new SetGender(gender));
      store.dispatch(new SetAgeRange(age));
    }
  }

  /**
   * Text 600108 must parse as true for anything to happen; the user preference under the journey
   * key then decides, with text 600109 as its default. After an update over the air monitoring is
   * reset; otherwise the journey starts only if not already marked running.
   */
  private void startFanJourney(boolean restartAfterOta)
  {
    if (Boolean.parseBoolean(GOTextManager.from(this).getString(600108)))
    {
      boolean isEnabledFromConfig = Boolean.parseBoolean(GOTextManager.from(this).getString(600109));

      if (preferences.getBoolean(GOUtils.getJourneyIsEnabledKey(), isEnabledFromConfig))
      {
        if (restartAfterOta)
        {
          FanJourneyManager.Companion.from(this).resetMonitoringAfterOTA(this);
        }
        else if (!preferences.getBoolean(GOUtils.getJourneyIsRunningKey(), false))
        {
          FanJourneyManager.Companion.from(this).startIfDuringFestival(this);
        }
      }
    }
  }
}
