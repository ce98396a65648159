/*
 * Keeps the loaded entries in one list that feeds both the adapter and the span lookup, so a
 * position means the same entry to each. onCreateView builds the grid and starts one provider,
 * which calls back into discoverCellsLoaded; that call replaces the list and redraws it. Every
 * entry, whatever its kind, is bound with the same cell layout: non-cell models get a blank
 * CellModel for the fields they lack, and only cells with a detail class open a screen.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.DailyHeaderModel;
import com.allevan.android.goevent.modules.base.discover.models.FestivalHeaderModel;
import com.allevan.android.goevent.modules.base.discover.models.LivenationAdModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The Discover screen (feature "discover", or "venues" with {@link #EXTRA_VENUES}): the models of
 * its provider in two columns (one with config discover_use_wide_images), headers and ads across;
 * a cell opens its detail screen.
 */
public class DiscoverFragment extends GOFragment implements DiscoverProvider.DiscoverDataProviderListener {

    /**
     * Boolean argument: the discoverable venues (VenueDiscoverProvider) rather than the artists.
     */
    public static final String EXTRA_VENUES = "com.allevan.android.goevent.extra.DISCOVER_VENUES";

    /**
     * Kept so that a first load can scroll to the current header.
     */
    private GridLayoutManager layout;
    private final List<Model> models = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every entry is inflated from the same discover_cell layout, since the adapter
            // declares no view types.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_cell, parent, false)) {
            };
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's position is read at click time, so the right model is used even
                    // after the list has changed.
                    Model model = models.get(holder.getAdapterPosition());
                    CellModel cell = model instanceof CellModel ? (CellModel) model : null;
                    // Headers, ad places and cells of a type with no detail class ignore the tap.
                    if (cell != null && DetailViewConfiguration.getDetailClassForType(cell.getType()) != null) {
                        Bundle extras = new Bundle();
                        extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", cell.getId());
                        extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", cell.getType());
                        // The detail screen receives the cell's id and type in its arguments.
                        startFragment(DiscoverFragment.this, DetailViewConfiguration.getDetailClassForType(cell.getType()), extras);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Model model = models.get(position);
            // Non-cell entries get a blank CellModel whose null fields hide the views those
            // entries don't fill.
            CellModel cell = model instanceof CellModel ? (CellModel) model : new CellModel();
            GOImageManager images = GOImageManager.from(requireContext());
            // The house ad is a cell whose photo is the ad's image; the Live Nation ad place shows
            // a placeholder.
            Drawable image = model instanceof FestivalHeaderModel ? images.getDesignDrawable(((FestivalHeaderModel) model).getImageName())
                    : model instanceof LivenationAdModel ? ContextCompat.getDrawable(requireContext(), R.drawable.discover_placeholder)
                    : cell.getPhotoSuffix() == null ? null : images.getImageDrawable(cell.getPhotoSuffix());
            ImageView imageView = holder.itemView.findViewById(R.id.discover_image);
            imageView.setImageDrawable(image);
            // A cell with no photo suffix loses its image view entirely instead of showing an
            // empty box.
            imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);
            setText(holder.itemView.findViewById(R.id.item_title),
                    model instanceof DailyHeaderModel ? ((DailyHeaderModel) model).getText() : cell.getTitle());
            setText(holder.itemView.findViewById(R.id.item_subtitle), cell.getSubtitle());
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, which only discoverCellsLoaded changes.
            return models.size();
        }
    };

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Only null hides the view; an empty string keeps it visible.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wide images mean one column, so every entry spans the full row.
        final int columns = GOConfigManager.from(requireContext()).getBoolean("discover_use_wide_images") ? 1 : 2;
        // The layout manager is rebuilt each time a new view is created.
        layout = new GridLayoutManager(requireContext(), columns);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Model model = models.get(position);
                // Ordinary cells take one span; ad cells and every other model take all the
                // columns, for example both of two.
                return model instanceof CellModel && ((CellModel) model).getType() != GOUtils.BaseType.AD ? 1 : columns;
            }
        });
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        // Either provider reports back through this fragment's listener methods.
        if (getArguments() != null && getArguments().getBoolean(EXTRA_VENUES)) {
            new VenueDiscoverProvider(requireActivity(), this).load();
        } else {
            new DiscoverProvider(requireActivity(), this).load();
        }
        return list;
    }

    @Override
    public String getMetricsViewName() {
        return "discover";
    }

    @Override
    public void discoverCellsLoaded(ArrayList<Model> models, Integer currentDuringHeaderPosition) {
        // The loader delivers again at each start: only the first load scrolls.
        boolean firstLoad = this.models.isEmpty();
        // The list is replaced rather than merged, so each delivery holds the whole content.
        this.models.clear();
        this.models.addAll(models);
        adapter.notifyDataSetChanged();
        if (firstLoad && currentDuringHeaderPosition != null) {
            // Offset 0 puts the header at the top edge of the list.
            layout.scrollToPositionWithOffset(currentDuringHeaderPosition, 0);
        }
    }

    /**
     * Left empty because this screen uses only the cell callback.
     */
    @Override
    public void onDataLoaded(ArrayList<GOUtils.BaseType> data) {
    }

    @Override
    public void onDataLoadedWithError() {
    }
}
