package com.example.a26iyara.ui.tehilim;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;
import com.example.a26iyara.helpers.ListRecyclerViewAdapter;

import java.util.List;

/**
 * The grid of psalm numbers "1" to "150"; a tap shows BottomSheetTehilim with the 0-based
 * position as tag.
 */
public class TehilimRecyclerViewAdapter extends ListRecyclerViewAdapter {

    public TehilimRecyclerViewAdapter(Context context, List<String> numbers) {
        super(context, R.layout.item_text, null, numbers);
    }

    @Override
    protected void onItemClick(int position) {
        // Position 0 is psalm "1". BottomSheetTehilim takes the 0-based index, the same as
        // TehilimPsalomRecyclerViewAdapter passes.
        showSheet(MainActivity.bottomSheetTehilim, String.valueOf(position));
    }
}
