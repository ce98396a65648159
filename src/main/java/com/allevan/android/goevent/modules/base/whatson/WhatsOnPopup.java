package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import java.util.Date;

/**
 * The What's On popup of the home activity: a title, the What's On list fragment and a footer
 * telling the time range and the time of the last refresh.
 */
public class WhatsOnPopup extends LinearLayout {

    private final TextView title;
    private final TextView footer;

    public WhatsOnPopup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.whatson_background);
        // Inflates into this layout before the lookups, since refreshFooter at the end needs both
        // views.
        inflate(context, R.layout.whatson_popup, this);
        // Fixed width from the dimension; the height follows the content.
        setLayoutParams(new LayoutParams(getResources().getDimensionPixelSize(R.dimen.whatson_popup_width), LayoutParams.WRAP_CONTENT));
        title = findViewById(R.id.whatson_title);
        footer = findViewById(R.id.whatson_footer);
        refreshFooter();
    }

    /**
     * Shows the fragment in the popup; the activity's fragment manager holds it.
     */
    public void setFragment(WhatsOnFragment fragment, FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.whatson_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Texts again in the current language, the range from the config and the refresh time now.
     */
    public void refreshFooter() {
        GOTextManager tm = GOTextManager.from(getContext());
        title.setText(tm.getString(100102));
        // The format takes the range first and then the HH:mm refresh time. A non-integer range
        // throws, as in getTimeRange.
        footer.setText(String.format(tm.getString(100030), WhatsOnFragment.getTimeRange(getContext()),
                GCDateUtils.formatDate(getContext(), GCDateUtils.DateFormat.HHmm, new Date())));
    }
}
