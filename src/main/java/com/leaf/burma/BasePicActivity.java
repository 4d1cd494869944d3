/*
 * Lets a screen capture one image, either from the camera or from the gallery, and exposes it to
 * subclasses. A camera shot is written to a new MediaStore entry, its file path is read back and
 * Luban compresses it asynchronously. A gallery pick uses PictureSelector's own compressed file.
 * Both paths end the same way: they decode into bm, re-encode as JPEG into photoData, show the
 * image in image_head and call the baiduOCR hook. deletePic clears that state.
 */
package com.leaf.burma;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.leaf.burma.util.CollectionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class BasePicActivity extends BaseScanActivity {
    protected String TAG = BasePicActivity.class.getSimpleName();
    protected byte[] photoData;
    protected String picPath;
    protected String picCompressPath;
    protected Bitmap bm;
    protected Button btn_camera, btn_photo;
    protected ImageView image_head;
    protected Uri photoUri;
    /**
     * Request code for camera results; gallery picks come back under PictureConfig.CHOOSE_REQUEST.
     */
    protected static final int PHOTO_REQUEST_CAREMA = 12;
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        btn_camera = (Button) findViewById(R.id.btn_camera);
        btn_photo = (Button) findViewById(R.id.btn_photo_album);
        image_head = (ImageView) findViewById(R.id.image_head);
        // Both buttons are wired only when the layout has a camera button, and in that case
        // btn_photo_album is expected to exist too.
        if (btn_camera != null) {
            btn_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (hasSdcard()) {
                        // 保存图片
                        ContentValues values = new ContentValues();
                        // Creates an empty MediaStore image entry for the camera to write into.
                        // Without mounted storage the intent gets no EXTRA_OUTPUT, and photoUri
                        // keeps its previous value.
                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    }
                    startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                }
            });

            btn_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   choosePic();
                }
            });
        }

    }

    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void savePic(String picPath){
        // Returns quietly if the path is empty or the file does not exist.
        if(TextUtils.isEmpty(picPath))return;
        File filenew=new File(picPath);
        if(!filenew.exists()) return;

        // Compression runs asynchronously. The loading dialog is shown in onStart and dismissed in
        // both onSuccess and onError.
        Luban.with(this)
                .load(filenew)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showLoading("正在压缩图片...");
                    }
                    @Override
                    public void onSuccess(File file) {
                        cancelLoading();
                        picCompressPath=file.getAbsolutePath();
                        bm=BitmapFactory.decodeFile(file.getAbsolutePath());
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Re-encodes the compressed bitmap as JPEG at quality 100 to fill
                        // photoData.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        photoData=out.toByteArray();
                        image_head.setImageBitmap(bm);
                        // Runs only after photoData and the preview are set, so an override can
                        // read them.
                        baiduOCR();
                    }
                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showToast("图片压缩失败，请重试");
                    }
                }).launch();
    }
    private void choosePic() {
        // Limits the pick to a single image with compression turned on; onActivityResult reads the
        // compressed path from the result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(1000)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for either request are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Only the first selected item is used; an empty selection returns without
                // changing state.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (CollectionUtil.isEmpty(mSelectList)) return;
                LocalMedia media=mSelectList.get(0);
                picPath=media.getPath();
                picCompressPath=media.getCompressPath();
                bm=BitmapFactory.decodeFile(media.getCompressPath());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                photoData=out.toByteArray();
                image_head.setImageBitmap(bm);
                baiduOCR();
                break;
            case PHOTO_REQUEST_CAREMA:
                // 判断存储卡是否可用，可用进行存储
                if (hasSdcard()) {
                    String[] imgs={MediaStore.Images.Media.DATA};//将图片URI转换成存储路径
                    // Resolves the camera's output URI to a file path through the DATA column, and
                    // moves to the first row before reading it.
                    Cursor cursor=this.getContentResolver().query(photoUri, imgs, null, null, null);
                    int index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    picPath=cursor.getString(index);
                    cursor.close();
                    // The camera image goes through Luban compression before it reaches photoData.
                    savePic(picPath);
                } else {
                    showToast("未找到存储卡，无法存储照片！");
                }
                break;

        }
    }

    /**
     * Clears photoData and the preview, and deletes only the compressed file; picPath is left on
     * disk.
     */
    protected void deletePic(){
        photoData=null;
        image_head.setImageBitmap(null);
        if (!TextUtils.isEmpty(picCompressPath)) {
            File filenew = new File(picCompressPath);
            if (filenew.exists()) filenew.delete();
        }
    }

    /**
     * Empty hook called after every successful image load; subclasses override it to process
     * photoData.
     */
    protected  void baiduOCR(){}
}
