/*
 * Provides a compound view for choosing an organize name: an auto-complete text field, a button
 * that lists every name in a dialog, and a scan button that starts CaptureActivity for a result
 * with request code 666. One of the initDataSource overloads must run before the list dialog,
 * getOrganizeId or setText are used, because they fill the parallel name and id lists that those
 * read. A name and its id share an index, so getOrganizeId maps the typed text to an id through
 * that index.
 */
package com.leaf.burma.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.leaf.burma.R;
import com.leaf.burma.adapter.AutoCompletedAdapter;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.module.Stations;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class OrganizeChooseView extends FrameLayout {

    private AppCompatAutoCompleteTextView mEtOrganize;
    private Button mBtnAllOrganize;
    private ImageButton mBtnOrganizeScan;

    /**
     * One Toast is kept and only its text is replaced, so repeated errors reuse it instead of
     * queueing new toasts.
     */
    private Toast mToast;
    private String[] mOrganizeNameArray;
    private AlertDialog mAlertDialog;
    /**
     * mOrganizeNameList and mOrganizeIdList are filled in the same loop and stay the same length;
     * entry i of one belongs to entry i of the other.
     */
    private List<String> mOrganizeNameList;
    private List<String> mOrganizeIdList;

    private AutoCompletedAdapter<String> mAdapter;

    public OrganizeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mToast = Toast.makeText(this.getContext(), "", Toast.LENGTH_SHORT);
        LayoutInflater.from(context).inflate(R.layout.layout_organize_choose, this);
        mEtOrganize = findViewById(R.id.et_organize);
        mBtnAllOrganize = findViewById(R.id.btn_all_organize);
        mBtnOrganizeScan = findViewById(R.id.btn_organize_scan);
        mBtnOrganizeScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity can start a scan for a result; with any other context the click
                // does nothing. The result comes back to that Activity's onActivityResult, not to
                // this view.
                if (context instanceof Activity) {
                    Intent intentScan = new Intent(context, CaptureActivity.class);//扫描二维码界面
                    ((Activity) context).startActivityForResult(intentScan, 666);
                }
            }
        });

        //车牌的全部按钮被点击
        mBtnAllOrganize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
//                手动单选对话框
                if (mAlertDialog == null) {
                    // The dialog is built on the first click and reused afterwards, so its items
                    // are the contents of mOrganizeNameArray at that moment.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("全部车牌");
                    builder.setItems(mOrganizeNameArray, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the tapped item, and that is also its index in
                            // mOrganizeNameList because the array and list were filled in the same
                            // order.
                            mEtOrganize.setText(mOrganizeNameList.get(which));
                            mAlertDialog.dismiss();
                        }
                    });
                    mAlertDialog = builder.create();
                }
                mAlertDialog.show();
            }
        });
    }

    /**
     * Only calls super: no layout is inflated and no child views are found, so the other methods
     * need a view created through the two-argument constructor.
     */
    public OrganizeChooseView(Context context) {
        super(context);
    }

    /**
     * Loads all Stations rows, using ItemName as the shown name and ItemValue as its id, and
     * replaces any earlier lists and adapter.
     */
    public void initDataSource(DatabaseHelper databaseHelper) {
        List<Stations> stations = databaseHelper.getStationsDao().queryForAll();

        mOrganizeNameList = new ArrayList<>();
        mOrganizeIdList = new ArrayList<>();
        mOrganizeNameArray = new String[stations.size()];
        for (int i = 0, size = stations.size(); i < size; i++) {
            mOrganizeNameArray[i] = stations.get(i).ItemName;
            mOrganizeNameList.add(stations.get(i).ItemName);
            mOrganizeIdList.add(stations.get(i).ItemValue);
        }
        mAdapter = new AutoCompletedAdapter<>(getContext(), R.layout.layout_organize_choose_item, mOrganizeNameList);
        mEtOrganize.setAdapter(mAdapter);
    }

    /**
     * Each string serves as both name and id, so getOrganizeId returns the matched name itself.
     */
    public void initDataSource(List<String> list) {
        mOrganizeNameList = new ArrayList<>();
        mOrganizeIdList = new ArrayList<>();
        mOrganizeNameArray = new String[list.size()];
        for (int i = 0, size = list.size(); i < size; i++) {
            mOrganizeNameArray[i] = list.get(i);
            mOrganizeNameList.add(list.get(i));
            mOrganizeIdList.add(list.get(i));
        }
        mAdapter = new AutoCompletedAdapter<>(getContext(), R.layout.layout_organize_choose_item, mOrganizeNameList);
        mEtOrganize.setAdapter(mAdapter);
    }

    public String getOrganizeName() {
        return mEtOrganize.getText().toString().trim();
    }

    /**
     * Uses the trimmed text and its first exact match: with names [A, B] and ids [1, 2], the text
     * " B " gives index 1 and returns 2; text not in the list returns null.
     */
    public String getOrganizeId() {
        String organizeName = getOrganizeName();

        int index = mOrganizeNameList.indexOf(organizeName);
        if (index >= 0) {
            return mOrganizeIdList.get(index);
        }
        return null;
    }

    public void clear() {
        this.mEtOrganize.setText("");
    }

    /**
     * Only an exact, untrimmed match of a known name is written; otherwise the field keeps its
     * current text and the error toast is shown.
     */
    public void setText(String content) {
        int index = mOrganizeNameList.indexOf(content);
        if (index < 0) {
            showNoOrganizeError();
            return;
        }
        this.mEtOrganize.setText(mOrganizeNameList.get(index));
    }

    public void showNoOrganizeError() {
        mToast.setText("输入的车牌不存在，请重新输入");
        mToast.show();
    }

}
