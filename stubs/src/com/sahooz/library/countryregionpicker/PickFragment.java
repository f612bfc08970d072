/* Stand-in for CountryRegionPicker (com.sahooz.library.countryregionpicker), not served by the registry: only the members this app calls. */
package com.sahooz.library.countryregionpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/** A dialog listing the loaded countries and regions; a tap reports the pick and closes it. */
public class PickFragment extends DialogFragment {

    private OnPick onPick;

    public static PickFragment newInstance(OnPick onPick) {
        PickFragment fragment = new PickFragment();
        fragment.onPick = onPick;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        final List<CountryOrRegion> countries = CountryOrRegion.getAll();
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onPick != null) {
                onPick.onPick(countries.get(position));
            }
            dismissAllowingStateLoss();
        });
        return list;
    }
}
