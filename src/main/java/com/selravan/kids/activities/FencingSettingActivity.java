/*
 * Lets a user view, add or edit a geofence for one watch terminal on an AMap map, either as a
 * circle or as a four-corner rectangle. Intent extras choose add mode or view/edit mode and supply
 * the saved fence, which initViews parses into a center, a size and a seek bar position;
 * restoreState then draws it. Each draw method clears the map, adds the overlay and center marker,
 * and rewrites fencingDesc in microdegrees, so fencingDesc holds the last drawn shape and is what
 * gets passed to FencingCommitActivity. Sizes come from the seek bar as progress*10+500 metres,
 * and the center moves by map tap, search result, phone location or watch location, each followed
 * by a reverse-geocode for the address line.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.geocode.GeocodeCallback;
import com.selravan.kids.geocode.ReverseGeocoder;
import com.selravan.kids.map.MapHelper;
import com.selravan.kids.map.MarkerIcons;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.LocationParams;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.dialog.MapSettingsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button bound in initViews and as the map-click listener;
 * map taps do nothing until editMode is on.
 */
public class FencingSettingActivity extends BaseActivity implements
        View.OnClickListener, AMap.OnMapClickListener {

    private MapView mapView;
    /**
     * Floating label that showCircleLabel and showRectLabel place just above the fence center to
     * show its diameter or side lengths.
     */
    View popView;
    private TextView radiusMessage;
    private ImageView titleBarRightImage;
    private TextView titleTextView;
    LinearLayout honeyLocationLayout;
    private LinearLayout changeLocationLayout;
    LinearLayout phoneLocationLayout;
    private RelativeLayout lookTypeLayout;
    private RelativeLayout editTypeLayout;
    private RelativeLayout changeLayout;
    private SeekBar safetySeekBar;
    TextView addressTextView;
    private ImageView changeImage;
    private LinearLayout changeRectLayout;
    private ImageView selectImage;
    private ImageView rectImage1, rectImage2, rectImage3;

    private String fencingId;
    private String fencingDesc;  //电子围栏
    private int fencingType;   //围栏类型
    private int intentType;   //意图类型（新增，修改）
    private String fencingName;   //电子围栏名称
    private int notice;
    private boolean isDefaultFencing;

    private RequestHolder socketManager;

    ReverseGeocoder presenter;

    AMap aMap;
    /**
     * Side lengths in metres of the rectangle last built by the square/rect helpers;
     * drawRectByWidth keeps the current height and drawRectByHeight keeps the current width, so
     * these values carry over when the user switches rectangle mode.
     */
    private double width, height;
    LatLng center;
    boolean hasCenter;

    private final String unit = "m";
    /**
     * Gates map taps; it starts true in add mode and is switched on by the first title-bar tap in
     * view mode.
     */
    private boolean editMode;
    private boolean selectPanelVisible;
    /**
     * 0 = circle, 1 = square, 2 = rectangle sized by width, 3 = rectangle sized by height; moveTo
     * and moveToWithAddress read it to decide which shape to redraw at the new center.
     */
    int shapeMode;  //形状类型
    private int mapType;
    private View uiSettingsButton;

    String diameterLabel = "直径";
    String lengthLabel = "长";
    String widthLabel = "宽";
    String phoneLocationSuccessMsg = "成功获取您的位置信息";
    String watchLocationSuccessMsg = "成功获取手表的位置信息";
    String loadingMsg = "正在为您加载位置信息请稍等...";
    String noSimMsg = "请为手表插入SIM卡并开机";

    LocationManagerProxy locationManager;
    private TerminallistResult.Terminal terminal;

    /**
     * Filled only when initViews parses a saved rectangle; restoreState draws these exact corners
     * instead of rebuilding them.
     */
    private List<LatLng> polygonPoints = new ArrayList<>();
    /**
     * Saved rectangle sides, rounded to the nearest 10 m and capped at 2000 m in initViews.
     */
    private double rectWidth;
    private double rectHeight;

    /**
     * Built during field initialisation with this activity and handed to the ReverseGeocoder
     * created in onCreate, so geocode results come back through it.
     */
    private GeocodeCallback presenterCallback = new FencingAddressCallback(this);
    /**
     * Set true in add mode immediately before the first watch-location request in restoreState.
     */
    boolean needsUpload;
    boolean locationRequested;
    private TerminalConfigResult.Data terminalConfig;

    /**
     * Both overloads forward to the map view so its state is saved whichever one the framework
     * calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Binds the views and click handlers, then branches on intentType to set center and the
     * starting seek bar value. It needs presenter and aMap to exist already, which is why onCreate
     * creates them before calling it.
     */
    private void initViews() {
        popView = findViewById(R.id.pop_view);
        radiusMessage = (TextView) popView.findViewById(R.id.radius_message);
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        titleBarRightImage = (ImageView) findViewById(R.id.title_bar_right_iv);
        titleBarRightImage.setVisibility(View.VISIBLE);
        titleBarRightImage.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.title_bar_title_tv);
        honeyLocationLayout = (LinearLayout) findViewById(R.id.honey_location_layout);
        honeyLocationLayout.setOnClickListener(this);

        phoneLocationLayout = (LinearLayout) findViewById(R.id.phone_location_layout);
        phoneLocationLayout.setOnClickListener(this);

        changeLocationLayout = (LinearLayout) findViewById(R.id.safezoom_changelocation_layout);
        lookTypeLayout = (RelativeLayout) findViewById(R.id.safezoom_looktype_layout);
        editTypeLayout = (RelativeLayout) findViewById(R.id.safezoom_edittype_layout);
        changeLayout = (RelativeLayout) findViewById(R.id.changeLayout);
        safetySeekBar = (SeekBar) findViewById(R.id.safety_seekbar);
        addressTextView = (TextView) findViewById(R.id.safezoom_address_textview);
        findViewById(R.id.safezoom_lookinfo_image).setOnClickListener(this);
        findViewById(R.id.safezoom_setting_image).setOnClickListener(this);

        ((TextView) findViewById(R.id.safezoom_looktype_textview)).setText(fencingName);
        ((TextView) findViewById(R.id.safezoom_edittype_textview)).setText(getString(R.string.fencing_help));

        changeImage = (ImageView) findViewById(R.id.changeImage);
        changeImage.setOnClickListener(this);
        findViewById(R.id.shrinkImage).setOnClickListener(this);
        findViewById(R.id.enlargeImage).setOnClickListener(this);
        selectImage = (ImageView) findViewById(R.id.selectImage);
        selectImage.setOnClickListener(this);
        changeRectLayout = (LinearLayout) findViewById(R.id.changeRectLayout);
        rectImage1 = (ImageView) findViewById(R.id.rectImage1);
        rectImage1.setOnClickListener(this);
        rectImage2 = (ImageView) findViewById(R.id.rectImage2);
        rectImage2.setOnClickListener(this);
        rectImage3 = (ImageView) findViewById(R.id.rectImage3);
        rectImage3.setOnClickListener(this);

        // 50 steps means 50*10+500 = 1000 m, used when no saved fence is parsed (add mode).
        int defaultProgress = 50;
        if (intentType == 1) {
            editMode = true;
            hasCenter = true;
            honeyLocationLayout.setSelected(true);
            // The stored phone location is a "lat,lng" string in plain degrees; when none is
            // stored, a fixed coordinate is used so the camera always has a target.
            String location = new AppConfig().getPhoneLocation();
            if (location != null) {
                String[] segments = location.split(",");
                String latString = segments[0];
                String lngString = segments[1];
                center = new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString));
            }
            if (center == null) {
                center = new LatLng(39.915184, 116.403891);
            }
            titleBarRightImage.setBackgroundResource(R.drawable.select_search);
            changeLocationLayout.setVisibility(View.VISIBLE);
            lookTypeLayout.setVisibility(View.GONE);
            editTypeLayout.setVisibility(View.VISIBLE);
            changeLayout.setVisibility(View.VISIBLE);

            TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
            showTerminalTitle(cache.getTerminalInfo(), terminal.terminalid, terminal.userterminalid, getString(R.string.add));


        } else {
            TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
            showTerminalTitle(cache.getTerminalInfo(), terminal.terminalid, terminal.userterminalid, getString(R.string.check));

            titleBarRightImage.setBackgroundResource(R.drawable.select_safety_edit);
            changeLayout.setVisibility(View.INVISIBLE);
            // A saved circle is "lat,lng,radius" with lat/lng in microdegrees and the radius in
            // metres. Example: "30000000,120000000,600" gives center 30.0,120.0, diameter 1200 and
            // progress (1200-500)/10 = 70.
            if (fencingType == 1) {  //圆形电子围栏
                changeImage.setBackgroundResource(R.drawable.change2);
                String[] tempString = fencingDesc.split(",");
                if (tempString.length > 0) {
                    double lat = Double.valueOf(tempString[0]) / 1000000;  //纬度
                    double lng = Double.valueOf(tempString[1]) / 1000000;  //经度
                    center = new LatLng(lat, lng);
                    int radius = (int) (Double.parseDouble(tempString[2]));
                    defaultProgress = radiusToProgress(radius * 2);
                }
            } else {   //矩形电子围栏
                changeImage.setBackgroundResource(R.drawable.change1);

                //获取中心点经纬度
                String[] tempString = fencingDesc.split(";");  //获取到四个顶点的经纬度数组
                for (String aTempString : tempString) {
                    String[] point = aTempString.split(",");
                    double lat = Double.parseDouble(point[0]) / 1000000;
                    double lng = Double.parseDouble(point[1]) / 1000000;
                    polygonPoints.add(new LatLng(lat, lng));
                }
                // The center longitude is taken halfway between points 1 and 2, and the latitude
                // halfway between points 0 and 1.
                double clng = (polygonPoints.get(1).longitude - polygonPoints.get(2).longitude) / 2 + polygonPoints.get(2).longitude;  //中心点经度
                double clat = (polygonPoints.get(0).latitude - polygonPoints.get(1).latitude) / 2 + polygonPoints.get(1).latitude;  //中心点纬度

                center = new LatLng(clat, clng);   //中心点经纬度

                // Sides are measured point 1 to point 2 and point 1 to point 0 and rounded to the
                // nearest 10 m: 1234.6 m gives 123.46+0.5 = 123.96, truncated to 123, times 10 =
                // 1230.
                rectWidth = ((int) (AMapUtils.calculateLineDistance(polygonPoints.get(1), polygonPoints.get(2)) / 10 + 0.5)) * 10;
                rectHeight = ((int) (AMapUtils.calculateLineDistance(polygonPoints.get(1), polygonPoints.get(0)) / 10 + 0.5)) * 10;
                //大于2000的设为最大值
                rectWidth = rectWidth > 2000.0 ? 2000.0 : rectWidth;
                rectHeight = rectHeight > 2000.0 ? 2000.0 : rectHeight;
                // The seek bar follows the longer side: sides 1230 and 800 give (1230-500)/10 =
                // 73.
                defaultProgress = radiusToProgress((int) (rectWidth > rectHeight ? rectWidth : rectHeight));
            }
        }
        // Starts the address lookup for the initial center; the result arrives through
        // presenterCallback.
        presenter.reverseGeocode(center.latitude, center.longitude);
        // A maximum of 150 makes the size range 500 to 2000 m through progress*10+500.
        safetySeekBar.setMax(150);
        safetySeekBar.setProgress(defaultProgress);
        safetySeekBar.setOnSeekBarChangeListener(new FencingRadiusSeekListener(this));
        aMap.setOnMapClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        // Camera moves are reported to FencingCameraChangeListener, which is registered after the
        // first moveCamera call.
        aMap.setOnCameraChangeListener(new FencingCameraChangeListener(this));

        uiSettingsButton = findViewById(R.id.map_uisettings_btn);
        uiSettingsButton.setOnClickListener(this);
    }

    /**
     * Recenters on a chosen point, such as a search result. Both location buttons lose their
     * highlight because the center no longer comes from them; the address is loaded
     * asynchronously, so a placeholder is shown first. The shape is then redrawn at the current
     * seek bar size with the label repositioned, since false is passed to the rectangle helpers.
     */
    private void moveTo(double lat, double lng) {
        honeyLocationLayout.setSelected(false);
        phoneLocationLayout.setSelected(false);
        center = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        addressTextView.setText(loadingMsg);
        presenter.reverseGeocode(lat, lng);

        //判断画形状
        if (shapeMode == 0) {         //画圆
            drawCircle(center, safetySeekBar.getProgress() * 10 + 500);
        } else if (shapeMode == 1) {  //画正方形
            drawSquareFence(center, safetySeekBar.getProgress() * 10 + 500, false);
        } else if (shapeMode == 2) {  //以给定宽度画长方形
            drawRectByWidth(center, safetySeekBar.getProgress() * 10 + 500, false);
        } else if (shapeMode == 3) {  //以给定高度画长方形
            drawRectByHeight(center, safetySeekBar.getProgress() * 10 + 500, false);
        }
    }

    /**
     * Recenters and shows the address it is given without starting a geocode itself; onMapClick
     * passes the loading text and then starts the lookup. Unlike moveTo it leaves the
     * location-button highlights as they are.
     */
    final void moveToWithAddress(double lat, double lng, String address) {
        // 页面已销毁时不再更新地图
        if (destroyed) {
            return;
        }
        center = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        addressTextView.setText(address);
        //判断画形状
        if (shapeMode == 0) {         //画圆
            drawCircle(center, safetySeekBar.getProgress() * 10 + 500);
        } else if (shapeMode == 1) {  //画正方形
            drawSquareFence(center, safetySeekBar.getProgress() * 10 + 500, false);
        } else if (shapeMode == 2) {  //以给定宽度画长方形
            drawRectByWidth(center, safetySeekBar.getProgress() * 10 + 500, false);
        } else if (shapeMode == 3) {  //以给定高度画长方形
            drawRectByHeight(center, safetySeekBar.getProgress() * 10 + 500, false);
        }
    }

    /**
     * Draws the fence parsed in initViews: a circle from the seek bar size, or the saved corner
     * points with shapeMode set to 1 so later moves redraw a square. In add mode it also flags
     * needsUpload and asks for the watch's location.
     */
    final void restoreState() {
        if (fencingType == 1) {
            drawCircle(center, safetySeekBar.getProgress() * 10 + 500);
        } else {
            shapeMode = 1;
            drawPolygonFence(center, polygonPoints, rectWidth, rectHeight);
        }
        if (intentType == 1) {
            needsUpload = true;
            requestHoneyLocation();
        }
    }

    /**
     * Sends a location request for this terminal, keyed by the stored user key;
     * FencingLocationCallback handles the reply, and onStop cancels it through socketManager if it
     * is still pending.
     */
    private void requestHoneyLocation() {
        String userKey = new AppConfig().getUserKey();
        socketManager.enqueueSocket(new SocketRequest(
                new LocationParams(userKey, terminal.terminalid),
                new FencingLocationCallback(this)));
    }

    /**
     * Same drawing and encoding as drawCircle, but it only sets the label text and does not move
     * or show the popup. The radius argument is a diameter; integer halving turns 1001 into a 500
     * m circle radius.
     */
    final void drawCircleFence(LatLng latLng, int radius) {
        aMap.clear();
        CircleOptions options =
                new CircleOptions()
                        .fillColor(ContextCompat.getColor(this, R.color.circle_fill_color))
                        .center(latLng)
                        .strokeColor(ContextCompat.getColor(this, R.color.safe_overlay_bg))
                        .strokeWidth(2)
                        .radius(radius / 2);
        aMap.addCircle(options);
        drawMarker(latLng);
        radiusMessage.setText(diameterLabel + radius + unit);
        StringBuilder builder = new StringBuilder();
        // Coordinates are stored as degrees times one million, truncated toward zero: 30.1234567
        // becomes 30123456.
        builder.append((int) (latLng.latitude * 1000000)).append(",")
                .append((int) (latLng.longitude * 1000000)).append(",")
                .append(radius / 2);
        fencingDesc = builder.toString();

    }

    /**
     * Asks for the phone's position from the "lbs" provider; GPS was turned off in onCreate, and
     * results go to FencingPhoneLocationCallback.
     */
    final void requestPhoneLocation() {
        locationManager.requestLocationData("lbs", -1, 15, new FencingPhoneLocationCallback(this));
    }

    // 弹出地图模式选择对话框
    private void showMapTypeDialog() {
        AppConfig config = new AppConfig();
        String userId = config.getUserId();
        UserCache cache = new UserCache(userId);
        String type = cache.getMapType();
        int checkedId = R.id.uisettings_2d_btn;
        if ("3D".equals(type)) {
            checkedId = R.id.uisettings_3d_btn;
        } else if ("SATELLITE".equals(type)) {
            checkedId = R.id.uisettings_satellite_btn;
        }
        MapSettingsDialog dialog =
                new MapSettingsDialog(this, checkedId,
                        new FencingMapTypeListener(this));
        dialog.show();
    }

    /**
     * Drops any pending watch-location and reverse-geocode requests when the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        socketManager.cancel();
        presenter.cancel();
    }

    /**
     * Releases the location manager and the map view, and detaches the geocoder from its callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.destroy();
        mapView.onDestroy();
        presenter.detach();
    }

    /**
     * Reads the fence and terminal from the intent, sets up the request holder, geocoder, cached
     * terminal config and location manager, then creates the map. The order matters:
     * mapView.onCreate must run before getMap, and presenter and aMap must exist before initViews.
     * The "terminal" extra must be present because it is dereferenced right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fencing_setting);
        Intent intent = getIntent();
        terminal = intent.getParcelableExtra("terminal");
        fencingId = intent.getStringExtra("fencingid");
        fencingDesc = intent.getStringExtra("fencingdesc");
        // Defaults: fence type 1 (circle) and intent type 2 (view/edit an existing fence); intent
        // type 1 is add mode.
        fencingType = intent.getIntExtra("fencingtype", 1);
        intentType = intent.getIntExtra("intenttype", 2);
        fencingName = intent.getStringExtra("fencingname");
        notice = intent.getIntExtra("notice", 3);
        mapType = intent.getIntExtra("maptype", 0);
        isDefaultFencing = intent.getBooleanExtra("isDefaultFencing", false);

        socketManager = new RequestHolder();
        presenter = new ReverseGeocoder(presenterCallback);

        StepCache cache = new StepCache(terminal.terminalid);
        terminalConfig = cache.getTerminalConfig();
        locationManager = LocationManagerProxy.getInstance(this);
        // With GPS disabled, requestPhoneLocation relies on the network-based provider.
        locationManager.setGpsEnable(false);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initViews();

        // The map-loaded listener is registered last, after initViews has set center and the seek
        // bar.
        aMap.setOnMapLoadedListener(new FencingMapLoadedListener(this));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 将半径转变为进度值(0-150)
     *
     * @param radius 半径
     * @return 进度值
     */
    public int radiusToProgress(int radius) {
        return Math.round(((radius - 500) / 10));
    }


    /**
     * 绘制中心点标志
     *
     * @param latLng 点
     */
    public void drawMarker(LatLng latLng) {
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(MarkerIcons.safeZoneCenterIcon()).anchor(0.5f, 0.5f));
    }

    /**
     * 绘制圆形
     *
     * @param latLng 圆心
     * @param radius 直径
     */
    public void drawCircle(LatLng latLng, int radius) {
        aMap.clear();
        CircleOptions options =
                new CircleOptions()
                        .fillColor(ContextCompat.getColor(this, R.color.circle_fill_color))
                        .center(latLng)
                        .strokeWidth(2)
                        .strokeColor(ContextCompat.getColor(this, R.color.safe_overlay_bg))
                        .radius(radius / 2);
        aMap.addCircle(options);
        drawMarker(latLng);
        showCircleLabel(latLng, radius);
        StringBuilder builder = new StringBuilder();
        builder.append((int) (latLng.latitude * 1000000)).append(",")
                .append((int) (latLng.longitude * 1000000)).append(",")
                .append(radius / 2);
        fencingDesc = builder.toString();
    }

    /**
     * 显示矩形的宽高
     *
     * @param latLng 中心点
     * @param width  宽度
     * @param height 高度
     */
    public void showRectLabel(LatLng latLng, int width, int height) {
        Point screenLocation = null;
        try {
            screenLocation = aMap.getProjection().toScreenLocation(latLng);
        } catch (Exception e) {
        }
        if (screenLocation != null) {
            radiusMessage.setText(lengthLabel + width + unit + ",\n" + widthLabel + height + unit);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popView.getLayoutParams();
            layoutParams.leftMargin = screenLocation.x - popView.getWidth() / 2;
            layoutParams.topMargin = screenLocation.y - popView.getHeight();
            popView.setLayoutParams(layoutParams);
            if (popView.getVisibility() == View.INVISIBLE) {
                popView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绘制正方形
     *
     * @param latLng     中心点
     * @param edgeLength 边长
     */
    public void drawSquareFence(LatLng latLng, int edgeLength, boolean dontDraw) {
        width = height = edgeLength;
        double centerLatitude = latLng.latitude;
        double centerLongitude = latLng.longitude;
        double latDelta = height / 2 / 111000;
        double lonDelta = (width / 2) / (111 * Math.cos(MapHelper.toRadians(centerLatitude)) * 1000);

        LatLng latLng1 = new LatLng(centerLatitude + latDelta, centerLongitude - lonDelta);
        LatLng latLng2 = new LatLng(centerLatitude + latDelta, centerLongitude + lonDelta);
        LatLng latLng3 = new LatLng(centerLatitude - latDelta, centerLongitude + lonDelta);
        LatLng latLng4 = new LatLng(centerLatitude - latDelta, centerLongitude - lonDelta);

        List<LatLng> polygonList = new ArrayList<>();
        polygonList.add(latLng1);
        polygonList.add(latLng2);
        polygonList.add(latLng3);
        polygonList.add(latLng4);
        drawPolygon(polygonList);
        drawMarker(latLng);
        if (dontDraw) {
            radiusMessage.setText(lengthLabel + edgeLength + unit + ",\n" + widthLabel + edgeLength + unit);
        } else {
            showRectLabel(latLng, edgeLength, edgeLength);
        }
    }



    /**
     * 利用多边形的边点画电子围栏
     */
    public void drawPolygonFence(LatLng latLng, List<LatLng> latLngList, double rectWidth, double rectHeight) {
        aMap.clear();

        PolygonOptions options =
                new PolygonOptions().addAll(latLngList).strokeWidth(2)
                        .strokeColor(ContextCompat.getColor(this, R.color.safe_overlay_bg))
                        .fillColor(ContextCompat.getColor(this, R.color.circle_fill_color));
        aMap.addPolygon(options);
        drawMarker(latLng);
        showRectLabel(latLng, (int) rectWidth, (int) rectHeight);
        width = rectWidth;
        height = rectHeight;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < latLngList.size(); i++) {
            builder.append((int) (latLngList.get(i).latitude * 1000000)).append(",")
                    .append((int) (latLngList.get(i).longitude * 1000000)).append(";");
        }

        // Removes the trailing ";". An empty list would make this deleteCharAt(-1), which throws,
        // so callers must pass at least one point.
        fencingDesc = builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * 绘制多边形
     *
     * @param polygonList 多边形的顶点
     */
    public void drawPolygon(List<LatLng> polygonList) {
        aMap.clear();

        PolygonOptions options =
                new PolygonOptions().addAll(polygonList).strokeWidth(2)
                        .strokeColor(ContextCompat.getColor(this, R.color.safe_overlay_bg))
                        .fillColor(ContextCompat.getColor(this, R.color.circle_fill_color));
        aMap.addPolygon(options);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < polygonList.size(); i++) {
            builder.append((int) (polygonList.get(i).latitude * 1000000)).append(",")
                    .append((int) (polygonList.get(i).longitude * 1000000)).append(";");
        }

        fencingDesc = builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * 显示圆形的直径
     *
     * @param latLng 圆心
     * @param radius 直径
     */
    public void showCircleLabel(LatLng latLng, int radius) {
        Point screenLocation = null;
        try {
            screenLocation = aMap.getProjection().toScreenLocation(latLng);
        } catch (Exception e) {
        }
        if (screenLocation != null) {
            radiusMessage.setText(diameterLabel + radius + unit);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popView.getLayoutParams();
            layoutParams.leftMargin = screenLocation.x - popView.getWidth() / 2;
            layoutParams.topMargin = screenLocation.y - popView.getHeight();
            popView.setLayoutParams(layoutParams);
            if (popView.getVisibility() == View.INVISIBLE) {
                popView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绘制长方形
     *
     * @param latLng 中心点
     * @param width  宽度
     */
    public void drawRectByWidth(LatLng latLng, int width, boolean dontDraw) {
        this.width = width;
        double centerLatitude = latLng.latitude;
        double centerLongitude = latLng.longitude;
        double latDelta = this.height / 2 / 111000;
        double lonDelta = (this.width / 2) / (111 * Math.cos(MapHelper.toRadians(centerLatitude)) * 1000);

        LatLng latLng1 = new LatLng(centerLatitude + latDelta, centerLongitude - lonDelta);
        LatLng latLng2 = new LatLng(centerLatitude + latDelta, centerLongitude + lonDelta);
        LatLng latLng3 = new LatLng(centerLatitude - latDelta, centerLongitude + lonDelta);
        LatLng latLng4 = new LatLng(centerLatitude - latDelta, centerLongitude - lonDelta);

        List<LatLng> polygonList = new ArrayList<>();
        polygonList.add(latLng1);
        polygonList.add(latLng2);
        polygonList.add(latLng3);
        polygonList.add(latLng4);
        drawPolygon(polygonList);
        drawMarker(latLng);
        if (dontDraw) {
            radiusMessage.setText(lengthLabel + width + unit + ",\n" + widthLabel + (int) (this.height) + unit);
        } else {
            showRectLabel(latLng, width, (int) (this.height));
        }

    }

    /**
     * 绘制长方形
     *
     * @param latLng 中心点
     * @param height 高度
     */
    public void drawRectByHeight(LatLng latLng, int height, boolean dontDraw) {
        this.height = height;
        double centerLatitude = latLng.latitude;
        double centerLongitude = latLng.longitude;
        double latDelta = this.height / 2 / 111000;
        double lonDelta = (this.width / 2) / (111 * Math.cos(MapHelper.toRadians(centerLatitude)) * 1000);

        LatLng latLng1 = new LatLng(centerLatitude + latDelta, centerLongitude - lonDelta);
        LatLng latLng2 = new LatLng(centerLatitude + latDelta, centerLongitude + lonDelta);
        LatLng latLng3 = new LatLng(centerLatitude - latDelta, centerLongitude + lonDelta);
        LatLng latLng4 = new LatLng(centerLatitude - latDelta, centerLongitude - lonDelta);

        List<LatLng> polygonList = new ArrayList<>();
        polygonList.add(latLng1);
        polygonList.add(latLng2);
        polygonList.add(latLng3);
        polygonList.add(latLng4);
        drawPolygon(polygonList);
        drawMarker(latLng);
        if (dontDraw) {
            radiusMessage.setText(lengthLabel + (int) (this.width) + unit + ",\n" + widthLabel + height + unit);
        } else {
            showRectLabel(latLng, (int) (this.width), height);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the commit screen started with request 10087 answers 10088, this passes 10087 back
        // to the screen that opened this one and closes.
        if (requestCode == 10087 &&
                resultCode == 10088) {
            setResult(10087);
            finish();
        } else if (resultCode == 0 && requestCode == 100) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    double latitude = bundle.getDouble("latitude");
                    double longtitude = bundle.getDouble("longitude");
                    moveTo(latitude, longtitude);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                // In view mode the first tap only switches to edit mode and shows the editing
                // controls; later taps open search.
                if (intentType == 2) {
                    if (!editMode) {
                        editMode = true;
                        titleBarRightImage.setBackgroundResource(R.drawable.select_search);
                        changeLocationLayout.setVisibility(View.VISIBLE);
                        lookTypeLayout.setVisibility(View.GONE);
                        editTypeLayout.setVisibility(View.VISIBLE);
                        changeLayout.setVisibility(View.VISIBLE);
                        titleTextView.setText(getString(R.string.edit));
                        return;
                    }
                    Intent intent1 = new Intent(FencingSettingActivity.this, SearchActivity.class);
                    // Search starts from the current camera target rather than the fence center,
                    // since the user may have panned the map.
                    LatLng latLng = aMap.getCameraPosition().target;
                    intent1.putExtra("lat", latLng.latitude);
                    intent1.putExtra("lng", latLng.longitude);
                    // For the default fence its name is passed as the search keyword.
                    if (isDefaultFencing) {
                        intent1.putExtra("keyword", fencingName);
                    }
                    startActivityForResult(intent1, 100);
                } else {
                    Intent intent = new Intent(FencingSettingActivity.this, SearchActivity.class);
                    LatLng latLng = aMap.getCameraPosition().target;
                    intent.putExtra("lat", latLng.latitude);
                    intent.putExtra("lng", latLng.longitude);
                    if (isDefaultFencing) {
                        intent.putExtra("keyword", fencingName);
                    }
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.safezoom_lookinfo_image:
                // Opens the commit screen read-only (intentype 1) with the current encoded shape;
                // no result is expected.
                Intent intent1 = new Intent(FencingSettingActivity.this, FencingCommitActivity.class);
                intent1.putExtra("intentype", 1);
                intent1.putExtra("terminal", terminal);
                intent1.putExtra("fencingid", fencingId);
                intent1.putExtra("fencingdesc", fencingDesc);
                intent1.putExtra("fencingtype", fencingType);
                intent1.putExtra("fencingname", fencingName);
                intent1.putExtra("notice", notice);
                startActivity(intent1);
                break;
            case R.id.safezoom_setting_image:
                // Opens the commit screen for saving (intentype 2) with fencingDesc as last drawn;
                // the 10087 result is handled in onActivityResult.
                Intent intent = new Intent(FencingSettingActivity.this, FencingCommitActivity.class);
                intent.putExtra("isAdd", intentType == 1);
                intent.putExtra("intentype", 2);
                intent.putExtra("terminal", terminal);
                intent.putExtra("fencingid", fencingId);
                intent.putExtra("fencingdesc", fencingDesc);
                intent.putExtra("fencingtype", fencingType);
                intent.putExtra("fencingname", fencingName);
                intent.putExtra("notice", notice);
                intent.putExtra("isDefaultFencing", isDefaultFencing);
                intent.putExtra("maptype", 0);
                startActivityForResult(intent, 10087);
                break;
            case R.id.honey_location_layout:
                requestHoneyLocation();
                break;
            case R.id.phone_location_layout:
                addressTextView.setText(loadingMsg);
                requestPhoneLocation();
                break;
            // Switches between circle (type 1) and rectangle (type 2) at the current seek bar
            // size.
            case R.id.changeImage:
                if (fencingType == 1) { //若目前是圆形电子围栏
                    fencingType = 2;
                    changeImage.setBackgroundResource(R.drawable.change1);
                    selectImage.setVisibility(View.VISIBLE);
                    shapeMode = 1;
                    // With dontDraw true the square's label text is updated but the popup is not
                    // repositioned.
                    drawSquareFence(center, safetySeekBar.getProgress() * 10 + 500, true);
                } else {
                    fencingType = 1;
                    changeImage.setBackgroundResource(R.drawable.change2);
                    selectImage.setVisibility(View.INVISIBLE);
                    selectImage.setBackgroundResource(R.drawable.safe_more);
                    selectPanelVisible = false;
                    changeRectLayout.setVisibility(View.GONE);
                    drawCircle(center, safetySeekBar.getProgress() * 10 + 500);
                    // shapeMode is reset after drawCircle, which does not read it; the
                    // rectangle-variant icons also go back to unselected.
                    shapeMode = 0;
                    rectImage1.setBackgroundResource(R.drawable.rectimage1);
                    rectImage2.setBackgroundResource(R.drawable.rectimage2);
                    rectImage3.setBackgroundResource(R.drawable.rectimage3);
                }
                break;
            case R.id.selectImage:
                // Shows or hides the panel with the three rectangle variants.
                if (selectPanelVisible) {//若底部加号状态已经选择（即已单击），则将底部图标和选择布局取消显示
                    selectImage.setBackgroundResource(R.drawable.safe_more);
                    selectPanelVisible = false;
                    changeRectLayout.setVisibility(View.GONE);
                } else {
                    selectImage.setBackgroundResource(R.drawable.safe_more_selected);
                    selectPanelVisible = true;
                    changeRectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shrinkImage:
                // Each button moves the slider 5 steps (50 m), clamped to 0..150; for example
                // progress 3 minus 5 becomes 0. setProgress notifies the seek bar listener when
                // the value changes.
                int p = safetySeekBar.getProgress() - 5;
                if (p < 0) {//小于最小值后设置为最小值
                    p = 0;
                }
                safetySeekBar.setProgress(p);
                break;
            case R.id.enlargeImage:
                int p1 = safetySeekBar.getProgress() + 5;
                if (p1 > 150) {//大于最大值后设置为最大值
                    p1 = 150;
                }
                safetySeekBar.setProgress(p1);
                break;
            case R.id.rectImage1:
                shapeMode = 1;
                rectImage1.setBackgroundResource(R.drawable.rectimage1_selected);
                rectImage2.setBackgroundResource(R.drawable.rectimage2);
                rectImage3.setBackgroundResource(R.drawable.rectimage3);
                // A square takes the longer current side: width 1600 and height 1000 give progress
                // 110.
                if (width > height) {
                    safetySeekBar.setProgress(radiusToProgress((int) (width)));
                } else {
                    safetySeekBar.setProgress(radiusToProgress((int) (height)));
                }
                break;
            case R.id.rectImage2:
                shapeMode = 2;
                rectImage1.setBackgroundResource(R.drawable.rectimage1);
                rectImage2.setBackgroundResource(R.drawable.rectimage2_selected);
                rectImage3.setBackgroundResource(R.drawable.rectimage3);
                // The slider starts from the current width, so switching modes keeps the
                // rectangle's existing size.
                safetySeekBar.setProgress(radiusToProgress((int) (width)));
                break;
            case R.id.rectImage3:
                shapeMode = 3;
                rectImage1.setBackgroundResource(R.drawable.rectimage1);
                rectImage2.setBackgroundResource(R.drawable.rectimage2);
                rectImage3.setBackgroundResource(R.drawable.rectimage3_selected);
                safetySeekBar.setProgress(radiusToProgress((int) (height)));
                break;
            case R.id.map_uisettings_btn:
                showMapTypeDialog();
                break;
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // Taps are ignored in view mode until the title-bar button turns editing on.
        if (!editMode) {
            return;
        }
        honeyLocationLayout.setSelected(false);
        phoneLocationLayout.setSelected(false);
        // Shows the loading text as a placeholder and then geocodes the tapped point; the address
        // arrives through presenterCallback.
        moveToWithAddress(point.latitude, point.longitude, loadingMsg);
        presenter.reverseGeocode(point.latitude, point.longitude);
    }

}
