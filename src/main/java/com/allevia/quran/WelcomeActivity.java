/*
 * Onboarding pager of six slide layouts shown on first launch, with a row of dots marking the
 * current slide and Skip and Next buttons. The page listener redraws the dots and turns Next into
 * Ok on the last slide. Both buttons end in launchHomeScreen, which records that the slides were
 * seen and opens MainActivity3.
 */
package com.allevia.quran;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allevia.bantajweed.R;

public class WelcomeActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public Button btnSkip, btnNext;
    public ExtraPreferenceManager prefManager;
    /**
     * layouts sets both the adapter's page count and the number of dots, so one new entry adds a
     * page and its dot.
     */
    public int[] layouts;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) {
        }

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lays content out behind the system bars; the status bar is made transparent below,
            // so slides show through it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        layouts = new int[]{
                R.layout.slide_screen1,
                R.layout.slide_screen2,
                R.layout.slide_screen3,
                R.layout.slide_screen4,
                R.layout.slide_screen5,
                R.layout.slide_screen6};

        // Dots are drawn for page 0 here because the listener only redraws them on later page
        // changes.
        addBottomDots(0);

        //Change status bar color into transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            );
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        btnSkip.setOnClickListener(v -> launchHomeScreen());

        btnNext.setOnClickListener(v -> {
            // checking for last page if last page then Home screen will be launched
            int current = viewPager.getCurrentItem() + 1;
            if (current < layouts.length) {
                // move to next screen
                btnSkip.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(current);
            } else {
                launchHomeScreen();
            }
        });
    }

    /**
     * Rebuilds the dot row on each call. Every slide gets a bullet in the first inactive colour,
     * then the dot at currentPage takes the first active colour. currentPage must lie between 0
     * and layouts.length - 1.
     */
    public final void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[0]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The flag argument of fromHtml exists from API 24; older levels use the
                // one-argument form.
                dots[i].setText(Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY));
            } else {
                dots[i].setText(Html.fromHtml("&#8226;"));
            }
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(colorsActive[0]);
        }
    }

    /**
     * commit writes IsFirstTimeLaunch synchronously before the next screen opens, so
     * SplashActivity skips the slides on later launches.
     */
    public final void launchHomeScreen() {
        prefManager = new ExtraPreferenceManager(this);
        prefManager.editor.putBoolean("IsFirstTimeLaunch", false);
        prefManager.editor.commit();
        startActivity(new Intent(WelcomeActivity.this, MainActivity3.class));
        finish();
    }

    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // On the last slide, index 5, Next reads Ok and Skip is hidden. Any other slide
            // restores Next and shows Skip.
            if (position == layouts.length - 1) {
                btnNext.setText(getString(R.string.Ok));
                btnSkip.setVisibility(View.GONE);
            } else {
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layouts.length;
        }

        /**
         * instantiateItem returns the inflated view itself, so identity is the match the pager
         * needs.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false so the view is added to the container here and removed again
            // in destroyItem.
            View view = getLayoutInflater().inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
