/*
 * Runs the app's one screen: a left drawer menu of seven entries, a header with a title and two
 * menu buttons, and a frame that shows one content fragment at a time. onCreate binds the views,
 * starts Firebase and Crashlytics, fills the menu and shows the latest list. Menu taps come back
 * through onItemClicked, which swaps the fragment, sets the header title and colours, and updates
 * isFromHome. onBackPressed reads that flag to return to the latest list before leaving. The view
 * bindings live in unbinder from onCreate until onDestroy.
 */
package com.dradetro.worldoftechnology;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.dradetro.worldoftechnology.categories.CategoryListFragment;
import com.dradetro.worldoftechnology.feed.FeedFragment;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.helper.AppRater;
import com.dradetro.worldoftechnology.helper.OnItemClickListener;
import com.dradetro.worldoftechnology.latest.LatestListFragment;
import com.dradetro.worldoftechnology.moreAppList.MoreAppFragment;
import com.dradetro.worldoftechnology.partners.PartnersFragment;
import com.dradetro.worldoftechnology.sidemenu.SidemenuAdapter;
import com.dradetro.worldoftechnology.sidemenu.SidemenuModel;
import com.dradetro.worldoftechnology.wallpapers.WallpaperListFragment;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener , OnItemClickListener {

    /**
     * Bindings made in onCreate and released in onDestroy; after unbind every bound field is null.
     */
    Unbinder unbinder;


    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rvCategories)
    RecyclerView mRvList;
    /**
     * Menu rows in display order; a row's index is the position onItemClicked receives.
     */
    ArrayList<SidemenuModel> arrList;

    /**
     * Header views; each menu choice rewrites their text, colour and visibility.
     */
    @BindView(R.id.screen_title)
    public TextView mTvTitle;

    @BindView(R.id.ivBtnNavBtn)
    public ImageButton mIvMenu;

    /**
     * Light-coloured menu button, shown only on the black header of the categories section. After
     * any switch exactly one of the two menu buttons is visible.
     */
    @BindView(R.id.ivBtnNavBtnwhite)
    public ImageButton mIvMenuWhite;

    @BindView(R.id.ivBtnBack)
    public ImageButton mIvBack;
    @BindView(R.id.llMain)
    LinearLayout mLlMain;


    SidemenuAdapter sidemenuAdapter;
    /**
     * True while the latest list is showing. It starts true because onCreate opens that list.
     */
    boolean isFromHome=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before setClick and any use of a bound field, which are null until then.
        unbinder = ButterKnife.bind(this);

        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());

        arrList = new ArrayList<>();

        setClick();

        // The order here fixes the mapping in onItemClicked: 0 latest, 1 wallpapers, 2 categories,
        // 3 partners, 4 feed, 5 more, 6 rate.
        arrList.add(new SidemenuModel(getString(R.string.latest)));
        arrList.add(new SidemenuModel(getString(R.string.wallpapers)));
        arrList.add(new SidemenuModel(getString(R.string.categories)));
        arrList.add(new SidemenuModel(getString(R.string.partners)));
        arrList.add(new SidemenuModel(getString(R.string.feed)));
        arrList.add(new SidemenuModel(getString(R.string.more)));
        arrList.add(new SidemenuModel(getString(R.string.rate_it)));

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        mRvList.setLayoutManager(layoutManager1);
        // Passing this as the listener sends row taps to onItemClicked.
        sidemenuAdapter = new SidemenuAdapter(this, R.layout.left_side_menu_row, arrList,this);
        mRvList.setAdapter(sidemenuAdapter);

        // Only the title is set here, so the header colours and button visibility come from the
        // layout until a menu choice changes them.
        mTvTitle.setText(getString(R.string.latest));
        changeFragments(new LatestListFragment());
    }


    private void setClick() {
        mIvMenu.setOnClickListener(this);
        mIvMenuWhite.setOnClickListener(this);
    }




    /**
     * Replaces whatever is in frame_layout. The transaction is not added to the back stack, so the
     * back button never pops fragments; onBackPressed does the return by hand. Every fragment uses
     * the same tag, so that tag always finds the current one.
     */
    public void changeFragments(Fragment frag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_layout, frag, "NewFragmentTag");
        mFragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Both menu buttons do the same thing: toggle the left drawer. closeDrawers closes every
        // open drawer, not only the left one.
        switch (v.getId()) {
            case R.id.ivBtnNavBtn:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ivBtnNavBtnwhite:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            default:
                break;
        }
    }




    @Override
    public void onBackPressed() {
        // The drawer is closed in both branches.
        mDrawerLayout.closeDrawers();
        // Example: on wallpapers, the first back press restores the latest list and sets the flag;
        // a second press reaches super and leaves the activity.
        if (!isFromHome){
            mTvTitle.setText(getString(R.string.latest));
            mIvMenu.setVisibility(View.VISIBLE);
            mIvMenuWhite.setVisibility(View.GONE);
            mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black));
            mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

            changeFragments(new LatestListFragment());
            isFromHome=true;
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClicked(int position) {

        // The drawer closes before the connectivity check, so a refused choice still closes it.
        mDrawerLayout.closeDrawers();
        if (position==0){
            mTvTitle.setText(getString(R.string.latest));
            mIvMenu.setVisibility(View.VISIBLE);
            mIvMenuWhite.setVisibility(View.GONE);
            mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black));
            mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

            changeFragments(new LatestListFragment());
            isFromHome=true;
        }else if (position==1) {
            // Positions 1 to 5 switch only when the check passes. If it fails, the fragment,
            // header and isFromHome stay as they were.
            if (AppConstantData.hasInternetConnectivity(this,true)){
                mTvTitle.setText(getString(R.string.wallpapers));
                mIvMenu.setVisibility(View.VISIBLE);
                mIvMenuWhite.setVisibility(View.GONE);
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black));
                mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                changeFragments(new WallpaperListFragment());
                isFromHome=false;
            }
        } else if (position==2) {

            if (AppConstantData.hasInternetConnectivity(this,true)){
                // Categories reverses the header: white title on a black bar with the white menu
                // button. Every other section resets to black on white.
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
                mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.Black));
                mTvTitle.setText(getString(R.string.categories));
                mIvMenu.setVisibility(View.GONE);
                mIvMenuWhite.setVisibility(View.VISIBLE);
                changeFragments(new CategoryListFragment());
                isFromHome=false;
            }
        } else if (position==3) {
            if (AppConstantData.hasInternetConnectivity(this,true)){
                mTvTitle.setText(getString(R.string.partners));
                mIvMenu.setVisibility(View.VISIBLE);
                mIvMenuWhite.setVisibility(View.GONE);
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black));
                mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                changeFragments(new PartnersFragment());
                isFromHome=false;
            }
        }else if (position==4) {
            if (AppConstantData.hasInternetConnectivity(this,true)){
                mTvTitle.setText(getString(R.string.feed));
                mIvMenu.setVisibility(View.VISIBLE);
                mIvMenuWhite.setVisibility(View.GONE);
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black));
                mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                changeFragments(new FeedFragment());
                isFromHome=false;
            }
        }else if (position==5) {
            if (AppConstantData.hasInternetConnectivity(this,true)){
                mTvTitle.setText(getString(R.string.more));
                mIvMenu.setVisibility(View.VISIBLE);
                mIvMenuWhite.setVisibility(View.GONE);
                mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black));
                mLlMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                changeFragments(new MoreAppFragment());
                isFromHome=false;
            }
        }else if (position==6){
            // Rating opens a popup only. It does not change the fragment, the header or
            // isFromHome.
            AppRater.popup_for_rating(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields. A second call would throw, because the binding refuses to
        // unbind twice.
        unbinder.unbind();
    }
}
