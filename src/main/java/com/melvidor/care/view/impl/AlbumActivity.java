/*
 * Shows a photo album as a swipeable full-screen pager with a horizontal thumbnail strip. The
 * presenter loads the album from the intent, either an album object or an album id, and then calls
 * showAlbum, which builds both adapters over the same photo list. The pager and the strip keep
 * each other in step: a page change highlights and scrolls the strip, and a thumbnail tap moves
 * the pager. Saving the current photo first asks for the storage permission. The answer comes back
 * as a CameraEvent on the permission bus, which this screen listens to only between onStart and
 * onStop. The presenter then saves the photo and calls back for the toast and the analytics event.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.AlbumCarouselAdapter;
import com.melvidor.care.adapter.AlbumGalleryAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Photo;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IAlbumPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IAlbumView;

import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

import java.util.HashMap;

/**
 * Photo album: a full-screen pager of the photos with a thumbnail strip below it. Opens from an
 * Album object or, from a link, from an album id.
 */
public class AlbumActivity extends BaseActivity implements IAlbumView {

    private static final String SCREEN_LABEL = "Album Activity";
    /**
     * Sent as the shared-to value of the image-shared analytics event, so a save is tracked as
     * sharing to the gallery.
     */
    private static final String SAVE_TO_GALLERY = "Save To Gallery";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.image_slides)
    ViewPager mViewPager;
    @BindView(R.id.image_list)
    RecyclerView mImageListView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private IAlbumPresenter mAlbumPresenter;
    private AlbumCarouselAdapter mCarouselAdapter;
    private Album mAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // A horizontal, non-reversed list forms the thumbnail strip under the pager.
        mImageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The strip follows the pager: the shown photo is highlighted and scrolled into view.
                mCarouselAdapter.setSelectedPosition(position);
                mImageListView.smoothScrollToPosition(position);
            }
        });

        mAlbumPresenter = PresenterFactory.createAlbumPresenter(this);

        Parcelable albumParcel = getIntent().getParcelableExtra(Album.ALBUM_OBJ);
        String albumId = getIntent().getStringExtra(Album.ALBUM_ID);
        if (albumParcel != null) {
            // The album object wins over the id. With neither extra there is nothing to load, so
            // the screen closes at once.
            mAlbumPresenter.fetchAlbum((Album) Parcels.unwrap(albumParcel));
        } else if (CommonUtil.isNotEmpty(albumId)) {
            mAlbumPresenter.fetchAlbum(albumId);
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The storage permission asked for by the save menu is answered on the permission bus.
        PermissionBus.getInstance().register(this).add(PermissionBus.getInstance().toObserveable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The bus is shared, so other event types are ignored here.
                        if (o instanceof CameraEvent) {
                            onSaveToGallery((CameraEvent) o);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_file, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_image) {
            // The permission is asked for only when there is a photo to save. The answer comes
            // back through the bus into onSaveToGallery.
            if (mAlbum != null && !CommonUtil.isEmpty(mAlbum.photos)) {
                RxUtil.requestPermission(this, CareApplication.getAppContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE", "Storage");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSaveToGallery(CameraEvent event) {
        // A denied permission, or an album that has gone missing or is empty, ends the save
        // quietly.
        if (!event.isPermissionAllowed || mAlbum == null || CommonUtil.isEmpty(mAlbum.photos)) {
            return;
        }
        // The pager and album.photos use the same list, so the pager's current item is also the
        // index of the shown photo.
        Photo photo = mAlbum.photos.get(mViewPager.getCurrentItem());
        // The file name takes the current time in milliseconds, so each save gets its own name.
        mAlbumPresenter.onSaveImage(photo.url, "IMG_" + System.currentTimeMillis(), getApplicationContext());
    }

    @Override
    public void showAlbum(Album album) {
        // The album is stored before the photos check, so the title shows even for an album
        // without photos. The save guards still find no photos to save.
        mAlbum = album;
        getSupportActionBar().setTitle(CommonUtil.isNotEmpty(album.title) ? album.title : "");
        // Without photos neither adapter is built, and the pager and strip stay empty.
        if (album.photos == null) {
            return;
        }
        mViewPager.setAdapter(new AlbumGalleryAdapter(this, album.photos, new CommonUtil.Callback() {
            @Override
            public void callBack(boolean result) {
                // A photo that could not be loaded is reported; loaded ones need nothing more.
                if (!result) {
                    showToast(R.string.snackbar_network_error);
                }
            }
        }));
        mCarouselAdapter = new AlbumCarouselAdapter(this, album.photos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view may be a child inside a row. findContainingItemView walks up to
                // the row, and NO_POSITION covers a view that is no longer in the list.
                View row = mImageListView.findContainingItemView(v);
                int position = row == null ? RecyclerView.NO_POSITION : mImageListView.getChildAdapterPosition(row);
                if (position != RecyclerView.NO_POSITION) {
                    // Changing the page fires onPageSelected above, which then highlights and
                    // scrolls the strip to the same photo.
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        mImageListView.setAdapter(mCarouselAdapter);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessMessage() {
        Toast.makeText(this, R.string.img_saved_info, Toast.LENGTH_LONG).show();
    }

    @Override
    public void trackSaveImageEvent(String url) {
        // The builder supplies the shared-to value. The source screen and the photo URL are then
        // added to the map it returns.
        final HashMap<String, Object> properties = new EventProperty.Builder()
                .sharedTo(SAVE_TO_GALLERY).build();
        properties.put(EventProperty.SOURCE.getString(), getPreviousScreenName());
        properties.put(EventProperty.URL.getString(), url);
        AnalyticsManager.trackEvent(Event.IMAGE_SHARED, properties);
    }

    @Override
    protected IPresenter getPresenter() {
        return mAlbumPresenter;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    /**
     * Used when an Album object is at hand. Links open this screen with an album id instead.
     */
    public static void navigateTo(Activity activity, Album album, String sourceScreen,
                                  HashMap<String, Object> sourceProperties) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(Album.ALBUM_OBJ, Parcels.wrap(album));
        intent.putExtra(SOURCE_SCREEN, sourceScreen);
        // Source properties travel only when there are some, so an empty or missing map adds no
        // extra.
        if (!CommonUtil.isEmpty(sourceProperties)) {
            intent.putExtra(SOURCE_PROPERTIES, sourceProperties);
        }
        ActivityCompat.startActivity(activity, intent, null);
    }
}
