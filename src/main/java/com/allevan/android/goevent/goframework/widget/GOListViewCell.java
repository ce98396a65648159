/*
 * Builds a vertical list cell entirely in code: a header text on top, then a horizontal row of an
 * image beside a column of title and subtitle. Colours are looked up by key in the colour manager,
 * and every size goes through dp() so it scales with screen density. The image's size is set only
 * by setSize, and callers fill the image through getImageView.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * A list row: an optional section header above a thumbnail, a title and an optional subtitle.
 */
public class GOListViewCell extends LinearLayout {

    /**
     * Only one size exists; its value is the side of a square image, in dp.
     */
    public enum CellSize {
        Small(48);

        final int imageDp;

        CellSize(int imageDp) {
            this.imageDp = imageDp;
        }
    }

    private final TextView headerView;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;

    public GOListViewCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GOColorManager colors = GOColorManager.from(context);

        headerView = new TextView(context);
        headerView.setTextColor(colors.getColor("list_header_title"));
        headerView.setBackgroundColor(colors.getColor("list_header_background"));
        // One 8 dp padding is reused around the header, around the row and between the image and
        // the texts; at density 2 it is 16 px.
        int padding = dp(8);
        headerView.setPadding(padding, padding, padding, padding);
        addView(headerView);

        LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(imageView);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(colors.getColor("list_cell_title"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(colors.getColor("list_cell_subtitle"));
        texts.addView(titleView);
        texts.addView(subtitleView);
        row.addView(texts);
        addView(row);

        // Starts with the header hidden, so a cell shows no empty header band until setHeader gets
        // text.
        setHeader(null);
    }

    /**
     * Converts dp to pixels, rounded: 48 dp at density 1.5 gives 72 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setSize(CellSize size) {
        imageView.setLayoutParams(new LayoutParams(dp(size.imageDp), dp(size.imageDp)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * An empty or null subtitle hides its line; the same for the header.
     */
    public void setSubtitle(String subtitle) {
        show(subtitleView, subtitle);
    }

    public void setHeader(String header) {
        show(headerView, header);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden line takes no space in the layout.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
