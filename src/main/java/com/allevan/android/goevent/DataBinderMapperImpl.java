/*
 * Maps layout resources to the binding classes that fill them, and converts layout tags and
 * bindable variable ids to and from names. A layout resource id is first turned into a local index
 * 1 to 14 through INTERNAL_LAYOUT_ID_LOOKUP. That index selects a switch case, which accepts the
 * view only if its tag is exactly the expected "layout/<name>_0" string, and then builds the
 * matching binding. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its name. Layouts not listed
 * here are left to the mappers returned by collectDependencies.
 */
package com.allevan.android.goevent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allevan.android.goevent.databinding.ArtistDetailsViewBindingImpl;
import com.allevan.android.goevent.databinding.DetailFriendItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsArtistEventsItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsEventSpeakersItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsLinkItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsLinkItemViewBindingImpl;
import com.allevan.android.goevent.databinding.DetailsRateListItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsShowItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsShowTagBindingImpl;
import com.allevan.android.goevent.databinding.DetailsTagItemBindingImpl;
import com.allevan.android.goevent.databinding.DetailsVenueShowItemBindingImpl;
import com.allevan.android.goevent.databinding.EventDetailsViewBindingImpl;
import com.allevan.android.goevent.databinding.GoListviewCellSubtitleBindingImpl;
import com.allevan.android.goevent.databinding.VenueDetailsViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout indices run from 1 to 14, one per layout. None of them is 0, because
   * INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a resource id it does not hold, and getDataBinder
   * reads 0 as "not handled here".
   */
  private static final int LAYOUT_ARTISTDETAILSVIEW = 1;

  private static final int LAYOUT_DETAILFRIENDITEM = 2;

  private static final int LAYOUT_DETAILSARTISTEVENTSITEM = 3;

  private static final int LAYOUT_DETAILSEVENTSPEAKERSITEM = 4;

  private static final int LAYOUT_DETAILSLINKITEM = 5;

  private static final int LAYOUT_DETAILSLINKITEMVIEW = 6;

  private static final int LAYOUT_DETAILSRATELISTITEM = 7;

  private static final int LAYOUT_DETAILSSHOWITEM = 8;

  private static final int LAYOUT_DETAILSSHOWTAG = 9;

  private static final int LAYOUT_DETAILSTAGITEM = 10;

  private static final int LAYOUT_DETAILSVENUESHOWITEM = 11;

  private static final int LAYOUT_EVENTDETAILSVIEW = 12;

  private static final int LAYOUT_GOLISTVIEWCELLSUBTITLE = 13;

  private static final int LAYOUT_VENUEDETAILSVIEW = 14;

  /**
   * Keyed by R.layout resource id, with the local index as the value. Adding a layout means adding
   * an entry here, a switch case in getDataBinder and a tag entry in InnerLayoutIdLookup; the
   * three must name the same layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_details_view, LAYOUT_ARTISTDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_friend_item, LAYOUT_DETAILFRIENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_artist_events_item, LAYOUT_DETAILSARTISTEVENTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_event_speakers_item, LAYOUT_DETAILSEVENTSPEAKERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_link_item, LAYOUT_DETAILSLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_link_item_view, LAYOUT_DETAILSLINKITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_rate_list_item, LAYOUT_DETAILSRATELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_show_item, LAYOUT_DETAILSSHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_show_tag, LAYOUT_DETAILSSHOWTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_tag_item, LAYOUT_DETAILSTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_venue_show_item, LAYOUT_DETAILSVENUESHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_details_view, LAYOUT_EVENTDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.go_listview_cell_subtitle, LAYOUT_GOLISTVIEWCELLSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.venue_details_view, LAYOUT_VENUEDETAILSVIEW);
  }

  /**
   * Builds the binding for a single root view in two checks: the resource id must map to a local
   * index, and the view's tag must equal that layout's expected string. An unknown resource id
   * yields null. A known id with a missing tag throws RuntimeException, and a known id with a
   * different tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unlisted resource id the result is 0, so the whole switch is skipped and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from other
      // layouts never reach the tag check.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout on an untagged view cannot be matched to a binding class, so the method
        // fails at once instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: the artist_details_view resource maps to index 1. A view tagged
        // "layout/artist_details_view_0" gets a new ArtistDetailsViewBindingImpl. Any other
        // non-null tag throws an exception that names the layout and the tag it received.
        case  LAYOUT_ARTISTDETAILSVIEW: {
          if ("layout/artist_details_view_0".equals(tag)) {
            return new ArtistDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for artist_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRIENDITEM: {
          if ("layout/detail_friend_item_0".equals(tag)) {
            return new DetailFriendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_friend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSARTISTEVENTSITEM: {
          if ("layout/details_artist_events_item_0".equals(tag)) {
            return new DetailsArtistEventsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_artist_events_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSEVENTSPEAKERSITEM: {
          if ("layout/details_event_speakers_item_0".equals(tag)) {
            return new DetailsEventSpeakersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_event_speakers_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSLINKITEM: {
          if ("layout/details_link_item_0".equals(tag)) {
            return new DetailsLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSLINKITEMVIEW: {
          if ("layout/details_link_item_view_0".equals(tag)) {
            return new DetailsLinkItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_link_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSRATELISTITEM: {
          if ("layout/details_rate_list_item_0".equals(tag)) {
            return new DetailsRateListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_rate_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSSHOWITEM: {
          if ("layout/details_show_item_0".equals(tag)) {
            return new DetailsShowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_show_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSSHOWTAG: {
          if ("layout/details_show_tag_0".equals(tag)) {
            return new DetailsShowTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_show_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSTAGITEM: {
          if ("layout/details_tag_item_0".equals(tag)) {
            return new DetailsTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSVENUESHOWITEM: {
          if ("layout/details_venue_show_item_0".equals(tag)) {
            return new DetailsVenueShowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_venue_show_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDETAILSVIEW: {
          if ("layout/event_details_view_0".equals(tag)) {
            return new EventDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GOLISTVIEWCELLSUBTITLE: {
          if ("layout/go_listview_cell_subtitle_0".equals(tag)) {
            return new GoListviewCellSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for go_listview_cell_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_VENUEDETAILSVIEW: {
          if ("layout/venue_details_view_0".equals(tag)) {
            return new VenueDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for venue_details_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; every matched case
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root variant. It checks the first view's tag for a known layout, but no case builds a
   * binding from several views, so it returns null whenever it does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, which keeps the views[0] read below in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a layout tag string to its resource id, with 0 meaning "no match".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, because HashMap.get would otherwise look up the null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer. The ternary returns 0 in that case instead of unboxing
    // null, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so unknown BR ids come back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The base adapters mapper is returned so that layouts missing from this mapper can still be
   * resolved by it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class, so its static table is built only when convertBrIdToString first
   * touches it, following Java's class initialization on first access.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // One entry per BR constant, each value being the constant's own name; an id added to BR
      // needs a matching entry here for convertBrIdToString to name it.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.eventList, "eventList");
      sKeys.put(BR.venueListener, "venueListener");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.link, "link");
      sKeys.put(BR.show, "show");
      sKeys.put(BR.hasSubtitleWrapper, "hasSubtitleWrapper");
      sKeys.put(BR.showList, "showList");
      sKeys.put(BR.hasFavoriteButton, "hasFavoriteButton");
      sKeys.put(BR.speakerList, "speakerList");
      sKeys.put(BR.performance, "performance");
      sKeys.put(BR.friend, "friend");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.friendList, "friendList");
      sKeys.put(BR.itemPosition, "itemPosition");
      sKeys.put(BR.showLocateButton, "showLocateButton");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: these keys must be the same strings that
   * getDataBinder compares against, so getLayoutId and getDataBinder agree on every layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Example: "layout/artist_details_view_0" maps back to R.layout.artist_details_view, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps on to local index 1.
      sKeys.put("layout/artist_details_view_0", R.layout.artist_details_view);
      sKeys.put("layout/detail_friend_item_0", R.layout.detail_friend_item);
      sKeys.put("layout/details_artist_events_item_0", R.layout.details_artist_events_item);
      sKeys.put("layout/details_event_speakers_item_0", R.layout.details_event_speakers_item);
      sKeys.put("layout/details_link_item_0", R.layout.details_link_item);
      sKeys.put("layout/details_link_item_view_0", R.layout.details_link_item_view);
      sKeys.put("layout/details_rate_list_item_0", R.layout.details_rate_list_item);
      sKeys.put("layout/details_show_item_0", R.layout.details_show_item);
      sKeys.put("layout/details_show_tag_0", R.layout.details_show_tag);
      sKeys.put("layout/details_tag_item_0", R.layout.details_tag_item);
      sKeys.put("layout/details_venue_show_item_0", R.layout.details_venue_show_item);
      sKeys.put("layout/event_details_view_0", R.layout.event_details_view);
      sKeys.put("layout/go_listview_cell_subtitle_0", R.layout.go_listview_cell_subtitle);
      sKeys.put("layout/venue_details_view_0", R.layout.venue_details_view);
    }
  }
}
