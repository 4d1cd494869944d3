/*
 * Shares order-list handling for screens built on the photo and scan base classes. setContentView
 * ensures that datalist exists and finds the lv_order list. delTransNo joins the transaction
 * numbers selected in the adapter, posts them to DeleteData and, on a "y" reply, rebuilds datalist
 * from the orders whose delFlag is false. repeatTransNo checks for duplicates, and a finished scan
 * calls submitData.
 */
package com.leaf.burma;

import android.widget.ListView;

import com.leaf.burma.adapter.BaseTransAdapter;
import com.leaf.burma.module.OrderInfo;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseOperationActivity extends BasePicActivity{
    protected String TAG = BaseOperationActivity.class.getSimpleName();
    protected ArrayList<OrderInfo> datalist;
    protected OrderInfo currentOrder;
    protected ListView lv_order;
    protected BaseTransAdapter dataAdapter;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A list the subclass has already created is kept rather than replaced.
        if(datalist==null) datalist=new ArrayList<OrderInfo>();
        lv_order=(ListView) findViewById(R.id.lv_order);

    }
    @Override
    public void delTransNo(String siteID ){
        // Returns without sending a request when nothing is selected.
        if(getDelTransNos().isEmpty()) return;
        HashMap<String, Object> argsMap = new HashMap<String, Object>();
        argsMap.put("userid", getUserID());
        argsMap.put("transNos", getDelTransNos());
        // The siteID argument is sent under the "flag" key.
        argsMap.put("flag", siteID);
        httpClient.post("DeleteData", argsMap, new HttpCallBack() {
            @Override
            public void onSuccess(String res) {
                // Removes quote characters, so a reply of "y" wrapped in quotes still counts as
                // success.
                String temp = res.replaceAll("\"", "");
                if ("y".equals(temp)) {
                    showToast("删除成功！");
                    // Keeps only the orders not marked for deletion, then clears the adapter's
                    // selection so the removed numbers are not sent again.
                    ArrayList<OrderInfo> leftList=getLeftOrderList();
                    datalist.clear();
                    datalist.addAll(leftList);
                    dataAdapter.getTransNOList().clear();
                    dataAdapter.notifyDataSetChanged();
                } else {
                    // For other replies, a reply such as "n error" shows its second
                    // space-separated token ("error"); a reply without a space is shown whole.
                    String[] ttemp=temp.split(" ");
                    if(ttemp.length>1)
                        showToast(ttemp[1]);
                    else
                      showToast(temp);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                onResponseError(error);
            }
        });
    }
    /**
     * Linear scan that matches on transNo; it returns false when datalist is null or empty.
     */
    public boolean repeatTransNo(String transno){
        boolean haveadd=false;
        if(datalist!=null&&datalist.size()>0){
            for (int i = 0; i< datalist.size(); i++) {
                if(datalist.get(i).transNo.equals(transno)){
                    haveadd=true;
                    break;
                }
            }
        }
        return haveadd;
    }
    /**
     * Joins the selected numbers with commas, so ["A1","B2"] becomes "A1,B2"; with no selection it
     * returns "".
     */
    private String getDelTransNos(){
        StringBuffer buffer = new StringBuffer();
        if(dataAdapter.getTransNOList()!=null&&dataAdapter.getTransNOList().size()>0){
            int count=dataAdapter.getTransNOList().size();
            for (int i = 0; i<count; i++) {
                buffer.append(dataAdapter.getTransNOList().get(i));
                buffer.append(",");
            }
            // Drops the trailing comma that the loop appended.
            return buffer.substring(0, buffer.length()-1);
        }else{
            return buffer.toString();
        }
    }
    private ArrayList<OrderInfo> getLeftOrderList(){
        ArrayList<OrderInfo> leftList=new ArrayList<OrderInfo>();
        if(datalist!=null&&datalist.size()>0){
            int count=datalist.size();
            for (int i = 0; i<count; i++) {
                if(!datalist.get(i).delFlag)
                  leftList.add(datalist.get(i));
            }
        }
        return leftList;
    }

    @Override
    public void scanDone(String rawResult) {
        submitData();
    }
}
