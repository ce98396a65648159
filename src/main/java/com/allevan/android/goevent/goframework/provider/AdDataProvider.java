package com.allevan.android.goevent.goframework.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.ads.Ad;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;

/**
 * A data provider whose list has an ad slot: a Live Nation ad, or else the house ad of its display
 * place.
 */
public abstract class AdDataProvider extends DataProvider {

    public AdDataProvider(FragmentActivity activity, DataProviderListener listener) {
        super(activity, listener);
    }

    public abstract boolean livenationAdsAreActivated(Context context);

    /**
     * The row of the list, counted from 1, where the Live Nation ad goes.
     */
    public abstract int livenationAdDisplayPlace(Context context);

    /**
     * The place that picks the house ad of this list.
     */
    public abstract Ad.AdDisplayPlace allevanAdDisplayPlace();

    /**
     * The house ad for this list's display place, null when there is none.
     */
    protected Ad getAllevanAd() {
        return Ad.forDisplayPlace(getContext(), allevanAdDisplayPlace());
    }

    /**
     * The house ad as a cell of type AD.
     */
    protected Model generateAdBanner() {
        // An ad must exist for this display place, since its id and image are read below.
        Ad ad = getAllevanAd();
        CellModel cell = new CellModel();
        cell.setType(GOUtils.BaseType.AD);
        // The ad id serves as both id and internal id of the cell, and the ad's image name becomes
        // its photo suffix.
        cell.setId(ad.getId());
        cell.setInternalId(ad.getId());
        cell.setPhotoSuffix(ad.getImageName());
        return cell;
    }
}
