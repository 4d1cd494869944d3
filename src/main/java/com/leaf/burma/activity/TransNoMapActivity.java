/*
 * Shows delivery items as clickable markers on a Baidu map while following the device position.
 * The items come from the launching intent under "transNoList", or, when that extra is absent,
 * from the GetSendList request for the current user. Either way initOverlay turns each item into a
 * marker plus a text label, and markerList keeps the markers in the same order as transNoList.
 * Tapping a marker shows an info window, and tapping that window opens OrderDetailActivity for the
 * item at the marker's index. A LocationClient feeds MyLocationListenner about once a second;
 * onDestroy stops it and recycles the marker bitmaps.
 */
package com.leaf.burma.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.common.reflect.TypeToken;
import com.leaf.burma.BaseAppCompatActivity;
import com.leaf.burma.R;
import com.leaf.burma.module.ProblemItem;
import com.leaf.burma.module.ResponseError;
import com.leaf.burma.net.HttpCallBack;
import com.leaf.burma.util.CollectionUtil;
import com.leaf.burma.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransNoMapActivity extends BaseAppCompatActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * Receives the periodic fixes started in initView; its callback updates myLatitude and
     * myLongitude and recenters the map on the first fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Markers in the order they were added. A marker's index here is used as its index into
     * transNoList, so both lists must be filled in the same order.
     */
    private ArrayList<Marker> markerList;
    boolean isFirstLoc = true; // 是否首次定位
    // 覆盖物相关
    private ArrayList<BitmapDescriptor> bdList;

    private List<ProblemItem> transNoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);

    }


    @Override
    protected void initData() {
        // When the extra is missing, the list starts empty and requestData fills it
        // asynchronously, drawing the markers itself once the response arrives.
        transNoList= (List<ProblemItem>) getIntent().getSerializableExtra("transNoList");
        if(transNoList==null){
            transNoList=new ArrayList<>();
            requestData();
        }
        // 字体大小
        fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, this.getResources()
                .getDisplayMetrics());
    }

    /**
     * Posts the user id to GetSendList. A parsed list is appended to transNoList and drawn, and a
     * null result is ignored. A parse failure shows the raw response text as a toast.
     */
    public void requestData(){
        final Map<String, Object> map = new HashMap<>();
        map.put("userId",getUserID());
        httpClient.post("GetSendList", map, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    List<ProblemItem> list = (List<ProblemItem>) JsonUtils.json2Object(data, new TypeToken<ArrayList<ProblemItem>>() {
                    }.getType());
                    if (list != null){
                        transNoList.addAll(list);
                        initOverlay(transNoList);
                    }
                } catch (Exception e) {
                    showToast(data);
                }
            }

            @Override
            public void onFailed(ResponseError error) {
                showToast(error.toString());
            }
        });
    }

    @Override
    protected void initView() {
        setTitle("地图");


        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // The map opens at zoom 14; the first location fix later changes only the center, not the
        // zoom.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        bdList = new ArrayList<>();
        markerList = new ArrayList<>();


        // 定位初始化
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        // 1000 ms between fixes, so while started a fix arrives about once a second, reported in
        // gcj02 coordinates with GPS enabled.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Starts delivering fixes to myListener until onDestroy stops the client.
        mLocClient.start();


        // Each marker tap builds a fresh button as the info window content, labelled with the
        // marker title, which initOverlay set to the item's TransNo.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
            //          声明InfoWindow
            public  boolean onMarkerClick(final Marker marker) {
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.drawable.icon_loc_name);
                button.setText(marker.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                button.setTextColor(Color.WHITE);

                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {



                        // Finds the tapped marker by identity in markerList; if it is not found,
                        // position stays 0 and the first item is opened.
                        int position = 0;
                        for (int i = 0; i < markerList.size(); i++) {

                            Marker m = markerList.get(i);
                            if (marker == m) {

                                position=i;
                                break;
                            }
                        }

                        mBaiduMap.hideInfoWindow();

                        Bundle bundle=new Bundle();
                        // The item is looked up by the marker's index, so this relies on
                        // markerList and transNoList having matching order. The caller's "type"
                        // extra, default 0, is passed on unchanged.
                        bundle.putSerializable("detail",transNoList.get(position));
                        bundle.putInt("type",getIntent().getIntExtra("type",0));
                        goActivity(OrderDetailActivity.class,bundle);

                    }
                };


                // The window is anchored at the marker's position with a y offset of -47, so it
                // sits above the anchor point.
                LatLng ll = marker.getPosition();
//                创建InfoWindow， 传入 view， 地理坐标， y 轴偏移量
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, listener);
//                显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });


        // Draws at once when the intent supplied items; on the request path the success callback
        // draws instead.
        if(!CollectionUtil.isEmpty(transNoList)){
            initOverlay(transNoList);
        }
    }


    private int fontSize;
    private InfoWindow mInfoWindow;

    /**
     * For each item, adds a marker whose title is TransNo and a text label with the same TransNo
     * at the same point. DeliverAddressY is the latitude and DeliverAddressX the longitude. zIndex
     * is i+1, so three items get 1, 2 and 3, and later items draw above earlier ones. Null or
     * empty input draws nothing.
     */
    private void initOverlay(List<ProblemItem> markers){

        if(markers== null || markers.isEmpty()){
            return;
        }

        for(int i=0;i<markers.size();i++){
            ProblemItem item=markers.get(i);

            // A new descriptor per marker, recorded in bdList for recycling.
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);
            bdList.add(bd);
            LatLng ll=new LatLng(item.DeliverAddressY,item.DeliverAddressX);
            OverlayOptions options = new MarkerOptions().position(ll).icon(bd)
                    .zIndex(i+1).title(item.TransNo);
            Marker marker = (Marker) (mBaiduMap.addOverlay(options));
            markerList.add(marker);

            OverlayOptions textOption = new TextOptions()
                    .fontSize(fontSize)
                    .fontColor(Color.BLACK)
                    .text(item.TransNo)
                    .position(ll);
            // Labels are plain overlays kept out of markerList, so they do not shift marker
            // indices.
            mBaiduMap.addOverlay(textOption);

        }


    }


    public void clearOverlay(View view) {
        // Removes every overlay from the map, markers and labels alike, but leaves markerList
        // untouched.
        mBaiduMap.clear();
    }

    public void resetOverlay(View view) {
        // markerList must be cleared before redrawing; otherwise new markers would follow stale
        // ones and tapped indices would no longer match transNoList.
        clearOverlay(null);
        markerList.clear();
        initOverlay(transNoList);
    }

    @Override
    public void onPause() {
        // The map view is paused and resumed along with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Location is stopped before the map view is destroyed, and the descriptors are recycled only
     * after that.
     */
    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // 回收 bitmap 资源
        for (int i = 0; i < bdList.size(); i++) {
            // Recycles each descriptor that initOverlay recorded.
            bdList.get(i).recycle();
        }
        super.onDestroy();
    }

    private double myLatitude, myLongitude;

    /**
     * Turns each fix into map location data, using the fix radius as accuracy and a fixed
     * direction of 100.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();

            // Only the first fix recenters the map; later fixes move the location dot without
            // moving the view.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }

        /**
         * Empty; hotspot messages are ignored.
         */
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }



}
