/*
 * Full-screen pager over one photo album. It reads the image list and the starting index from the
 * launching intent, shows the pages through ViewPagerAdapter and keeps a position counter in step
 * with swipes. The back icon finishes the activity, and refreshActivity restarts it with the same
 * intent.
 */
package com.example.a26iyara.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.a26iyara.R;
import com.example.a26iyara.helpers.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageActivity extends AppCompatActivity {

    ViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private TextView date;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_page_gallery);

        // Get array of images of specific photos album
        Intent intent = getIntent();
        String val = intent.getStringExtra("list"); //list = "[a,b]";
        // The extra must be a bracketed, comma-separated list. For example, "[a.jpg, b.jpg]" loses
        // its first and last characters and all whitespace, becoming "a.jpg,b.jpg", which splits
        // into two items. An empty "[]" still yields one empty item.
        val = val.substring(1, val.length() - 1).replaceAll("\\s+",""); //Remove unnecessary symbols
        List<String> Images = new ArrayList<String>(Arrays.asList(val.split(",")));

        mViewPager = findViewById(R.id.viewPagerMain);
        date = findViewById(R.id.date);
        back = findViewById(R.id.back);

        mViewPagerAdapter = new ViewPagerAdapter(this, Images);
        // The start index arrives as a string extra and is parsed. It is applied only after the
        // adapter is set, so the pager has pages to jump to.
        int pos = Integer.parseInt(intent.getStringExtra("position"));
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(pos);

        // pos + 1 is summed as ints before the string concatenation, so the counter is one-based:
        // position 0 in a two-image album shows "1/2".
        date.setText(pos +1 + "/" + Images.size());

        final View.OnClickListener backButtonHandler = new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        };

        //Authorize the back button
        back.setOnClickListener(backButtonHandler);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe rewrites the counter with the same one-based rule used for the
                // starting page.
                date.setText(position +1 + "/" + Images.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Finishing and then starting the same intent recreates the activity with its original extras,
     * so it reopens at the position it was first given.
     */
    public void refreshActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
}
