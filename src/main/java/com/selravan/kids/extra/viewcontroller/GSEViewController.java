/*
 * Shows a Google map screen for adding, viewing and editing a terminal's safety fence, either a
 * circle or a rectangle. onCreate reads the fence from the Intent and calls initViews, which
 * parses fencingDesc into a center and size. The map callback then calls initMap, which draws the
 * shape. After that, map taps, the seek bar, the terminal's reported position and the phone's own
 * location all go through showLocation or the show* methods. Each redraw rewrites fencingDesc in
 * device coordinates, and the click handlers hand it to SafeCommitActivity. Address lookups run
 * through FetchAddressIntentService and come back into AddressResultReceiver.
 */
package com.selravan.kids.extra.viewcontroller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activity.SafeCommitActivity;
import com.selravan.kids.activity.SearchActivity;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.CoordinateUtil;
import com.selravan.kids.extra.GeoUtils;
import com.selravan.kids.extra.LogManager;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.chooseterminalgallery.TerminalAvatar;
import com.selravan.kids.extra.net.LocationParams;
import com.selravan.kids.extra.net.LocationResult;
import com.selravan.kids.extra.net.TerminalConfigResult;
import com.selravan.kids.service.FetchAddressIntentService;
import com.selravan.kids.util.MathUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.g;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.h;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.q;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加编辑围栏
 */
