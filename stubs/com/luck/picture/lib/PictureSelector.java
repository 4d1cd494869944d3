// Stand-in for the luck PictureSelector 2.x API: hands on to Android's own image picker intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class PictureSelector {

    // The options of the last request, read back by obtainMultipleResult (the picker result carries only the URIs).
    private static Context appContext;
    private static boolean compress;
    private static int minimumCompressSizeKb;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }

    /** Copies each picked image into the cache dir and, if asked, compresses it. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                File file = toFile(uri);
                String compressed = null;
                if (compress) {
                    compressed = file.length() <= minimumCompressSizeKb * 1024L ? file.getAbsolutePath()
                            : Luban.with(appContext).load(file).get().get(0).getAbsolutePath();
                }
                result.add(new LocalMedia(file.getAbsolutePath(), compressed));
            } catch (Exception e) {
                // An image that cannot be copied or compressed is logged and left out, so the list
                // can be shorter than the selection.
                android.util.Log.e("PictureSelector", "cannot read " + uri, e);
            }
        }
        return result;
    }

    private static File toFile(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = new File(appContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        return out;
    }

    public class PictureSelectionModel {
        private int maxSelectNum = 9;
        private boolean compressOn;
        private int minimumCompressSize = 100;

        // theme, grid, preview, camera button, zoom and crop belong to the library's own gallery screen; the system picker has none.
        public PictureSelectionModel theme(int styleRes) {
            return this;
        }

        public PictureSelectionModel maxSelectNum(int n) {
            maxSelectNum = n;
            return this;
        }

        public PictureSelectionModel imageSpanCount(int n) {
            return this;
        }

        public PictureSelectionModel previewImage(boolean enable) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean enable) {
            return this;
        }

        public PictureSelectionModel isZoomAnim(boolean enable) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enable) {
            return this;
        }

        public PictureSelectionModel compress(boolean enable) {
            compressOn = enable;
            return this;
        }

        /** Compression always runs synchronously in obtainMultipleResult. */
        public PictureSelectionModel synOrAsy(boolean synchronous) {
            return this;
        }

        /** In KB: smaller images are used as they are. */
        public PictureSelectionModel minimumCompressSize(int kb) {
            minimumCompressSize = kb;
            return this;
        }

        public void forResult(int requestCode) {
            appContext = activity.getApplicationContext();
            compress = compressOn;
            minimumCompressSizeKb = minimumCompressSize;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The system picker takes only a yes-or-no for multiple selection, so with
            // maxSelectNum(9) the user may still pick more than nine images; the library's own
            // gallery stops at the limit.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
