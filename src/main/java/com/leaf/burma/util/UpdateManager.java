/*
 * Downloads a new APK from a given URL while showing a progress dialog, then hands the file to the
 * system installer. showDownloadDialog builds a non-cancelable dialog and starts a worker thread.
 * The thread streams the response into burmauser.apk, in a folder named after the package on
 * external storage, and reports through mHandler. The handler updates the bar and percentage and,
 * on completion, calls installApk. The cancel button sets cancelUpdate, which the worker checks
 * after each chunk.
 */
package com.leaf.burma.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.leaf.burma.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 软件更新类
 * 
 */
public class UpdateManager {
	private String urlStr;
	/* 下载对话框 */

	private int progress;// 进度条进度
	private boolean cancelUpdate = false;// 是否取消更新

	private Activity mContext;
	/* 进度条 */
	private ProgressBar mProgress;
	private TextView tv;
	private Dialog mDownloadDialog;

	private String mSavePath;// 下载文件保存路径
	private static final int DOWNLOAD = 1;// 进度条更新消息
	private static final int DOWNLOAD_FINISH = 2;// 下载完成消息

	public UpdateManager(Activity context, String url) {

		this.mContext = context;
		this.urlStr = url;
		String sdpath = Environment.getExternalStorageDirectory() + "/";
		// The folder is created here so the worker can open the output file inside it; only one
		// directory level is made.
		mSavePath = sdpath + mContext.getPackageName();
		File file = new File(mSavePath);
		if (!file.exists()) {
			boolean result = file.mkdir();
			Log.e("state", (result + "---."));
		}
	}

	/**
	 * 显示下载提示对话框
	 */
	public void showDownloadDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);

		final View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		tv = (TextView) v.findViewById(R.id.tv);
		builder.setView(v);

		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Besides stopping the download loop, cancelling finishes the hosting activity.
				cancelUpdate = true;
				mContext.finish();
			}

		});
		// The dialog closes only through its cancel button or when the worker dismisses it after
		// the download ends.
		builder.setCancelable(false);
		mDownloadDialog = builder.create();

		mDownloadDialog.show();

		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {

		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {

		@Override
		public void run() {

			try {
				// Without mounted external storage nothing is downloaded, yet the dialog is still
				// dismissed below.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					mSavePath = sdpath + mContext.getPackageName();
					URL url = new URL(urlStr);

					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Both connect and read give up after 30 seconds, surfacing as an IOException
					// caught below.
					conn.setReadTimeout(30 * 1000);
					conn.setConnectTimeout(30 * 1000);
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File apkFile = new File(mSavePath, "burmauser.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {

						// Progress is the percent of bytes read out of the declared content
						// length, e.g. 1024 of 2048 bytes gives 50.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// A read of zero or less means end of stream; completion is posted before
						// the loop exits, so installation starts on the handler's thread.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					}

					while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			}
			catch (MalformedURLException e) {
				e.printStackTrace();

			}
			catch (IOException e) {
				e.printStackTrace();

			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}

	}

	/**
	 * 分发下载消息
	 */
	private Handler mHandler = new Handler() {

		// The handler is created without a looper argument, so it runs on the looper of the thread
		// that constructs the manager; the worker only posts message codes and the shared progress
		// field.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case DOWNLOAD:
				// 设置进度条位置
				mProgress.setProgress(progress);
				tv.setText(progress + "%");
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 安装APK文件
	 */
	public void installApk() {

		File apkfile = new File(mSavePath, "burmauser.apk");
		// If the download never produced the file, installation is skipped silently.
		if (!apkfile.exists()) {
			return;
		}
		AppUtils.installApp(apkfile);
	}
}
