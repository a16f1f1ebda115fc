package com.example.a26iyara.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.a26iyara.R;

import java.util.List;

/**
 * Shared base of the app's list adapters. Each row of the given layout shows its picture, loaded
 * from a full URL (no pictures when images is null), and its texts in the views name, date and
 * subtitle, in that order; a tap on a row goes to onItemClick with its position. The lists are
 * kept, not copied, so a screen may append to them and call notifyDataSetChanged.
 */
public abstract class ListRecyclerViewAdapter extends RecyclerView.Adapter<ListRecyclerViewAdapter.ViewHolder> {

    /**
     * The text lists go to these views by index, so an adapter takes at most three lists.
     */
    private static final int[] TEXT_IDS = {R.id.name, R.id.date, R.id.subtitle};

    protected final Context context;
    private final int layout;
    private final List<String> images;
    private final List<String>[] texts;

    @SafeVarargs
    protected ListRecyclerViewAdapter(Context context, int layout, List<String> images, List<String>... texts) {
        this.context = context;
        this.layout = layout;
        this.images = images;
        // texts needs at least one list. The first list's size is the item count, and every other
        // list, and images, must be at least that long.
        this.texts = texts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (images != null) {
            // images holds full URLs, unlike the main_link-relative paths of GridViewAdapter and
            // ViewPagerAdapter.
            Glide.with(context).load(images.get(position)).into(holder.image);
        }
        for (int i = 0; i < texts.length; i++) {
            // Each layout must contain a view for every text list passed, or setText meets null.
            holder.texts[i].setText(texts[i].get(position));
        }
        // A fresh listener is set on every bind, so a recycled row reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts[0].size();
    }

    protected abstract void onItemClick(int position);

    /**
     * Shows one of MainActivity's sheets over the current screen; the tag carries what the sheet
     * shows.
     */
    protected void showSheet(DialogFragment sheet, String tag) {
        // context must be an AppCompatActivity, or this cast throws ClassCastException.
        sheet.show(((AppCompatActivity) context).getSupportFragmentManager(), tag);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView[] texts = new TextView[TEXT_IDS.length];

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            for (int i = 0; i < TEXT_IDS.length; i++) {
                // Views that a layout lacks stay null. Only one view per text list is used.
                texts[i] = itemView.findViewById(TEXT_IDS[i]);
            }
        }
    }
}
