/*
 * Shows one wallpaper, given by the "image" extra, loaded into an ImageView with Glide, and saves
 * it on request. A tap on download grabs the view's drawing cache on the main thread. A threadDown
 * worker then writes it as a PNG to a "TechWorld" folder on external storage and registers it with
 * MediaStore. On API 23 and up without write permission, the worker asks for it and returns
 * without saving, so the user has to tap again. Success is reported through the CloseDown handler,
 * which shows a toast on the main thread.
 */
package com.dradetro.worldoftechnology.wallpapers;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dradetro.worldoftechnology.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class WallpapersGallery extends AppCompatActivity implements
        View.OnClickListener {

    @BindView(R.id.btnDownload)
    Button btnDown;
    @BindView(R.id.imageview)
    ImageView mIvPhoto;
    @BindView(R.id.btnCancle)
    Button btnBack;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    Unbinder unbinder;
    private String imgUrl;
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpapers_gallery);
        unbinder = ButterKnife.bind(this);
        // Without the extra, no image is loaded and the progress bar keeps its layout visibility.
        if (getIntent().hasExtra("image")) {
            imgUrl = getIntent().getStringExtra("image");
            mProgressBar.setVisibility(View.GONE);
            mIvPhoto.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(mIvPhoto);
        }
        setClick();
    }

    private void setClick() {
        btnBack.setOnClickListener(this);
        btnDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDownload:
                // the view's picture is taken here, on the main thread; threadDown saves it
                mIvPhoto.setDrawingCacheEnabled(true);
                // The cached bitmap is what the view draws, at the view's size, not the source
                // image at its own resolution.
                mBitmap = mIvPhoto.getDrawingCache();
                new threadDown().start();
                break;
            case R.id.btnCancle:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage and its toast run
     * there even when a worker thread sends the message.
     */
    Handler CloseDown = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            removeDialog(1);
            Toast.makeText(WallpapersGallery.this,
                    getString(R.string.photo_downloaded_successfully), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 101 matches the one threadDown sends. A grant or a denial both just
            // return, leaving the next download tap to try again.
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                return;
        }
    }

    class threadDown extends Thread {
        @Override
        public void run() {
            // Below API 23 the permission is granted at install, so the check is skipped there.
            if ((Build.VERSION.SDK_INT >= 23)
                    && (ContextCompat.checkSelfPermission(WallpapersGallery.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                }
                return;
            } else {
                try {
                    File file = null;
                    final Calendar c = Calendar.getInstance();
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File fileDir = new File(Environment.getExternalStorageDirectory(), "TechWorld");
                        if (!fileDir.exists())
                            fileDir.mkdirs();
                        // The name ends in the current time in milliseconds, so each download
                        // makes a new file instead of overwriting the last.
                        file = new File(fileDir.getAbsolutePath() + File.separator + "TechWorld" + c.getTimeInMillis() + ".png");
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // compress returns false when encoding fails; that becomes an IOException
                        // so the success message below is skipped.
                        if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                            throw new IOException("The wallpaper could not be written to " + file);
                        }
                    }
                    // success is told only once the file is saved
                    CloseDown.sendMessage(CloseDown.obtainMessage());
                    // Registering the file's path, type and time with MediaStore lets gallery apps
                    // list the saved image.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, String.valueOf(file));
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
