/*
 * Supplies PageActivity's pager with one picture per page, creating each page's view on demand and
 * removing it when the pager drops that page.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.a26iyara.R;

import java.util.List;

/**
 * One full-screen picture per page of PageActivity; the images are paths relative to main_link.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> images;

    public ViewPagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is the ImageView itself, as returned by instantiateItem, so identity
        // decides the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No layout XML is used; a bare ImageView is created per page and Glide loads its picture
        // asynchronously.
        ImageView image = new ImageView(context);
        Glide.with(context).load(context.getString(R.string.main_link) + images.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem added, so the cast holds.
        container.removeView((View) object);
    }
}