public class GSEViewController extends EditViewController
        implements View.OnClickListener, r, s,
        g, h, q {
    /**
     * 围栏id
     */
    private String fencingId;

    /**
     * 围栏参数
     */
    private String fencingDesc;

    /**
     * 内部定义的圆形1和矩形2
     */
    private int fencingType;


    /**
     * 添加围栏1 编辑2
     */
    private int intentType;

    /**
     * 围栏名称
     */
    private String fencingName;

    /**
     * 手表ID
     */
    private String terminalId;

    /**
     * 通知类型
     */
    private int noticeType;

    /**
     * 此终端的配置参数
     */
    private TerminalConfigResult terminalConfig;

    /**
     * 地图
     */
    com.google.android.gms.maps.c googleMap;

    /**
     * 定位请求
     */
    private LocationRequest locationRequest;

    /**
     * Built in onCreate with this controller as both of its registered callbacks. It is connected
     * from onStart, and onStop disconnects it only if d() reports true.
     */
    private p apiClient;

    /**
     * When true, map taps in a(LatLng) move the fence center. In add mode it is true from the
     * start. In view mode it becomes true on the first press of the right title button.
     */
    private boolean editing;

    /**
     * When true, a missing terminal position in onLocationResult falls back to phone location
     * updates once, instead of showing the SIM/power toast. It is set in add mode and through
     * setLocatePending.
     */
    private boolean locatePending;

    /**
     * Gates both startLocationUpdates and fetchAddress. Only c(Bundle) sets it true, and the
     * disconnect, failure and onStop paths set it false.
     */
    public boolean locationActive;

    /**
     * 矩形围栏的四个点的经纬度列表
     */
    private List<LatLng> points = new ArrayList<LatLng>();

    TextView addressText;

    /**
     * Built once from R.drawable.blue_point and reused by addMarker for every center marker.
     */
    com.google.android.gms.maps.model.a markerIcon = com.google.android.gms.maps.model.b.a(R.drawable.blue_point);

    /**
     * Current fence center in map coordinates. initViews sets it before initMap reads it, and
     * showLocation replaces it.
     */
    LatLng center;

    /**
     * Hands the R.layout.activity_safety_edit_google layout to EditViewController, so findViewById
     * calls in initViews resolve against it.
     */
    public GSEViewController(Activity context) {
        super(context, R.layout.activity_safety_edit_google);
    }

    private MapView mapView;

    private ImageView titleRightImage;// 右边的图标

    private LinearLayout honeyLocationLayout;

    private LinearLayout phoneLocationLayout;

    private TextView titleText;

    /**
     * 切换方形 圆形相关的
     */
    private ImageView changeImageView;

    private ImageView selectImageView;

    private ImageView rectImage1;

    private ImageView rectImage2;

    private ImageView rectImage3;

    private LinearLayout changeLocationLayout;

    private RelativeLayout lookTypeLayout;

    private RelativeLayout editTypeLayout;

    /**
     * Text view inside infoWindow that carries the size label, either a diameter or a length and
     * width.
     */
    private TextView radiusMessage;
    /**
     * Floating label inflated from layout_radius_message. placeRadiusLabel and placeInfoWindow
     * cast its layout params to RelativeLayout.LayoutParams, so the infowindow_contener parent has
     * to be a RelativeLayout.
     */
    View infoWindow;
    private RelativeLayout changeLayout;

    /**
     * 调整圆的大小
     */
    private SeekBar radiusSeekBar;

    private LinearLayout changeRectLayout;

    /**
     * 当前图形：0圆形，1正方形，2调整宽度的长方形，3调整高度的长方形
     */
    int selectedRect;

    /**
     * 矩形的宽
     */
    private double widthMeters;

    /**
     * 矩形的高度
     */
    private double heightMeters;

    /**
     * 多边形的长（米）
     */
    private double lengthMeters;

    /**
     * 多边形的宽（米）
     */
    private double breadthMeters;

    /**
     * Whether the rectangle-shape picker changeRectLayout is showing. It is toggled by selectImage
     * and forced closed when switching back to a circle.
     */
    private boolean panelOpen;

    /**
     * Wires the title bar, buttons and seek bar, then picks add or view mode from intentType. It
     * ends by assigning mapView, which onCreate uses right after this returns. terminalId must
     * already be set, because the avatar lookup reads it.
     */
    private void initViews() {
        infoWindow = View.inflate(this.context, R.layout.layout_radius_message, null);
        radiusMessage = (TextView) infoWindow.findViewById(R.id.radius_message);
        ((ViewGroup) this.findViewById(R.id.infowindow_contener)).addView(infoWindow);
        this.findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        titleRightImage = (ImageView) this.findViewById(R.id.title_bar_right_iv);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.title_bar_title_tv);
        ImageView icon = (ImageView) this.findViewById(R.id.title_bar_terminal_icon_iv);
        icon.setVisibility(View.VISIBLE);
        // AppState.terminals must hold an entry for terminalId, otherwise reading gender throws
        // before any other view is set up.
        icon.setImageBitmap(TerminalAvatar.getBitmap(context, TerminalUtil.getIcon(this.terminalId), AppState.terminals.get(terminalId).gender));
        TextView name = (TextView) this.findViewById(R.id.title_bar_terminal_name_tv);
        name.setVisibility(View.VISIBLE);
        name.setText(TerminalUtil.getName(this.terminalId));

        honeyLocationLayout = (LinearLayout) this.findViewById(R.id.honey_location_layout);
        honeyLocationLayout.setOnClickListener(this);

        phoneLocationLayout = (LinearLayout) this.findViewById(R.id.phone_location_layout);
        phoneLocationLayout.setOnClickListener(this);

        changeLocationLayout = (LinearLayout) this.findViewById(R.id.safezoom_changelocation_layout);

        lookTypeLayout = (RelativeLayout) this.findViewById(R.id.safezoom_looktype_layout);

        editTypeLayout = (RelativeLayout) this.findViewById(R.id.safezoom_edittype_layout);

        changeLayout = (RelativeLayout) this.findViewById(R.id.changeLayout);

        radiusSeekBar = (SeekBar) this.findViewById(R.id.safety_seekbar);
        addressText = (TextView) this.findViewById(R.id.safezoom_address_textview);

        this.findViewById(R.id.safezoom_lookinfo_image).setOnClickListener(this);
        this.findViewById(R.id.safezoom_setting_image).setOnClickListener(this);

        ((TextView) this.findViewById(R.id.safezoom_looktype_textview)).setText(fencingName);
        ((TextView) this.findViewById(R.id.safezoom_edittype_textview)).setText("点击屏幕调整中心\n拖动进度条调整大小");

        //以下是切换方形 圆形的控件变量
        changeImageView = (ImageView) this.findViewById(R.id.changeImage);
        changeImageView.setOnClickListener(this);

        //缩小
        this.findViewById(R.id.shrinkImage).setOnClickListener(this);
        //放大
        this.findViewById(R.id.enlargeImage).setOnClickListener(this);


        selectImageView = (ImageView) this.findViewById(R.id.selectImage);
        selectImageView.setOnClickListener(this);

        changeRectLayout = (LinearLayout) this.findViewById(R.id.changeRectLayout);

        rectImage1 = (ImageView) this.findViewById(R.id.rectImage1);
        rectImage1.setOnClickListener(this);
        rectImage2 = (ImageView) this.findViewById(R.id.rectImage2);
        rectImage2.setOnClickListener(this);
        rectImage3 = (ImageView) this.findViewById(R.id.rectImage3);
        rectImage3.setOnClickListener(this);


        // Add mode: editing controls are shown at once, and the center starts from the last saved
        // position for this user.
        if (intentType == 1) {
            editing = true;
            locatePending = true;

            honeyLocationLayout.setSelected(true);

            // The stored position is kept as two strings keyed by the "lat2" and "lng2" prefixes
            // plus AppState.userId. If either is missing, parsing is skipped.
            String lat = PrefUtil.getString(context, "lat2" + AppState.userId, null);
            String lng = PrefUtil.getString(context, "lng2" + AppState.userId, null);

            if (lat != null && lng != null) {
                // A value that fails to parse leaves center null, so the fallback below is used
                // instead of crashing.
                try {
                    center = new LatLng(Double.parseDouble(lat),
                            Double.parseDouble(lng));
                } catch (Exception e) {
                }
            }
            // Fixed fallback coordinates for when there is no usable saved position.
            if (center == null) {
                center = new LatLng(39.908708, 116.397502);
            }

            titleRightImage
                    .setBackgroundResource(R.drawable.select_search);
            changeLocationLayout
                    .setVisibility(View.VISIBLE);
            lookTypeLayout
                    .setVisibility(View.GONE);
            editTypeLayout
                    .setVisibility(View.VISIBLE);
            changeLayout
                    .setVisibility(View.VISIBLE);

            titleText.setText("添加");
        } else {
            // View mode: the size controls stay hidden until the right title button switches to
            // editing, and the existing fence is decoded from fencingDesc.
            titleText.setText("查看");

            titleRightImage
                    .setBackgroundResource(R.drawable.select_safety_edit);
            changeLayout.setVisibility(View.INVISIBLE);

            int radius = 0;
            double leftTopLat = 0;
            double leftTopLng = 0;


            // A circle fence is encoded as "lat,lng,radius", with coordinates in device
            // coordinates times 1e6. The radius is doubled because the slider works in diameter.
            // For example, a stored radius of 500 gives diameter 1000, which radiusToProgress
            // turns into progress 50.
            if (this.fencingType == 1) {// 圆形的设置
                changeImageView
                        .setBackgroundResource(R.drawable.change2);
                String[] split = this.fencingDesc.split(",");
                if (split.length > 0) {
                    leftTopLat = Double.valueOf(split[0]) / 1e6;
                    leftTopLng = Double.valueOf(split[1]) / 1e6;
                    radius = Integer.valueOf(split[2]) * 2;
                    center = CoordinateUtil.toMapLatLng(leftTopLat, leftTopLng);
                    radius = radiusToProgress(radius);
                }
            } else {//长方形的设置


                changeImageView
                        .setBackgroundResource(R.drawable.change1);
                // A rectangle fence is a ';'-separated list of points, each turned into a map
                // LatLng. The code below indexes points 0 to 2, so at least three points are
                // needed.
                String[] split = this.fencingDesc.split(";");

                for (int i = 0; i < split.length; i++) {
                    LatLng latLng = CoordinateUtil.parseToMapLatLng(split[i]);
                    points.add(latLng);
                }

                // The center is the midpoint of the first edge (points 0 to 1) in one axis and of
                // the second edge (points 1 to 2) in the other. This matches the clockwise corner
                // order that showSquare and the showRect methods produce.
                double lng = points.get(0).b
                        + (points.get(1).b - points.get(0).b) / 2;
                double offset = (points.get(1).a - points.get(2).a) / 2;

                double lat = points.get(2).a + offset;

                center = new LatLng(lat, lng);
                // Each side length is rounded to the nearest 10 meters. For example, 1234 m gives
                // (int)(123.4 + 0.5) = 123, which becomes 1230 m.
                lengthMeters = (int) (GeoUtils.distance(points.get(1), points.get(2)) / 10 + 0.5) * 10;
                breadthMeters = (int) (GeoUtils.distance(points.get(1), points.get(0)) / 10 + 0.5) * 10;
                // Capped at 2000 m, the largest size the slider can express (150 × 10 + 500).
                lengthMeters = lengthMeters > 2000 ? 2000 : lengthMeters;
                breadthMeters = breadthMeters > 2000 ? 2000 : breadthMeters;


                // The longer side sets the slider position. For example, sides of 1230 and 800 m
                // give progress (1230 - 500) / 10 = 73.
                radius = lengthMeters > breadthMeters ? (int) lengthMeters : (int) breadthMeters;
                radius = radiusToProgress(radius);

            }

            // Max 150 together with the size = progress × 10 + 500 rule used everywhere gives
            // sizes from 500 to 2000 m.
            radiusSeekBar.setMax(150);
            radiusSeekBar.setProgress(radius);


        }
        // Assigned last, and onCreate calls into mapView immediately after initViews, so it has to
        // be non-null by then.
        mapView = (MapView) this.findViewById(R.id.mapview);

    }

    /**
     * Runs from the map-ready callback, after initViews has set center, the seek bar and, for
     * rectangles, points and both side lengths.
     */
    private void initMap() {
        googleMap = mapView.getMap();
        googleMap.c().b(false);
        googleMap.c().a(false);
        googleMap.a(this);
        googleMap.a(com.google.android.gms.maps.b.a(center, 16.0F));

        // The listener is attached only here, after initViews has already set the initial
        // progress, so that first setProgress does not reach GSESeekBarListener.
        radiusSeekBar
                .setOnSeekBarChangeListener(
                        new GSESeekBarListener(this));

        googleMap.a(new GSEMapListener(this));

        // This lookup is skipped silently if c(Bundle) has not run yet, because fetchAddress
        // checks locationActive.
        fetchAddress(center);

        // Circle size comes from the slider: progress 50 gives a 1000 m diameter. A rectangle is
        // drawn from the parsed corner points and the rounded side lengths.
        if (fencingType == 1) {
            showCircle(center, radiusSeekBar.getProgress() * 10 + 500);
        } else {
            // Setting this to 1 makes later redraws through showLocation rebuild the rectangle as
            // a square sized from the slider.
            selectedRect = 1;
            showPolygon(center, points,
                    lengthMeters, breadthMeters);
        }

        // Only add mode asks for the terminal's position here, using AppState.userKey and
        // terminalId. View mode keeps the stored fence center.
        if (intentType == 1) {// 添加围栏,查询位置
            requestLocation(
                    new LocationParams(AppState.userKey,
                            terminalId));
        }


    }

    /**
     * Missing extras fall back to a circle fence (1), view mode (2) and notice type 3.
     * terminalConfig can be null when AppState has no config for the terminal, and
     * onLocationResult allows for that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        fencingId = i.getStringExtra("fencingid");
        fencingDesc = i.getStringExtra("fencingdesc");
        fencingType = i.getIntExtra("fencingtype", 1);
        intentType = i.getIntExtra("intenttype", 2);
        fencingName = i.getStringExtra("fencingname");
        terminalId = i.getStringExtra("terminalid");
        noticeType = i.getIntExtra("notice", 3);
        this.terminalConfig = AppState.terminalConfigs.get(terminalId);

        initViews();
        // Needs mapView from initViews, which is why initViews runs first.
        mapView.a(savedInstanceState);
        mapView.a(this);

        // The client is built with this controller registered in both callback roles and with
        // com.google.android.gms.location.j.a added.
        apiClient = new com.google.android.gms.common.api.q(context)
                .a((r) this)
                .a((s) this).a(com.google.android.gms.location.j.a).b();
    }

    /**
     * Map-ready entry point. All drawing begins from here through initMap.
     */
    @Override
    public void a(com.google.android.gms.maps.c map) {
        initMap();
    }

    /**
     * onResume, onPause, onDestroy, onLowMemory and onSaveInstanceState each forward to the
     * matching mapView call, as a MapView needs its host's lifecycle passed on.
     */
    @Override
    public void onResume() {
        mapView.a();
    }

    @Override
    public void onPause() {
        mapView.b();
    }

    @Override
    public void onDestroy() {
        mapView.c();
    }

    @Override
    public void onLowMemory() {
        mapView.d();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.b(outState);
    }

    /**
     * Starts the client connection. The result arrives in c(Bundle), a(int) or
     * a(ConnectionResult).
     */
    @Override
    public void onStart() {
        apiClient.b();
    }

    /**
     * The only place locationActive becomes true, which enables phone location updates and address
     * lookups.
     */
    @Override
    public void c(Bundle bundle) {
        locationActive = true;
    }

    /**
     * Clears the flag and calls apiClient.b() again, the same call onStart uses to connect.
     */
    @Override
    public void a(int i) {
        locationActive = false;
        apiClient.b();
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        locationActive = false;
    }

    /**
     * Clears the flag first, so no address lookup or update request starts while the client is
     * being disconnected.
     */
    @Override
    public void onStop() {
        locationActive = false;
        if (apiClient.d()) {
            apiClient.c();
        }
    }

    /**
     * Moves the fence to a new center, shows the given placeholder address, and redraws whichever
     * shape selectedRect names at the slider's size. Then it looks up the real address.
     */
    private void showLocation(LatLng lng, String address) {
        center = lng;
        googleMap.a(com.google.android.gms.maps.b.a(center, 16.0F));
        addressText.setText(address);


        // 0 is a circle, 1 a square, 2 a rectangle whose width follows the slider, and 3 one whose
        // height follows it. The other dimension for 2 and 3 keeps its last stored value.
        if (selectedRect == 0) {
            showCircle(center, radiusSeekBar.getProgress() * 10 + 500
            );
        } else if (selectedRect == 1) {
            showSquare(center, radiusSeekBar
                    .getProgress() * 10 + 500, false);
        } else if (selectedRect == 2) {//调整宽度的长方形
            showRectByWidth(center, (int) radiusSeekBar
                    .getProgress() * 10 + 500, false);
        } else if (selectedRect == 3) {//调整高度的长方形

            showRectByHeight(center, (int) radiusSeekBar
                    .getProgress() * 10 + 500, false);

        }
        fetchAddress(lng);
    }

    /**
     * Given a phone Location, marks the phone-location button as the source and recenters the
     * fence on that position.
     */
    @Override
    public void a(Location location) {
        honeyLocationLayout
                .setSelected(false);
        phoneLocationLayout.setSelected(true);
        showLocation(new LatLng(location.getLatitude(), location
                .getLongitude()), "正在为您加载位置信息请稍等…");
    }

    /**
     * Does nothing until locationActive is true. The request object is built once on first use and
     * reused afterwards.
     */
    private void startLocationUpdates() {
        if (locationActive) {
            if (locationRequest == null) {
                locationRequest = new LocationRequest();
                locationRequest.a(10000L);
                locationRequest.b(5000L);
                locationRequest
                        .a(100);
            }
            com.google.android.gms.location.j.b.a(apiClient,
                    locationRequest, this);
        }
    }

    /**
     * Sends the position to FetchAddressIntentService with an AddressResultReceiver. The reply
     * arrives on the handler returned by getHandler(). It is skipped while locationActive is
     * false.
     */
    private void fetchAddress(LatLng lng) {
        if (locationActive) {
            Intent intent = new Intent(context, FetchAddressIntentService.class);
            intent.putExtra(
                    "RECEIVER",
                    new AddressResultReceiver(
                            getHandler()));
            intent.putExtra("PARAM_LAT_KEY",
                    lng.a);
            intent.putExtra(
                    "PARAM_LNG_KEY",
                    lng.b);
            startService(intent);
        }
    }

    /**
     * Handles the terminal's reported position. A valid position recenters the fence on it. A
     * missing one either falls back to the phone once or tells the user to check the watch.
     */
    @Override
    public void onLocationResult(LocationResult result) {


        // A null result or a zero in either origin coordinate is treated as "terminal has no fix".
        if (result != null && result.origilat != 0
                && result.origilng != 0) {
            honeyLocationLayout.setSelected(true);
            phoneLocationLayout.setSelected(false);
            // The terminal reports origin coordinates, which are converted to map coordinates
            // before drawing.
            LatLng latLng = CoordinateUtil.originToLatLng(result.origilat, result.origilng);
            showLocation(latLng, "正在为您加载位置信息请稍等…");
            // The device name comes from machinetype, or from 0 when no terminal config was
            // loaded.
            ToastUtil.show(
                    context,
                    "成功获取"
                            + TerminalUtil
                            .getDeviceName(terminalConfig == null ? 0
                                    : terminalConfig.machinetype)
                            + "位置信息"
            );
        } else {//终端还没定位
            // The first failure consumes locatePending and switches to phone location. Later
            // failures only show the toast.
            if (locatePending) {
                locatePending = false;
                startLocationUpdates();
            } else {
                ToastUtil.show(
                        context,
                        "请为手表插入SIM卡并开机");
            }

        }
    }

    /**
     * Map tap. The fence moves only while editing, and both location-source buttons are deselected
     * because the position is now a manual choice.
     */
    @Override
    public void a(LatLng point) {
        if (editing) {
            honeyLocationLayout.setSelected(false);
            phoneLocationLayout.setSelected(false);
            showLocation(point, "正在为您加载位置信息请稍等…");
        }
    }

    @Override
    public void onPosition(double latitude, double longitude) {

    }

    /**
     * Dispatches every click registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:

                // In view mode the first press turns on editing and shows the size controls. Later
                // presses open SearchActivity, as the button does in add mode.
                if (intentType == 2) {

                    if (!editing) {
                        editing = true;

                        titleRightImage
                                .setBackgroundResource(R.drawable.select_search);
                        changeLocationLayout
                                .setVisibility(View.VISIBLE);
                        lookTypeLayout
                                .setVisibility(View.GONE);
                        editTypeLayout
                                .setVisibility(View.VISIBLE);
                        changeLayout
                                .setVisibility(View.VISIBLE);

                        titleText.setText("编辑");

                    } else {
                        // Opened with request code 100.
                        Intent search = new Intent(context, SearchActivity.class);
                        startActivityForResult(search, 100);
                    }

                } else {
                    Intent search = new Intent(context, SearchActivity.class);
                    startActivityForResult(search, 100);
                }

                break;
            // Asks again for the terminal's position. The answer goes through onLocationResult.
            case R.id.honey_location_layout:
                // 蜜蜜位置
                requestLocation(
                        new LocationParams(AppState.userKey,
                                terminalId));
                break;

            // Shows the loading text first. If locationActive is false, startLocationUpdates does
            // nothing and the text stays.
            case R.id.phone_location_layout:
                // 手机位置
                addressText
                        .setText("正在为您加载位置信息请稍等…");
                startLocationUpdates();
                break;

            // Opens SafeCommitActivity with intentype 1 and the current fence data, using request
            // code 10087. fencingDesc holds whatever the latest redraw wrote.
            case R.id.safezoom_lookinfo_image:// 安全设置
                Intent setting = new Intent(context,
                        SafeCommitActivity.class);
                setting.putExtra("intentype", 1);
                setting.putExtra("terminalid",
                        terminalId);
                setting.putExtra("fencingid", fencingId);
                setting.putExtra("fencingdesc", fencingDesc);
                setting.putExtra("fencingtype", fencingType);
                setting.putExtra("fencingname", fencingName);
                setting.putExtra("notice", noticeType);
                startActivityForResult(
                        setting,
                        10087);
                break;

            // Same extras as above with intentype 2, plus isAdd, which is true only in add mode.
            case R.id.safezoom_setting_image:// 编辑围栏
                Intent lookinfo = new Intent(context,
                        SafeCommitActivity.class);
                lookinfo.putExtra("isAdd", intentType == 1);
                lookinfo.putExtra(
                        "intentype", 2);
                lookinfo.putExtra("terminalid",
                        terminalId);
                lookinfo.putExtra("fencingid", fencingId);
                lookinfo.putExtra("fencingdesc", fencingDesc);
                lookinfo.putExtra("fencingtype", fencingType);
                lookinfo.putExtra("fencingname", fencingName);
                lookinfo.putExtra("notice", noticeType);
                startActivityForResult(
                        lookinfo,
                        10087);
                break;

            // Toggles between a circle and a rectangle at the current slider size.
            case R.id.changeImage:// 切换方形 圆形的点击事件
                if (fencingType == 1) {
                    fencingType = 2;//长方形
                    changeImageView
                            .setBackgroundResource(R.drawable.change1);

                    selectImageView.setVisibility(View.VISIBLE);
                    selectedRect = 1;//默认选择第一个矩形
                    // The flag is true, so only the label text changes and the label is not
                    // repositioned.
                    showSquare(center, radiusSeekBar
                            .getProgress() * 10 + 500, true);

                } else {
                    fencingType = 1;//圆形
                    changeImageView
                            .setBackgroundResource(R.drawable.change2);

                    selectImageView.setVisibility(View.INVISIBLE);
                    selectImageView
                            .setBackgroundResource(R.drawable.safe_more);

                    // Going back to a circle also closes the shape picker and resets all three
                    // picker icons.
                    panelOpen = false;
                    changeRectLayout.setVisibility(View.INVISIBLE);
                    showCircle(center, radiusSeekBar
                            .getProgress() * 10 + 500);
                    // Set after showCircle, so later redraws in showLocation draw circles.
                    selectedRect = 0;

                    //重置图片
                    rectImage1
                            .setBackgroundResource(R.drawable.rectimage1);
                    rectImage2
                            .setBackgroundResource(R.drawable.rectimage2);
                    rectImage3
                            .setBackgroundResource(R.drawable.rectimage3);
                }
                break;
            // Opens or closes the rectangle-shape picker and swaps the button image to match.
            case R.id.selectImage:
                if (panelOpen) {
                    selectImageView
                            .setBackgroundResource(R.drawable.safe_more);
                    panelOpen = false;
                    changeRectLayout.setVisibility(View.INVISIBLE);
                } else {
                    selectImageView
                            .setBackgroundResource(R.drawable.safe_more_selected);
                    panelOpen = true;
                    changeRectLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Steps down by 5 (50 m) without going below 0. The seek bar's listener handles the
            // redraw.
            case R.id.shrinkImage://缩小
                int shrinkImage = radiusSeekBar.getProgress() - 5;
                shrinkImage = shrinkImage >= 0 ? shrinkImage : 0;
                radiusSeekBar.setProgress(shrinkImage);
                break;
            // Steps up by 5 (50 m), capped at the bar's maximum of 150.
            case R.id.enlargeImage: //放大
                int enlargeImage = radiusSeekBar.getProgress() + 5;
                enlargeImage = enlargeImage > 150 ? 150 : enlargeImage;
                radiusSeekBar.setProgress(enlargeImage);
                break;
            // Square mode. The slider jumps to the larger stored side. For example, width 1200 and
            // height 800 give progress 70.
            case R.id.rectImage1://选取第一个矩形 重置图片
                selectedRect = 1;
                rectImage1
                        .setBackgroundResource(R.drawable.rectimage1_selected);
                rectImage2
                        .setBackgroundResource(R.drawable.rectimage2);
                rectImage3
                        .setBackgroundResource(R.drawable.rectimage3);
                // The new progress reaches the seek bar's listener, which redraws with the chosen
                // shape.
                if (widthMeters > heightMeters) {//重新显示数据，加监听队列中
                    this.radiusSeekBar.setProgress(radiusToProgress((int) widthMeters));
                } else {
                    this.radiusSeekBar.setProgress(radiusToProgress((int) heightMeters));
                }
                break;
            // Width-adjusting rectangle. The slider shows the stored width.
            case R.id.rectImage2:
                selectedRect = 2;
                rectImage1
                        .setBackgroundResource(R.drawable.rectimage1);
                rectImage2
                        .setBackgroundResource(R.drawable.rectimage2_selected);
                rectImage3
                        .setBackgroundResource(R.drawable.rectimage3);
                this.radiusSeekBar.setProgress(radiusToProgress((int) widthMeters));
                break;
            // Height-adjusting rectangle. The slider shows the stored height.
            case R.id.rectImage3:
                selectedRect = 3;
                rectImage1
                        .setBackgroundResource(R.drawable.rectimage1);
                rectImage2
                        .setBackgroundResource(R.drawable.rectimage2);
                rectImage3
                        .setBackgroundResource(R.drawable.rectimage3_selected);
                this.radiusSeekBar.setProgress(radiusToProgress((int) heightMeters));

                break;
        }
    }

    /**
     * 把尺寸（米）换算为进度条的进度
     */
    public int radiusToProgress(int radius) {
        // Inverts size = progress × 10 + 500. The division is integer division, so for example
        // 1234 gives 73. Values under 500 give zero or a negative number, which
        // SeekBar.setProgress clamps to 0.
        int radiusToProgress = 0;
        radiusToProgress = Math.round((radius - 500) / 10);
        return radiusToProgress;
    }

    /**
     * 绘制圆形围栏并生成围栏参数，radius 为直径（米）
     */
    public void showCircle(LatLng lng, int radius) {

        googleMap.b();
        // The argument is a diameter, so the drawn radius is half of it in integer math. For
        // example, a diameter of 1005 gives 502.
        CircleOptions circleOptions = new CircleOptions()
                .b(getResources().getColor(R.color.circle_fill_color))
                .a(lng).a(2.0F)
                .a(getResources().getColor(R.color.safe_overlay_bg))
                .a((double) (radius / 2));
        googleMap.a(circleOptions);
        addMarker(lng);
        placeRadiusLabel(lng, radius);

        StringBuilder builder = new StringBuilder();

        double[] coordinate = CoordinateUtil.toDeviceCoordinate(lng.a, lng.b);

        // Rewrites fencingDesc as "latE6,lngE6,radius" in device coordinates, the same format
        // initViews parses. For example, a diameter of 1000 is stored as radius 500.
        builder.append((int) (coordinate[0] * 1e6)).append(",")
                .append((int) (coordinate[1] * 1e6)).append(",")
                .append(radius / 2);
        fencingDesc = builder.toString();
    }

    /**
     * 绘制圆形围栏，只更新直径文字，不移动信息窗口
     */
    final void updateCircle(LatLng lng, int radius) {
        googleMap.b();
        CircleOptions circleOptions = new CircleOptions()
                .b(getResources().getColor(R.color.circle_fill_color))
                .a(lng).a(2.0F)
                .a(getResources().getColor(R.color.safe_overlay_bg))
                .a((double) (radius / 2));
        googleMap.a(circleOptions);
        addMarker(lng);
        // Unlike showCircle, it only changes the label text and leaves the label where it is.
        radiusMessage.setText("直径" + radius + "米");

        StringBuilder builder = new StringBuilder();

        double[] coordinate = CoordinateUtil.toDeviceCoordinate(lng.a, lng.b);

        builder.append((int) (coordinate[0] * 1e6)).append(",")
                .append((int) (coordinate[1] * 1e6)).append(",")
                .append(radius / 2);
        fencingDesc = builder.toString();
    }

    /**
     * Called after each shape is drawn, with the same position as the fence center.
     */
    public void addMarker(LatLng position) {
        MarkerOptions markerOptions = new MarkerOptions().a(position).a(markerIcon)
                .a(0.5f, 0.5f);
        googleMap.a(markerOptions);

    }

    /**
     * 显示围栏信息
     */
    public void placeRadiusLabel(LatLng mCurrentPosition, int radius) {
        // Puts the diameter label above the center's screen point. If that point can't be computed
        // or the lookup throws, the label is left unchanged.
        Point p = null;
        try {
            p = this.googleMap.d().a(mCurrentPosition);
        } catch (Exception e) {
        }

        if (p != null) {
            radiusMessage.setText("直径" + radius + "米");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoWindow
                    .getLayoutParams();
            // The label's bottom center sits on the point. For example, point (300, 400) with a
            // 120 × 40 label gives a left margin of 240 and a top margin of 360.
            params.leftMargin = p.x - infoWindow.getWidth() / 2;
            params.topMargin = p.y - infoWindow.getHeight();
            infoWindow.setLayoutParams(params);
            // The label is only ever made visible here, never hidden.
            if (infoWindow.getVisibility() == View.INVISIBLE) {
                infoWindow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置周围地图显示的方框的大小
     */
    public void showSquare(LatLng lng, int size, boolean flag) {

        // Resets both stored sides to size, so modes 2 and 3 start from a square after this.
        widthMeters = size;
        heightMeters = size;


        double lat = lng.a;
        double lng1 = lng.b;
        // Converts meters to degree offsets at about 111 km per degree. For example, a 1000 m side
        // gives a latitude offset of 500 / 111000 ≈ 0.0045 degrees. The longitude offset is
        // further divided by the cosine of the latitude.
        double latOffset = heightMeters / 2 / 111000;
        double lngOffset = widthMeters / 2
                / (111 * Math.cos(MathUtil
                .toRadians(lat)) * 1000);

        // 四边形顺时针
        LatLng p1 = new LatLng(lat + latOffset, lng1
                - lngOffset);
        LatLng p2 = new LatLng(lat + latOffset, lng1
                + lngOffset);
        LatLng p3 = new LatLng(lat - latOffset, lng1
                + lngOffset);
        LatLng p4 = new LatLng(lat - latOffset, lng1
                - lngOffset);

        // Corners go clockwise: top-left, top-right, bottom-right, bottom-left. initViews depends
        // on this order when it recovers the center and side lengths.
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p4);
        // drawPolygon also rewrites fencingDesc, and the marker is added after it.
        drawPolygon(points);
        addMarker(lng);

        // A true flag only refreshes the label text. A false flag also moves the label over the
        // center.
        if (flag) {
            radiusMessage.setText("长" + size + "米,宽" + size
                    + "米");
        } else {
            placeInfoWindow(lng, size, size);
        }
    }

    /**
     * 显示多边形围栏并生成围栏参数
     */
    public void showPolygon(LatLng lng, List<LatLng> points, double widthInMeters,
                            double heightInMeters) {

        // Draws a rectangle from corner points that are already known, such as those parsed from
        // fencingDesc, stores its sides, and rewrites fencingDesc.
        googleMap.b();
        PolygonOptions polygonOptions = new PolygonOptions()
                .a(points).a(2.0F)
                .a(getResources().getColor(R.color.safe_overlay_bg))
                .b(getResources().getColor(R.color.circle_fill_color));
        googleMap.a(polygonOptions);
        addMarker(lng);
        placeInfoWindow(lng, (int) widthInMeters,
                (int) heightInMeters);

        this.widthMeters = widthInMeters;
        this.heightMeters = heightInMeters;

        StringBuilder builder = new StringBuilder();
        // Each point becomes "latE6,lngE6;" in device coordinates. The trailing ';' is removed
        // below, so the list must not be empty.
        for (int i = 0; i < points.size(); i++) {
            double[] coordinate = CoordinateUtil.toDeviceCoordinate(points.get(i).a, points.get(i).b);
            builder.append((int) (coordinate[0] * 1e6)).append(",")
                    .append((int) (coordinate[1] * 1e6)).append(";");
        }
        fencingDesc = builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Same polygon drawing and fencingDesc encoding as showPolygon, but it leaves the stored
     * sides, the marker and the label to the caller.
     */
    public void drawPolygon(List<LatLng> points) {
        googleMap.b();
        PolygonOptions polygonopts = new PolygonOptions().a(points).a(2.0F)
                .a(getResources().getColor(R.color.safe_overlay_bg))
                .b(getResources().getColor(R.color.circle_fill_color));
        googleMap.a(polygonopts);

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < points.size(); i++) {
            double[] coordinate = CoordinateUtil.toDeviceCoordinate(points.get(i).a, points.get(i).b);

            builder.append((int) (coordinate[0] * 1e6)).append(",")
                    .append((int) (coordinate[1] * 1e6)).append(";");
        }
        fencingDesc = builder.deleteCharAt(builder.length() - 1).toString();
    }

    public void placeInfoWindow(LatLng mCurrentPosition, int heightMeters,
                                int widthInMeters) {
        // Sets the label to show the first integer argument after 长 and the second after 宽, then
        // places it like placeRadiusLabel.
        Point p = null;
        try {
            p = this.googleMap.d().a(mCurrentPosition);
        } catch (Exception e) {
        }

        if (p != null) {
            radiusMessage.setText("长" + heightMeters
                    + "米,宽" + widthInMeters
                    + "米");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoWindow
                    .getLayoutParams();
            params.leftMargin = p.x - infoWindow.getWidth() / 2;
            params.topMargin = p.y - infoWindow.getHeight();
            infoWindow.setLayoutParams(params);
            if (infoWindow.getVisibility() == View.INVISIBLE) {
                infoWindow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Changes only the width. The height stays whatever heightMeters held last, which was set by
     * showSquare, showPolygon or showRectByHeight.
     */
    public void showRectByWidth(LatLng lng, int width, boolean flag) {
        widthMeters = width;
        double lat = lng.a;
        double lng1 = lng.b;
        double latOffset = heightMeters / 2 / 111000;
        double lngOffset = widthMeters / 2
                / (111 * Math.cos(MathUtil
                .toRadians(lat)) * 1000);

        // 四边形顺时针
        LatLng p1 = new LatLng(lat + latOffset, lng1
                - lngOffset);
        LatLng p2 = new LatLng(lat + latOffset, lng1
                + lngOffset);
        LatLng p3 = new LatLng(lat - latOffset, lng1
                + lngOffset);
        LatLng p4 = new LatLng(lat - latOffset, lng1
                - lngOffset);

        List<LatLng> points = new ArrayList<LatLng>();
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p4);
        drawPolygon(points);
        addMarker(lng);

        // Both sides are shown as whole meters in the label.
        int height = (int) heightMeters;

        if (flag) {
            radiusMessage.setText("长" + width + "米,宽" + height
                    + "米");
        } else {
            placeInfoWindow(lng, width, height);
        }
    }

    /**
     * Mirror of showRectByWidth: changes only the height and keeps the stored width.
     */
    public void showRectByHeight(LatLng lng, int height, boolean flag) {
        heightMeters = height;

        double lat = lng.a;
        double lng1 = lng.b;
        double latOffset = heightMeters / 2 / 111000;
        double lngOffset = widthMeters / 2
                / (111 * Math.cos(MathUtil
                .toRadians(lat)) * 1000);

        // 四边形顺时针
        LatLng p1 = new LatLng(lat + latOffset, lng1
                - lngOffset);
        LatLng p2 = new LatLng(lat + latOffset, lng1
                + lngOffset);
        LatLng p3 = new LatLng(lat - latOffset, lng1
                + lngOffset);
        LatLng p4 = new LatLng(lat - latOffset, lng1
                - lngOffset);

        List<LatLng> points = new ArrayList<LatLng>();
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p4);
        drawPolygon(points);
        addMarker(lng);


        int width = (int) widthMeters;

        if (flag) {
            radiusMessage.setText("长" + width + "米,宽" + height
                    + "米");
        } else {
            placeInfoWindow(lng, width, height);
        }
    }

    /**
     * Receives the reverse-geocoding result from FetchAddressIntentService on the handler given to
     * fetchAddress.
     */
    class AddressResultReceiver extends
            ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode,
                                       Bundle resultData) {
            LogManager.getInstance().log("反向编码结果返回");
            // Only result code 0 updates the address. Any other code leaves the previous text,
            // such as the loading message, in place.
            if (resultCode == 0) {
                String address = resultData
                        .getString("RESULT_DATA_KEY");
                addressText.setText(address);
            }
        }
    }

    /**
     * Lets outside code decide whether the next missing terminal position falls back to phone
     * location.
     */
    @Override
    public void setLocatePending(boolean succ) {
        locatePending = succ;
    }
}
