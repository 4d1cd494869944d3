/*
 * Shared base for the scanner activities. It installs the layout's toolbar as the action bar, with
 * an up arrow that finishes the screen. It also shows a loading dialog created on first use, and
 * gets an ORMLite DatabaseHelper on demand, which onDestroy releases. setupToolbar looks up
 * R.id.toolbar, so it belongs after setContentView.
 */
package com.leaf.burma.scan.ui.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.burma.R;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.view.LoadingDialog;

/**
 * Base of the camera scanner screens: toolbar as action bar, a loading dialog, toasts and the
 * ORMLite helper.
 */
public class BaseScannerActivity extends AppCompatActivity {

	private LoadingDialog mLoading;
	private DatabaseHelper databaseHelper;

	public void setupToolbar() {
		Toolbar toolbar = this.findViewById(R.id.toolbar);
		if (toolbar != null) {
			this.setSupportActionBar(toolbar);
		}
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			// The up arrow's clicks arrive as android.R.id.home, which onOptionsItemSelected turns
			// into finish().
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showInitLoading(String title) {
		// Created on first use and then reused, so later calls only change the title and show it
		// again.
		if (this.mLoading == null) {
			this.mLoading = new LoadingDialog(this);
		}
		this.mLoading.setTitle(title);
		this.mLoading.show();
	}

	public void cancelInitLoading() {
		// Does nothing when no dialog exists or it is hidden, so onDestroy can always call it.
		if (this.mLoading != null && this.mLoading.isShowing()) {
			this.mLoading.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int msgResId) {
		this.showToast(this.getString(msgResId));
	}

	public DatabaseHelper getDBHelper() {
		// Only the first call takes a helper from OpenHelperManager, so the single release in
		// onDestroy balances it.
		if (this.databaseHelper == null) {
			this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return this.databaseHelper;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.cancelInitLoading();
		// Released only if it was obtained, which keeps getHelper and releaseHelper calls paired.
		if (this.databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			this.databaseHelper = null;
		}
	}
}
