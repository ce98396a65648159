package com.allevan.android.goevent.modules.base.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.DailyHeaderModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Discover screen (feature "discover"): the cells of the DiscoverProvider under their daily
 * headers; a cell opens its detail screen.
 */
public class DiscoverFragment extends GOFragment implements DiscoverProvider.DiscoverDataProviderListener {

    private ListView list;
    private final List<CellModel> cells = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(requireContext());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CellModel cell = cells.get(position);
                if (cell != null && DetailViewConfiguration.getDetailClassForType(cell.getType()) != null) {
                    Bundle extras = new Bundle();
                    extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", cell.getId());
                    extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", cell.getType());
                    startFragment(DiscoverFragment.this, DetailViewConfiguration.getDetailClassForType(cell.getType()), extras);
                }
            }
        });
        new DiscoverProvider(requireActivity(), this).load();
        return list;
    }

    @Override
    public String getMetricsViewName() {
        return "discover";
    }

    @Override
    public void discoverCellsLoaded(ArrayList<Model> models, Integer currentDuringHeaderPosition) {
        List<Map<String, String>> rows = new ArrayList<>();
        cells.clear();
        for (Model model : models) {
            Map<String, String> row = new HashMap<>();
            if (model instanceof CellModel) {
                row.put("title", ((CellModel) model).getTitle());
                row.put("subtitle", ((CellModel) model).getSubtitle());
                cells.add((CellModel) model);
            } else if (model instanceof DailyHeaderModel) {
                row.put("title", ((DailyHeaderModel) model).getText());
                cells.add(null);
            } else {
                continue;
            }
            rows.add(row);
        }
        if (list != null) {
            list.setAdapter(new SimpleAdapter(list.getContext(), rows, R.layout.home_list_item,
                    new String[]{"title", "subtitle"}, new int[]{R.id.item_title, R.id.item_subtitle}));
        }
    }

    @Override
    public void onDataLoaded(ArrayList<GOUtils.BaseType> data) {
    }

    @Override
    public void onDataLoadedWithError() {
    }
}
