/*
 * Shows a web page in a DWebView under an optional title bar and links it with the app in both
 * directions. initView reads the URL and title flag from the arguments, sets up the web view
 * clients and the JS bridge object, then loads the page, swapping to an error image on main-frame
 * failures. File uploads requested by the page arrive through onUploadFile. The pending callback,
 * accept type and camera temp file are held in fields until a permission result, an activity
 * result or a dialog cancel delivers a URI or null and clears them. Closing finishes the host
 * activity, optionally with RESULT_OK.
 */
package com.leaf.burma.hybrid.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.leaf.burma.BaseFragment;
import com.leaf.burma.R;
import com.leaf.burma.hybrid.activity.HybridActivity;
import com.leaf.burma.hybrid.api.JsApi;
import com.leaf.burma.util.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * @describe 承载webview的Fragment，可修改页面标题
 */
public class HybridFragment extends BaseFragment implements JsApi.OnJsCallback {

    public static final String KEY_ISHIDE_TITLE = "isHide";

    public interface WebViewFileUploadCallback {
        void onReceiveValue(Uri uri);
    }

    private String mUrl;
    private int mOldOrientation;
    /**
     * Camera output target, created just before capture; onActivityResult falls back to its URI
     * when the camera returns no data.
     */
    private File mFileUploadCameraTempFile;
    private Uri mFileUploadCameraTempUri;
    private String mFileUploadAcceptType;
    /**
     * Callback of the upload in progress; only one is kept, and onUploadFile hands the old one
     * null through clearFileUpload before replacing it.
     */
    private WebViewFileUploadCallback mFileUploadCallback;
    private UploadImageChooseDialog mUploadImageChooseDialog;
    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_close)
    ImageView mTitleClose;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.webview_progress)
    ProgressBar mWebviewProgress;
    @BindView(R.id.webview)
    DWebView mWebview;
    @BindView(R.id.error_view)
    ImageView mErrorView;

    /**
     * Permission request codes; onRequestPermissionsResult uses them to resume the matching pick,
     * which then uses the activity request codes below.
     */
    private static final int REQUEST_FILE_PERMISSION = 100;
    private static final int REQUEST_GALLERY_PERMISSION = 101;
    private static final int REQUEST_CAMERA_PERMISSION = 102;

    private static final int REQUEST_CODE_FILE = 200;
    private static final int REQUEST_CODE_GALLERY = 201;
    private static final int REQUEST_CODE_CAMERA = 202;

    /**
     * The no-arg constructor lets the framework re-create the fragment; the arguments Bundle
     * carries the URL and title flag across that re-creation.
     */
    public HybridFragment() {
    }

    public HybridFragment(String url, boolean isHideTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(HybridActivity.KEY_URL, url);
        bundle.putBoolean(KEY_ISHIDE_TITLE, isHideTitle);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_hybrid_layout, container, false);
        unbinder = ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            mUrl = getArguments().getString(HybridActivity.KEY_URL);
            if (TextUtils.isEmpty(mUrl)) {
                ToastUtils.showShort("网址为空，请尝试退出后重新进入");
                close();
            }
            // The title bar is hidden only when the flag is true; a missing flag reads as false,
            // so the bar shows.
            boolean isHide = getArguments().getBoolean(KEY_ISHIDE_TITLE);
            mTitleLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }

        initWebView();
        //重新加载
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error image loads again without the loading dialog.
                initLoading(false);
            }
        });

        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through web history first and closes the screen only when no history
                // is left.
                if (!goBack()) {
                    close();
                }
            }
        });
        mTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }


    private void initWebView() {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load hides any error image left over from a failed earlier load.
                mWebview.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                Log.i("GD", "h5加载开始-" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading dialog and the progress bar once the page has loaded.
                dismissLoadingDialog();
                mWebviewProgress.setVisibility(View.GONE);
                Log.i("GD", "h5加载结束");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload below is also called, so this older one
                // returns early there to avoid handling the same error twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                Log.i("GD", "h5加载失败");
                mWebview.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures swap in the error image; failed subresources such as
                // images or scripts leave the page shown.
                if (request.isForMainFrame()) {
                    Log.i("GD", "h5加载失败");
                    mWebview.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page can close the screen with a result by navigating to this exact URL;
                // returning true stops the web view from loading it.
                if (TextUtils.equals(url, "yc://webpage/close")) {
                    closeForResult();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebview.setWebChromeClient(new YCWebChormeClient(this));
        // Remote debugging is on only when the app's debuggable flag is set.
        DWebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Registers JsApi with this fragment as its listener, so page calls reach onJsCallback on
        // the UI thread.
        mWebview.addJavascriptObject(new JsApi(this), null);
        initLoading(true);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Loads mUrl only when a network is connected; offline it shows the error image and a toast
     * instead and leaves the web view untouched. showLoading is true for the first load and false
     * for retries.
     */
    private void initLoading(boolean showLoading) {
        if (NetworkUtils.isConnected()) {
            if (showLoading) {
                showLoadingDialog();
            }
            mWebview.loadUrl(mUrl);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns whether a history step was taken; the host activity and the back button use the
     * result to decide whether to close.
     */
    public boolean goBack() {
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return false;
    }

    /**
     * isAdded guards against getActivity() returning null once the fragment is detached.
     */
    protected void closeForResult() {
        if (isAdded()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    protected void close() {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before unbind, because unbind sets mWebview to null.
        if (mWebview != null) {
            mWebview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Does nothing here; a subclass can override it to react to the action names JsApi sends.
     */
    @Override
    public void onJsCallback(String action, Object msg) {

    }

    /**
     * Calls the page's JS handler named action with args through the bridge; the view must still
     * be bound.
     */
    protected void sendResult(String action, Object... args) {
        mWebview.callHandler(action, args);
    }

    /**
     * Starts an upload, first answering any earlier pending upload with null and clearing it.
     * Image and video types go straight to the camera when the page prefers capture, and otherwise
     * to a gallery-or-camera dialog. Any other type opens a generic file pick. For example,
     * acceptType "image/png" with preferSrcCamera false shows the dialog.
     */
    public void onUploadFile(WebViewFileUploadCallback uploadCallback, String acceptType, boolean preferSrcCamera) {
        clearFileUpload(true);
        mFileUploadCallback = uploadCallback;
        mFileUploadAcceptType = acceptType;
        if (AndroidUtils.startsWithIgnoreCase(acceptType, "image/") || AndroidUtils.startsWithIgnoreCase(acceptType, "video/")) {
            if (preferSrcCamera) {
                uploadFileFromCamera(true);
            } else {
                showUploadImageChooseDialog();
            }
        } else {
            uploadFileFromFile(true);
        }
    }

    private void showUploadImageChooseDialog() {
        // The dialog and its callback are created once and reused for later uploads.
        if (mUploadImageChooseDialog == null) {
            mUploadImageChooseDialog = new UploadImageChooseDialog();
            mUploadImageChooseDialog.setCallback(new UploadImageChooseDialog.Callback() {
                @Override
                public void onUploadFromGallery() {
                    uploadFileFromGallery(true);
                }

                @Override
                public void onUploadFromCamera() {
                    uploadFileFromCamera(true);
                }

                @Override
                public void onUploadCancel() {
                    clearFileUpload(true);
                }
            });
        }
        mUploadImageChooseDialog.show(getChildFragmentManager(), "ychybrid_image_choose_dialog");
    }

    private void uploadFileFromFile(boolean needCheckPermission) {
        if (needCheckPermission) {
            // Only permissions not yet granted are requested. onRequestPermissionsResult then
            // resumes the pick with needCheckPermission false, so the check is not repeated.
            String[] permissions = getUngrantedPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (permissions != null && permissions.length > 0) {
                requestPermissions(permissions, REQUEST_FILE_PERMISSION);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (TextUtils.isEmpty(mFileUploadAcceptType)) {
            intent.setType("*/*");
        } else {
            intent.setType(mFileUploadAcceptType);
        }
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    private void uploadFileFromGallery(boolean needCheckPermission) {
        if (needCheckPermission) {
            String[] permissions = getUngrantedPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (permissions != null && permissions.length > 0) {
                requestPermissions(permissions, REQUEST_GALLERY_PERMISSION);
                return;
            }
        }
        // Both attempts use REQUEST_CODE_GALLERY, so onActivityResult handles either result the
        // same way.
        boolean pickFailed = false;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException e) {
            pickFailed = true;
        }
        if (pickFailed) {
            // fall back to GET_CONTENT when nothing handles ACTION_PICK
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            } catch (ActivityNotFoundException e) {
                // Nowhere to open
            }
        }
    }

    private void uploadFileFromCamera(boolean needCheckPermission) {
        if (needCheckPermission) {
            String[] permissions = getUngrantedPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            if (permissions != null && permissions.length > 0) {
                requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
                return;
            }
        }
        Intent intent;
        Uri uri;
        // Only an image/ type takes a photo; any other type, which in practice is video/ because
        // of the check in onUploadFile, records video into a .mp4 temp URI.
        if (AndroidUtils.startsWithIgnoreCase(mFileUploadAcceptType, "image/")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = createCameraTempUri(".jpg");
        } else {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            uri = createCameraTempUri(".mp4");
        }
        // The camera writes its output into this URI; when its result carries no data URI,
        // onActivityResult uses this one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * triggerCallback true answers the page with null, marking the upload as cancelled; false is
     * used after a URI has already been delivered. Either way, all upload state is reset and the
     * chooser dialog is closed.
     */
    private void clearFileUpload(boolean triggerCallback) {
        if (triggerCallback && mFileUploadCallback != null) {
            mFileUploadCallback.onReceiveValue(null);
        }
        if (mUploadImageChooseDialog != null) {
            mUploadImageChooseDialog.dismissAllowingStateLoss();
        }
        mFileUploadCallback = null;
        mFileUploadAcceptType = null;
        mFileUploadCameraTempUri = null;
        mFileUploadCameraTempFile = null;
    }

    /**
     * Creates an empty temp file in the external cache and returns a URI the camera can write to.
     * Before API 24 this is a file URI. From API 24 it is a MediaStore row whose DATA column
     * points at that file, in the video or image table according to the suffix. Failures to create
     * the file or insert the row are swallowed, so the result may be null.
     */
    private Uri createCameraTempUri(String fileSuffix) {
        try {
            mFileUploadCameraTempFile = File.createTempFile("upload_temp_file_", fileSuffix, getContext().getExternalCacheDir());
        } catch (Exception e) {
            //ignore
        }
        if (mFileUploadCameraTempFile != null) {
            // From API 24, file URIs may not be passed to other apps, hence the content URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mFileUploadCameraTempUri = Uri.fromFile(mFileUploadCameraTempFile);
            } else {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, mFileUploadCameraTempFile.getAbsolutePath());
                try {
                    mFileUploadCameraTempUri = getContext().getContentResolver().insert(".mp4".equals(fileSuffix) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return mFileUploadCameraTempUri;
    }

    /**
     * Returns only the permissions still missing, or null when all are granted or the input is
     * empty; it never returns an empty array.
     */
    private String[] getUngrantedPermissions(String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return null;
        }
        List<String> ungranted = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        if (!ungranted.isEmpty()) {
            return ungranted.toArray(new String[ungranted.size()]);
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant state is read again rather than taken from grantResults. If any requested
        // permission is still missing, or the result came back empty because the request was
        // interrupted, the upload is cancelled with null. For example, a camera request with
        // storage granted but CAMERA denied leaves CAMERA ungranted and clears the upload.
        if (permissions.length == 0 || getUngrantedPermissions(permissions) != null) {
            clearFileUpload(true);
        } else if (requestCode == REQUEST_FILE_PERMISSION) {
            uploadFileFromFile(false);
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            uploadFileFromGallery(false);
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            uploadFileFromCamera(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_CODE_FILE || requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CAMERA)) {
            if (resultCode == Activity.RESULT_OK) {
                // File and gallery picks return their URI in data; a camera capture may return
                // none, so the temp URI from createCameraTempUri is used.
                Uri result = data == null ? null : data.getData();
                if (result == null) {
                    result = mFileUploadCameraTempUri;
                }
                if (mFileUploadCallback != null) {
                    mFileUploadCallback.onReceiveValue(result);
                }
                // The callback is delivered before clearing, because clearFileUpload nulls it;
                // passing false prevents a second, null answer.
                clearFileUpload(false);
            } else {
                // Cancelled or failed picks answer the page with null.
                clearFileUpload(true);
            }
        }
    }

    /**
     * Lets the user choose gallery or camera for an image or video upload; each choice calls the
     * callback and then closes the dialog.
     */
    public static class UploadImageChooseDialog extends DialogFragment {

        public interface Callback {
            void onUploadFromGallery();

            void onUploadFromCamera();

            void onUploadCancel();
        }

        Callback callback;

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_choose_file, container, false);
            view.findViewById(R.id.from_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onUploadFromGallery();
                    }
                    // Dismissing does not trigger onCancel, so choosing a source does not also
                    // cancel the upload.
                    dismissAllowingStateLoss();
                }
            });
            view.findViewById(R.id.from_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onUploadFromCamera();
                    }
                    dismissAllowingStateLoss();
                }
            });
            return view;
        }

        /**
         * Runs when the dialog is cancelled, for example by back or a tap outside, and cancels the
         * pending upload through onUploadCancel.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (callback != null) {
                callback.onUploadCancel();
            }
        }
    }

}
