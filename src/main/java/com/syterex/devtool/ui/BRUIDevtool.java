/*
 * Shows a dialog over a host Activity that logs SDK and game integration calls across five pager
 * tabs and grades how complete the integration is. Each reported call enters through invoke, which
 * runs on the UI thread. It flattens the call's arguments into data[n] values, clears the matching
 * outstanding score and header chip, highlights placeholder values in the payload, and appends a
 * LogEntry to either the event list or the HTTP list. LogAdapter pairs each start entry with its
 * End entry by name, so a pending row turns finished when its result arrives. The score map starts
 * with weights summing to 100; successful calls remove entries and invalid values add negative
 * penalties, and onDisplayScore renders what remains on the report tab. Order matters during
 * construction: the window is configured before content is set, and the pages are inflated before
 * the header chips are added, because inflation creates the adapters.
 */
package com.syterex.devtool.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syterex.devtool.R;
import com.syterex.devtool.callback.EventCallback;
import com.syterex.devtool.model.DialogStyle;
import com.syterex.devtool.model.EventInfo;
import com.syterex.devtool.model.LogEntry;
import com.syterex.devtool.model.ScoreInfo;
import com.syterex.devtool.utils.DevtoolUtils;
import com.syterex.devtool.widget.HListView;
import com.brsdk.android.BRApplication;
import com.brsdk.android.utils.BRJson;
import com.brsdk.android.utils.BRLogger;
import com.brsdk.android.utils.BRUtils;
import com.brsdk.android.widget.pager.PagerAdapter;
import com.brsdk.android.widget.pager.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dialog registers itself as its own cancel, dismiss, show, click and tab-change listener.
 * dismiss and cancel only hide it, so the collected logs and scores survive between show() calls.
 */
public final class BRUIDevtool extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, EventCallback {

    /**
     * These event names are matched against the name passed to invoke. A name that starts with
     * "on" or "do", and whether it ends with "End", decides how LogAdapter.addEntry treats the
     * entry.
     */
    static final String EVENT_onLogEvent = "onLogEvent";
    static final String EVENT_onInit = "onInit";
    static final String EVENT_onProtocol = "onProtocol";
    static final String EVENT_onLogin = "onLogin";
    static final String EVENT_onUpRole = "onUpRole";
    static final String EVENT_onPay = "onPay";
    static final String EVENT_onLogout = "onLogout";
    static final String EVENT_onExit = "onExit";
    static final String EVENT_onIdentify = "onIdentify";
    static final String EVENT_MainActivity = "MainActivity";
    static final String EVENT_Channel = "Channel";
    static final String EVENT_Permission = "Permission";
    static final String EVENT_Crash = "Crash";
    static final String EVENT_OAIData = "OAIData";
    static final String EVENT_Request = "Request";
    static final String EVENT_Response = "Response";
    static final String EVENT_setEventListener = "setEventListener";
    static final String EVENT_doInit = "doInit";
    static final String EVENT_doLogin = "doLogin";
    static final String EVENT_doUpRole = "doUpRole";
    static final String EVENT_doPayment = "doPayment";
    static final String EVENT_doLogout = "doLogout";
    static final String EVENT_doExit = "doExit";
    static final String EVENT_BRSdk = "BRSDK";
    static final String EVENT_BACK_onExitEnd = "onExitEnd";
    static final String EVENT_onRedirect = "onRedirect";
    static final String EVENT_BACK_onRedirectEnd = "onRedirectEnd";
    static final String EVENT_BACK_onUpRoleEnd = "onUpRoleEnd";
    static final String EVENT_BACK_onInitEnd = "onInitEnd";
    static final String EVENT_BACK_doInitEnd = "doInitEnd";
    static final String EVENT_BACK_onProtocolEnd = "onProtocolEnd";
    static final String EVENT_BACK_onLogoutEnd = "onLogoutEnd";
    static final String EVENT_BACK_onLoginEnd = "onLoginEnd";
    static final String EVENT_BACK_doLoginEnd = "doLoginEnd";
    static final String EVENT_BACK_onPayEnd = "onPayEnd";
    static final String EVENT_BACK_doPaymentEnd = "doPaymentEnd";
    static final String EVENT_BACK_doUpRoleEnd = "doUpRoleEnd";
    static final String EVENT_BACK_doLogoutEnd = "doLogoutEnd";
    static final String EVENT_BACK_doExitEnd = "doExitEnd";
    /**
     * Insertion-ordered table from event name to display info. invoke silently drops any event
     * whose title is not a key here, although scoring for it has already run by then.
     */
    final Map<String, EventInfo> EVENTS = new LinkedHashMap<>();
    final private Activity activity;

    /**
     * These keys match titles only after invoke strips a leading "on". For example,
     * onActivityResult becomes ActivityResult, which removes this score entry.
     */
    static final String CODE_onRequestPermissionsResult = "RequestPermissionsResult";
    static final String CODE_onActivityResult = "ActivityResult";
    static final String CODE_onLoad = "Extend";
    /**
     * Set from the data[2] value of a Channel event and substituted into the "[%s]" titles of do*
     * entries. It stays empty until such an event arrives, so those titles show "[]" before then.
     */
    private String channel = "";

    /**
     * Serves as the request code for the debug activity and permission request, and also as the
     * result code DebugActivity returns.
     */
    static final int RESULT_CODE = 45645;
    /**
     * Payload values treated as placeholders and highlighted by onCheckInvalidValue. They are
     * checked both bare (as in :0,) and quoted (as in :"null",).
     */
    final private String[] invalidValues = {"undefined", "undefine", "null", "0", "无", ""};
    /**
     * Keys whose values onCheckInvalidValue never flags. They are removed from the copy it
     * searches and excluded from the key pattern by a negative lookahead.
     */
    final private String[] excludeValues = {"payQuery", "orderNum", "gender"};

    private ViewPager viewPage;
    private RadioGroup navigation;
    private SparseArray<View> devtools;
    /**
     * Renders only minutes, seconds and milliseconds of an entry's time, so entries an hour apart
     * show the same clock text.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
    /**
     * Keeps the tab bar in step with swipes. Checking the radio triggers onCheckedChanged, which
     * sets the same page again. This relies on page index equaling the radio's child index in
     * navigation.
     */
    private final ViewPager.OnPageChangeListener onViewPager = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            View child = navigation.getChildAt(position);
            navigation.check(child.getId());
        }
    };

    /**
     * Outstanding checks keyed by event title or payload field. Each value's absolute weight is
     * subtracted from 100 in onDisplayScore.
     */
    private final Map<String, ScoreInfo> scores = new LinkedHashMap<>();
    private PageAdapter pageAdapter;

    private LinearLayout role;
    private HListView roles;
    private HeadAdapter roleAdapter;

    private ListView times;
    private LogAdapter timeAdapter;

    private ListView https;
    private LogAdapter httpAdapter;

    private LinearLayout event;
    private HListView events;
    private View line1;
    private View line2;
    private HeadAdapter eventAdapter;
    private TextView star;
    private TextView copy;
    private TextView score;
    private TextView report;

    /**
     * setWindow runs before setContentView because requestWindowFeature must precede adding
     * content. create() then builds the dialog immediately. Any failure is only logged, which can
     * leave a partly built dialog whose fields are still null.
     */
    public BRUIDevtool(Activity activity) {
        super(activity, DialogStyle.THEME);
        this.activity = activity;
        try {
            setWindow(Objects.requireNonNull(getWindow()));
            setContentView(R.layout.syterex_devtool);
            // 设置一些通用的属性
            setCanceledOnTouchOutside(true);
            setOnDismissListener(this);
            setOnCancelListener(this);
            setOnShowListener(this);
            setCancelable(true);
            create();
        } catch (Throwable e) {
            BRLogger.w(e);
        }
    }


    /**
     * Example sizes: a 1920x1080 landscape screen gives a 1080x1080 window at the bottom-left. A
     * 1080x2340 portrait screen gives width 1080 and height (int)(1080*1.35)=1458, centered at the
     * bottom.
     */
    private void setWindow(Window window) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (DevtoolUtils.isFullScreen(this.activity)) {
            // Immersive flags are applied only when the host activity is full screen, so the
            // dialog does not bring the system bars back over it.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View decorView = window.getDecorView();
            // 设置全屏，沉浸式状态栏及以下控制栏
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    ;
            decorView.setSystemUiVisibility(option);
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // This assignment replaces every flag already on the params, including the one set above,
        // with just these two.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        try {
            // The cutout mode field is written by reflection. Where the field does not exist, the
            // lookup throws and the catch leaves the default mode in place.
            Field field = layoutParams.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            field.setAccessible(true);
            field.set(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        } catch (Throwable ignored) {
        }
        int width = DevtoolUtils.getScreenWidth(this.activity);
        int height = DevtoolUtils.getScreenHeight(this.activity);
        // 横屏时窗口显示在左下角
        if (width > height) {
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            // Inside this branch width exceeds height, so both dimensions become the screen height
            // and the window is square.
            layoutParams.width = Math.min(height, width);
            layoutParams.height = Math.min(height, width);
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.width = Math.min(width, height);
            layoutParams.height = (int) (layoutParams.width * 1.35f);
        }

        layoutParams.windowAnimations = DialogStyle.WINDOW_ANIMATIONS;
        window.setAttributes(layoutParams);
    }

    /**
     * Order is required here. Scores and events are seeded first, and navigation must be found
     * before generationView reads its children. generationView creates eventAdapter and
     * roleAdapter, which onInitHeadEvent then fills. Pages 0 to 4 are hard-coded, so navigation
     * needs at least five children.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        onInitScoreMap();
        onInitEventMap();

        viewPage = findViewById(R.id.brViewPage);
        navigation = findViewById(R.id.brNavigation);

        devtools = new SparseArray<>();
        devtools.put(0, generationView(0));
        devtools.put(1, generationView(1));
        devtools.put(2, generationView(2));
        devtools.put(3, generationView(3));
        devtools.put(4, generationView(4));

        onInitHeadEvent();

        viewPage.setAdapter(pageAdapter = new PageAdapter());
        // The offscreen limit equals the page count, so every prebuilt page stays attached and
        // keeps its state while swiping.
        viewPage.setOffscreenPageLimit(pageAdapter.getCount());
        viewPage.addOnPageChangeListener(onViewPager);
        navigation.setOnCheckedChangeListener(this);

        View button = navigation.getChildAt(0);
        // Checking the first radio fires onCheckedChanged, which moves the pager to page 0.
        navigation.check(button.getId()); // 默认选中第一页
    }

    /**
     * put replaces an existing key in place, so repeating a penalty overwrites it rather than
     * adding to it. The report refreshes only after the report page has bound star. The stored
     * object is returned so callers can chain setHint.
     */
    private ScoreInfo addScore(String key, String title, int score, String code) {
        this.scores.put(key, new ScoreInfo(key, title, score, code));
        if (BRUtils.isNotEmpty(this.star)) {
            // 有变动时自动刷新
            this.onDisplayScore();
        }
        return this.scores.get(key);
    }

    /**
     * Removing an absent key changes nothing, but the report is still refreshed if it is bound.
     */
    private void delScore(String key) {
        this.scores.remove(key);
        if (BRUtils.isNotEmpty(this.star)) {
            // 有变动时自动刷新
            this.onDisplayScore();
        }
    }

    /**
     * The total starts at 100 and loses the absolute weight of every remaining entry. With the
     * initial fifteen entries (2+7+7+3+10*4+7*5+3*2=100), the total is 0. Weights of at least 10
     * or at most -100 get two filled icons and the "affects game" note. Weights of at least 7 or
     * at most -30 get one filled icon and the "affects release" note.
     */
    private void onDisplayScore() {
        StringBuilder report = new StringBuilder();
        int cursor = 1;
        int total = 100;
        for (ScoreInfo value : this.scores.values()) {
            // 累计总分
            int score = value.score;
            total += score > 0 ? -score : score;
            // 显示不同图标
            if (score >= 10 || score <= -100) {
                report.append("★★");
            } else if (score >= 7 || score <= -30) {
                report.append("★☆");
            } else {
                report.append("☆☆");
            }
            // 自动追加序号
            report.append(cursor++).append(". ");
            // 标题+权重
            if (value.key.startsWith("role")) {
                report.append(String.format("<strong>%s</strong>:", value.title));
            } else {
                // Non-role keys show the key in brackets. Titles ending in "回调" get "on" prefixed,
                // so ActivityResult is shown as onActivityResult.
                report.append(String.format("<strong>%s(%s)</strong>:", value.title, value.title.endsWith("回调") ? "on" + value.key : value.key));
            }
            // 权重说明
            if (score >= 10 || score <= -100) {
                report.append(" ➧ 影响游戏");
            } else if (score >= 7 || score <= -30) {
                report.append(" ➧ 影响发行");
            }
            // 换行
            report.append("<br/>");
            // 描述补充
            report.append(String.format("<small><font color='gray'>　　%s，参照文档\"%s\"接入</font></small>", score < 0 ? "数据异常，请CP方传递正确数值" : "检测失败，如果未接入", value.code)).append("<br/>");
            // 附加提示
            if (BRUtils.isNotEmpty(value.hint)) {
                report.append(String.format("<small><font color='gray'>　　%s</small>", value.hint)).append("<br/>");
            }
        }

        // 生成星星评价
        String star = "";
        // Filled stars equal total/20 with integer division, so a total of 65 gives three filled
        // and two empty. A negative total fills none.
        for (int cost = 1; cost <= 5; cost++) {
            star = star + (cost <= total / 20 ? "★" : "☆");
        }

        // 界面显示
        this.score.setText(activity.getString(R.string.syterex_score_format, Math.max(total, 0)));
        this.copy.setVisibility(total < 100 ? View.VISIBLE : View.GONE);
        this.report.setText(Html.fromHtml(report.toString()));
        this.star.setText(star);
    }

    /**
     * Weights here sum to 100, so a fresh session scores 0. Each key must equal the title invoke
     * computes for the matching call, or a successful call will not clear it.
     */
    private void onInitScoreMap() {
        this.addScore(CODE_onLoad, "继承SDK", 2, "5-1");
        this.addScore(CODE_onActivityResult, "结果回调", 7, "5-10-1").setHint("可点击\"测试\"页面的\"结果回调\"进行测试");
        this.addScore(CODE_onRequestPermissionsResult, "权限回调", 7, "5-10-2").setHint( "可点击\"测试\"页面的\"权限回调\"进行测试");
        this.addScore(EVENT_onProtocol, "用户协议", 3, "5-3");
        this.addScore(EVENT_onInit, "SDK初始化", 10, "5-4").setHint("通常由CP方主动调用，发生在游戏启动初期");
        this.addScore(EVENT_onLogin, "用户登录", 10, "5-5").setHint("通常由CP方主动调用，发生在初始化完成或游戏中切换账号之后");
        this.addScore(EVENT_onUpRole, "角色提交", 10, "5-6").setHint("通常由CP方主动调用，发生在登录成功且玩家已选择区服并创建角色之后");
        this.addScore(EVENT_onPay, "支付充值", 10, "5-7").setHint("通常由用户触发，CP方调用，发生在用户进入游戏并点击充值之后");
        this.addScore(EVENT_onLogout, "用户退出", 7, "5-8").setHint("通常由用户触发，CP方主动调用，发生在用户从游戏中/SDK中切换/退出账号");
        this.addScore(EVENT_onExit, "游戏退出", 7, "5-9").setHint("通常由用户触发，CP方主动调用，当用户在游戏界面点击了返回按钮");
        this.addScore("roleOnline", "角色上线", 7, "5-6(online)").setHint("发生在用户创建角色后或用户选择进入游戏的角色之后");
        this.addScore("roleCreated", "角色创建", 7, "5-6(create)").setHint("发生在用户创建角色后");
        this.addScore("roleUpdate", "角色升级", 7, "5-6(levelUp)").setHint("发生在用户每次在游戏中升级之后");
        this.addScore("roleToParty", "加入组织", 3, "5-6(toParty)").setHint("当用户角色在游戏中加入帮派/工会等组织之后触发");
        this.addScore("roleOffline", "角色离线", 3, "5-6(offline)").setHint("当用户在游戏中点击了切换/退出账号之后触发");
    }

    /**
     * Only names listed here reach the log lists. Titles containing "[%s]" are filled with channel
     * when their do* entries are added.
     */
    private void onInitEventMap() {
        this.EVENTS.put(CODE_onLoad, new EventInfo("Application", "必须接入项"));
        this.EVENTS.put(CODE_onActivityResult, new EventInfo("结果回调", "必须接入项"));
        this.EVENTS.put(CODE_onRequestPermissionsResult, new EventInfo("权限回调", "必须接入项"));
        this.EVENTS.put(EVENT_onProtocol, new EventInfo("用户协议", "非必接入项", EVENT_BACK_onProtocolEnd));
        this.EVENTS.put(EVENT_onInit, new EventInfo("初始化", "必须接入项", EVENT_BACK_onInitEnd));
        this.EVENTS.put(EVENT_onLogin, new EventInfo("用户登录", "必须接入项", EVENT_BACK_onLoginEnd, EVENT_BACK_onInitEnd));
        this.EVENTS.put(EVENT_onUpRole, new EventInfo("角色上传", "必须接入项", EVENT_BACK_onUpRoleEnd, EVENT_BACK_onLoginEnd).setCallback(this));
        this.EVENTS.put(EVENT_onPay, new EventInfo("支付充值", "必须接入项", EVENT_BACK_onPayEnd, EVENT_BACK_onLoginEnd).setCallback(this));
        this.EVENTS.put(EVENT_onLogout, new EventInfo("账号退出", "必须接入项", EVENT_BACK_onLogoutEnd, EVENT_BACK_onLoginEnd));
        this.EVENTS.put(EVENT_onExit, new EventInfo("游戏退出", "必须接入项", EVENT_BACK_onExitEnd));
        this.EVENTS.put(EVENT_BRSdk, new EventInfo("泊然SDK", "SDK信息"));
        this.EVENTS.put(EVENT_setEventListener, new EventInfo("事件回调", "必须且首先配置"));
        this.EVENTS.put(EVENT_MainActivity, new EventInfo("主界面", "当前游戏主界面"));
        this.EVENTS.put(EVENT_Channel, new EventInfo("分发平台", "当前游戏分发平台名"));
        this.EVENTS.put(EVENT_Permission, new EventInfo("权限代申请", "友好的权限申请方式"));
        this.EVENTS.put(EVENT_Crash, new EventInfo("游戏崩溃", "SDK自动捕获"));
        this.EVENTS.put(EVENT_OAIData, new EventInfo("OAID标识", "SDK通用逻辑获取"));
        this.EVENTS.put(EVENT_Request, new EventInfo("网络请求", "SDK内部网络请求").setCallback(this));
        this.EVENTS.put(EVENT_Response, new EventInfo("网络响应", "SDK内部网络响应").setCallback(this));

        this.EVENTS.put(EVENT_doInit, new EventInfo("[%s]初始化", "", EVENT_BACK_doInitEnd));
        this.EVENTS.put(EVENT_doLogin, new EventInfo("[%s]用户登录", "", EVENT_BACK_doLoginEnd));
        this.EVENTS.put(EVENT_doUpRole, new EventInfo("[%s]角色上传", "", EVENT_BACK_doUpRoleEnd).setCallback(this));
        this.EVENTS.put(EVENT_doPayment, new EventInfo("[%s]支付充值", "", EVENT_BACK_doPaymentEnd).setCallback(this));
        this.EVENTS.put(EVENT_doLogout, new EventInfo("[%s]账号退出", "", EVENT_BACK_doLogoutEnd));
        this.EVENTS.put(EVENT_doExit, new EventInfo("[%s]游戏退出", "", EVENT_BACK_doExitEnd));

        this.EVENTS.put(EVENT_onIdentify, new EventInfo("实名录入", ""));
        this.EVENTS.put(EVENT_onRedirect, new EventInfo("请求转发", "", EVENT_BACK_onRedirectEnd).setCallback(this));
        this.EVENTS.put(EVENT_onLogEvent, new EventInfo("埋点日志", "").setCallback(this));

        this.EVENTS.put(EVENT_BACK_onProtocolEnd, new EventInfo("用户协议结束", ""));
        this.EVENTS.put(EVENT_BACK_onInitEnd, new EventInfo("初始化结束", ""));
        this.EVENTS.put(EVENT_BACK_onLoginEnd, new EventInfo("用户登录结束", "").setCallback(this));
        this.EVENTS.put(EVENT_BACK_onUpRoleEnd, new EventInfo("角色上传结束", ""));
        this.EVENTS.put(EVENT_BACK_onPayEnd, new EventInfo("支付充值结束", "").setCallback(this));
        this.EVENTS.put(EVENT_BACK_onLogoutEnd, new EventInfo("账号退出结束", ""));
        this.EVENTS.put(EVENT_BACK_onExitEnd, new EventInfo("游戏退出结束", ""));
        this.EVENTS.put(EVENT_BACK_onRedirectEnd, new EventInfo("请求转发结束", "").setCallback(this));

        this.EVENTS.put(EVENT_BACK_doInitEnd, new EventInfo("[%s]初始化结束", ""));
        this.EVENTS.put(EVENT_BACK_doLoginEnd, new EventInfo("[%s]登录结束", ""));
        this.EVENTS.put(EVENT_BACK_doUpRoleEnd, new EventInfo("[%s]角色上传结束", ""));
        this.EVENTS.put(EVENT_BACK_doPaymentEnd, new EventInfo("[%s]支付充值结束", ""));
        this.EVENTS.put(EVENT_BACK_doLogoutEnd, new EventInfo("[%s]退出登录结束", ""));
        this.EVENTS.put(EVENT_BACK_doExitEnd, new EventInfo("[%s]退出游戏结束", ""));
    }

    /**
     * These chips list calls not yet seen. Event chip codes are removed by title in invoke, and
     * role chips are removed when a payload reports the matching roleEvent value.
     */
    private void onInitHeadEvent() {
        this.eventAdapter.addItem(new EventInfo(EVENT_onProtocol, "协议"));
        this.eventAdapter.addItem(new EventInfo(EVENT_onInit, "初始化"));
        this.eventAdapter.addItem(new EventInfo(EVENT_onLogin, "登录"));
        this.eventAdapter.addItem(new EventInfo(EVENT_onUpRole, "角色"));
        this.eventAdapter.addItem(new EventInfo(EVENT_onPay, "支付"));
        this.eventAdapter.addItem(new EventInfo(EVENT_onLogout, "注销"));
        this.eventAdapter.addItem(new EventInfo(EVENT_onExit, "退出"));

        this.roleAdapter.addItem(new EventInfo("roleCreated", "创角"));
        this.roleAdapter.addItem(new EventInfo("roleOnline", "上线"));
        this.roleAdapter.addItem(new EventInfo("roleUpdate", "升级"));
        this.roleAdapter.addItem(new EventInfo("roleToParty", "入组织"));
        this.roleAdapter.addItem(new EventInfo("roleOffline", "离线"));
    }

    @Override
    public void onClick(View view) {
        // DebugActivity returns at once with RESULT_CODE, so the host receives an activity result
        // for this request code. The second button triggers a permission result the same way.
        // invoke marks the matching test button once those results are reported.
        if (view.getId() == R.id.brDebug1) {
            this.activity.startActivityForResult(new Intent(this.activity, DebugActivity.class), RESULT_CODE);
        } else if (view.getId() == R.id.brDebug2) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            this.activity.requestPermissions(permissions, RESULT_CODE);
        } else if (view.getId() == R.id.brCopy) {
            // The copied text is a header line with the app name followed by the report text as
            // displayed.
            String text = String.format("%s\n%s", String.format("====%s的验收反馈====", BRUtils.getAppName()), this.report.getText());
            DevtoolUtils.copy(this.activity, text);
            BRUtils.shortToast("复制成功，请CP方查阅并优化对接");
        }
    }

    // 可直接指定id的统一刷新接口
    public void invoke(final boolean notify, final String type, final String name, final long time, final Object... objects) {
        // Posting to the event list's view moves the work onto the UI thread, because it touches
        // adapters and views. times is bound when the event page is inflated in the constructor.
        times.post(new BRUtils.Worker() {
            @Override
            protected void onRunning() {
                ContentValues values = getValue(type, name, objects);
                BRLogger.d("--> %s %s %s", type, name, values);
                String evType = type;
                String title = name;
                // 注意: code是特殊的
                if (TextUtils.equals(evType, "code")) {
                    evType = "event";
                } else if (TextUtils.equals(title, "onActivityResult") || TextUtils.equals(title, "onRequestPermissionsResult")) {
                    // 这里进入方法表示接口调用成功
                    View debug = findViewById(R.id.brDebug);
                    // The debug page is found by the index of the brDebug radio, which relies on
                    // pages and radios sharing indexes. Test buttons carry the callback method
                    // name as their tag.
                    View group = devtools.get(navigation.indexOfChild(debug));
                    View testButton = group.findViewWithTag(title);
                    if (BRUtils.isNotEmpty(testButton)) {
                        testButton.setBackgroundResource(R.drawable.syterex_r4_success);
                        testButton.setEnabled(false);
                    }
                    // Stripping "on" turns onActivityResult into ActivityResult. That title
                    // matches the score key and EVENTS entry, so delScore and the lookup below
                    // work.
                    title = title.replaceAll("^on", "");
                } else if (TextUtils.equals(title, EVENT_Response)) {
                    // The response body is reformatted before the role scan below reads data[2].
                    values.put("data[2]", DevtoolUtils.formatResponse(values.getAsString("data[2]")));
                }
                // 接口调用成功，进行移除
                delScore(title);
                eventAdapter.removeItem(title);
                // 检查角色进展
                if (values.containsKey("data[2]")) {
                    String json = values.getAsString("data[2]");
                    if (json.contains("\"roleEvent\":2")) {
                        roleAdapter.removeItem("roleOnline");
                        delScore("roleOnline");
                    } else if (json.contains("\"roleEvent\":3")) {
                        roleAdapter.removeItem("roleCreated");
                        delScore("roleCreated");
                    } else if (json.contains("\"roleEvent\":4")) {
                        roleAdapter.removeItem("roleUpdate");
                        delScore("roleUpdate");
                    } else if (json.contains("\"roleEvent\":5")) {
                        roleAdapter.removeItem("roleToParty");
                        delScore("roleToParty");
                    } else if (json.contains("\"roleEvent\":6")) {
                        roleAdapter.removeItem("roleOffline");
                        delScore("roleOffline");
                    }
                }
                // 进行无效值高亮处理，网络数据除外
                if (!isHttpData(title)) {
                    onCheckInvalidValue(values);
                }
                // 记录分发平台名
                if (TextUtils.equals(title, EVENT_Channel)) {
                    // For a Channel event, data[2] becomes "name(data[3])" and data[4] is dropped,
                    // so the row shows the platform name with its extra value.
                    channel = values.getAsString("data[2]");
                    values.put("data[2]", String.format("%s(%s)", channel, values.getAsString("data[3]")));
                    values.remove("data[4]");
                }
                // 界面输出
                EventInfo info = EVENTS.get(title);
                // Scoring and chip removal above have already happened for titles missing here.
                if (info == null) return; // 不在枚举里的暂不显示
                if (TextUtils.equals(title, EVENT_Request) || TextUtils.equals(title, EVENT_Response)) { // 网络请求和响应单另一侧显示
                    httpAdapter.addEntry(new LogEntry(evType, title, time, info, values), notify);
                } else {
                    timeAdapter.addEntry(new LogEntry(evType, title, time, info, values), notify);
                }
            }
        });
    }


    /**
     * Same as invoke with notify set to true, so the list redraws as soon as the entry is added.
     */
    public void onInvoke(String type, String name, long time, Object... objects) {
        this.invoke(true, type, name, time, objects);
    }

    private boolean isHttpData(String action) {
        return TextUtils.equals(action, EVENT_Response) || TextUtils.equals(action, EVENT_Request);
    }


    /**
     * Used as a replaceAll replacement where $1 is the quoted key and $2 the value. It wraps the
     * pair in a red span, which leaves a '>' directly before the key. onCheckInvalidValue searches
     * for that '>' later to find flagged fields.
     */
    private String fmtWarning() {
        return "<span style='background-color:#ff0000;'>$1:$2</span>";
    }

    /**
     * Wraps a non-numeric productPrice pair in the same red span. Here $1 is the price text.
     */
    private String warnPrice() {
        return "<span style='background-color:#ff0000;'>\"productPrice\":\"$1\"</span>";
    }

    /**
     * The first of data[3], data[2], data[1] that DevtoolUtils.isHtml accepts is examined, and the
     * highlighted result is written back under that same key. The key pattern built below matches
     * any quoted key except the excluded ones. For example, "roleLevel":0, in the payload turns
     * "roleLevel":0 into a red span.
     */
    private void onCheckInvalidValue(ContentValues values) {
        String json = null;
        String target = null;
        // 逆序：优先从大的键里面提取变量
        for (String key : this.jsonDataKeys) {
            if (!values.containsKey(key)) {
                continue;
            }
            String check = values.getAsString(key);
            if (DevtoolUtils.isHtml(check)) {
                json = check;
                target = key;
                break;
            }
        }

        // 没有可检查的数据
        if (json == null) return;

        // 排除不需要判定的属性: left out of the checks below, but kept in the payload that is shown
        String checked = json;
        String name = String.format("(\"(?!(?:%s)\")[^\"]+\")", TextUtils.join("|", this.excludeValues));
        for (String key : this.excludeValues) {
            // Dropping excluded pairs from the searched copy stops, for example, "gender":0 from
            // triggering the ":0," test. Replacements still run on the full json, where the
            // lookahead protects those keys.
            checked = checked.replaceAll(String.format("\"%s\":[^,}]*", key), "").replace(",,", ",");
        }

        // For each placeholder, a bare value such as :0, is checked first, then a quoted one such
        // as :"null",; productPrice is only looked at for a placeholder that matched neither form, and
        // wrapped once.
        for (String invalidValue : this.invalidValues) {
            // 由于事先内容是JSON，则处理 "...":...,"..."
            if (checked.contains(String.format(":%s,", invalidValue)) || checked.contains(String.format(":%s}", invalidValue))) {
                json = json.replaceAll(String.format("%s:(%s)", name, invalidValue), fmtWarning());
            } else if (checked.contains(String.format(":\"%s\",", invalidValue)) || checked.contains(String.format(":\"%s\"}", invalidValue))) {
                json = json.replaceAll(String.format("%s:(\"%s\")", name, invalidValue), fmtWarning());
            } else if (json.contains("\"productPrice\":\"") && !json.contains(">\"productPrice\":")) {
                BRLogger.d(json);
                // 特殊的productPrice处理
                if (!json.matches(".*\"productPrice\":\"\\d+\".*")) {
                    json = json.replaceAll("\"productPrice\":\"([^\"]+)\"", warnPrice());
                }
            }
        }

        values.put(target, json);

        // Each flagged field adds a penalty. Because addScore uses put, a field flagged again
        // keeps one entry. A flagged productPrice subtracts 100, which alone drives the clamped
        // score to 0.
        if (json.contains(">\"productId\":")) {
            addScore("productId", "商品ID", -30, "5-7");
        }
        if (json.contains(">\"productName\":")) {
            addScore("productName", "商品名称", -30, "5-7");
        }
        if (json.contains(">\"productPrice\":")) {
            addScore("productPrice", "商品价格", -100, "5-7");
        }
        if (json.contains(">\"roleId\":")) {
            addScore("roleId", "角色ID", -30, "5-6");
        }
        if (json.contains(">\"roleName\":")) {
            addScore("roleName", "角色名称", -30, "5-6");
        }
        if (json.contains(">\"serverId\":")) {
            addScore("serverId", "区服ID", -30, "5-6");
        }
        if (json.contains(">\"serverName\":")) {
            addScore("serverName", "区服名称", -30, "5-6");
        }
        if (json.contains(">\"createTime\":")) {
            addScore("createTime", "创建时间", -10, "5-6");
        }
        if (json.contains(">\"extInfo\":")) {
            addScore("extInfo", "支付传参", -30, "5-7");
        }
    }

    /**
     * Objects that BRUtils.isEmpty rejects are skipped without using an index. Array elements are
     * flattened into consecutive indexes and are not emptiness-checked. For example, ("a", new
     * Object[]{1, map}) gives data[0]="a", data[1]="1" and data[2] as the map's JSON. Other
     * objects, including primitive arrays, become JSON.
     */
    private ContentValues getValue(String type, String name, Object... objects) {
        ContentValues values = new ContentValues();
        int pos = 0;
        for (Object object : objects) {
            if (BRUtils.isEmpty(object)) continue;

            String key = String.format("data[%d]", pos);
            if (isBaseType(object)) {
                values.put(key, String.valueOf(object));
                pos++;
                continue;
            }
            if (object instanceof Object[]) {
                // 数组按元素从当前序号起依次展开
                for (Object other : (Object[]) object) {
                    String subKey = String.format("data[%d]", pos++);
                    if (isBaseType(other)) {
                        values.put(subKey, String.valueOf(other));
                        continue;
                    }
                    values.put(subKey, BRJson.toJson(other));
                }
                continue;
            }
            values.put(key, BRJson.toJson(object));
            pos++;
        }
        return values;
    }

    /**
     * Ordered from the highest index down, so a later argument, which is usually the larger
     * payload, is checked first.
     */
    private final String[] jsonDataKeys = {"data[3]", "data[2]", "data[1]",};

    /**
     * Only boxed primitives and String are stored with String.valueOf; everything else is
     * serialized by BRJson.
     */
    private boolean isBaseType(Object object) {
        return object instanceof Integer || object instanceof Byte || object instanceof Long || object instanceof Double || object instanceof Float || object instanceof Character || object instanceof Short || object instanceof String || object instanceof Boolean;
    }

    @Override
    public void dismiss() {
        // Hiding instead of dismissing keeps the window, pages and adapters for the next show().
        super.hide();
    }

    @Override
    public void cancel() {
        super.hide();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The radio's tag must name a layout in the host package. If it does not, getIdentifier
     * returns 0 and inflation throws, which the constructor only logs.
     */
    private View generationView(int position) {
        View button = navigation.getChildAt(position);
        int layoutResID = activity.getResources().getIdentifier(String.valueOf(button.getTag()), "layout", activity.getPackageName());
        return setContentView(layoutResID, View.inflate(activity, layoutResID, null));
    }

    /**
     * Every id must exist in the layout, because a missing one gives a null view before
     * setOnClickListener.
     */
    private void setOnClick(View layout, int... resId) {
        for (int id : resId) {
            layout.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Binds each page's views by its layout id and creates the adapters here. Layouts not listed
     * are returned without any binding.
     */
    private View setContentView(int layoutResID, View layout) {
        if (layoutResID == R.layout.syterex_dev_about) {
            setToolVersion(layout.findViewById(R.id.brVersion));
        } else if (layoutResID == R.layout.syterex_dev_event) {
            event = layout.findViewById(R.id.brEvent);
            events = layout.findViewById(R.id.brEvents);
            line1 = layout.findViewById(R.id.brLine1);
            events.setAdapter(eventAdapter = new HeadAdapter());

            role = layout.findViewById(R.id.brRole);
            roles = layout.findViewById(R.id.brRoles);
            line2 = layout.findViewById(R.id.brLine2);
            roles.setAdapter(roleAdapter = new HeadAdapter());

            times = layout.findViewById(R.id.brTimes);
            times.setAdapter(timeAdapter = new LogAdapter());
        } else if (layoutResID == R.layout.syterex_dev_https) {
            https = layout.findViewById(R.id.brHttps);
            https.setAdapter(httpAdapter = new LogAdapter());
        } else if (layoutResID == R.layout.syterex_dev_debug) {
            this.setOnClick(layout, R.id.brDebug1, R.id.brDebug2);
        } else if (layoutResID == R.layout.syterex_dev_report) {
            this.star = layout.findViewById(R.id.brStar);
            this.score = layout.findViewById(R.id.brScore);
            this.report = layout.findViewById(R.id.brReport);
            this.copy = layout.findViewById(R.id.brCopy);
            this.setOnClick(layout, R.id.brCopy);
        }
        return layout;
    }

    /**
     * Reads the "Platform" config through BRApplication's private getSdkConfig, with an empty
     * default. A host whose Application is not a BRApplication throws, which is logged and leaves
     * the text unchanged.
     */
    private void setToolVersion(TextView view) {
        try {
            Application application = this.activity.getApplication();
            if (!(application instanceof BRApplication)) {
                throw new IllegalArgumentException();
            }

            Method getSdkConfig = BRApplication.class.getDeclaredMethod("getSdkConfig", String.class, Object.class);
            getSdkConfig.setAccessible(true);

            String version = (String) getSdkConfig.invoke(application, "Platform", "");
            view.setText(String.format("—— %s ——", version));
        } catch (Throwable e) {
            BRLogger.w(null, e.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        // The second parameter is the checked radio's view id, not an index, so the index is
        // looked up from that view.
        View button = radioGroup.findViewById(position);
        int index = radioGroup.indexOfChild(button);
        viewPage.setCurrentItem(index);
        // The report is rebuilt each time its tab is selected, so it reflects scores changed while
        // it was hidden.
        if (position == R.id.brReport) {
            this.onDisplayScore();
        }
    }

    /**
     * Returns the prebuilt pages from devtools and never inflates new ones. The count comes from
     * navigation, so it must not exceed the five entries in devtools, or instantiateItem adds a
     * null view.
     */
    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return navigation.getChildCount();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            viewGroup.addView(devtools.get(position));
            return devtools.get(position);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object o) {
            viewGroup.removeView((View) o);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Keeps items in its own list and finalizes the count and lookups, so ArrayAdapter's own
     * storage is never used. The resource is 0, so subclasses must supply getView.
     */
    private abstract class BaseListAdapter<T> extends ArrayAdapter<T> {
        final List<T> items = new ArrayList<>();
        final LayoutInflater inflater = LayoutInflater.from(activity);

        public BaseListAdapter() {
            super(activity, 0);
        }

        @Override
        final public int getCount() {
            return items.size();
        }

        @Override
        final public T getItem(int position) {
            return items.get(position);
        }

        @Override
        final public long getItemId(int position) {
            return position;
        }
    }

    private class HeadAdapter extends BaseListAdapter<EventInfo> {
        final int itemLayout = R.layout.syterex_event_item;

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (BRUtils.isEmpty(view)) {
                view = inflater.inflate(itemLayout, viewGroup, false);
            }

            EventInfo data = this.getItem(position);
            TextView text = view.findViewById(R.id.brText);
            text.setText(data.label);

            return view;
        }

        /**
         * Appends and redraws immediately, which is how the header chips fill at startup.
         */
        private void addItem(EventInfo info) {
            items.add(info);
            notifyDataSetChanged();
        }

        /**
         * Removes only the first chip whose code matches, then breaks before the iterator can fail
         * on the changed list. When the list is empty, the role strip or the event strip is
         * hidden, chosen by whether the action starts with "role".
         */
        private void removeItem(String action) {
            for (EventInfo info : items) {
                if (TextUtils.equals(info.code, action)) {
                    items.remove(info);
                    notifyDataSetChanged();
                    break;
                }
            }

            if (items.size() == 0) {
                if (action.startsWith("role")) {
                    role.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    event.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
            }
        }
    }

    private class LogAdapter extends BaseListAdapter<LogEntry> {
        final int itemLayout = R.layout.syterex_action_item;

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // The holder stored in the view's tag avoids looking up the row's child views again on
            // reuse.
            LogItemHolder holder;
            if (BRUtils.isEmpty(convertView)) {
                convertView = inflater.inflate(itemLayout, viewGroup, false);
                holder = new LogItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LogItemHolder) convertView.getTag();
            }

            LogEntry data = this.getItem(position);
            holder.bind(data);

            return convertView;
        }


        // 新式的录入添加
        private void addEntry(LogEntry entry, boolean notice) {
            entry.title = entry.info.code;
            if (entry.name.startsWith("on")) {
                if (entry.name.endsWith("End")) {
                    applyEventEnd(entry);
                } else {
                    applyEventStart(entry);
                }
            } else if (entry.name.startsWith("do")) {
                if (entry.name.endsWith("End")) {
                    applyCallbackEnd(entry);
                } else {
                    applyCallbackStart(entry);
                }
            } else {
                if (TextUtils.equals(entry.name, EVENT_Crash)) {
                    entry.status = -1;
                } else {
                    entry.status = 0;
                }

                entry.text = entry.values.getAsString("data[0]");
                if (TextUtils.equals(entry.name, EVENT_Request) || TextUtils.equals(entry.name, EVENT_Response)) {
                    // Request and response rows show data[0] in the title, data[1] in the body and
                    // data[2] in the second body.
                    entry.title = String.format("%s(%s)", entry.title, entry.values.getAsString("data[0]"));
                    entry.text = entry.values.getAsString("data[1]");
                    entry.text2 = entry.values.getAsString("data[2]");
                } else if (entry.values.containsKey("data[2]")) {
                    String text = entry.values.getAsString("data[2]");
                    entry.title += BRUtils.isEmpty(text) ? "" : " - " + text;
                    entry.text += "\n" + entry.values.getAsString("data[1]");
                } else {
                    entry.title += BRUtils.isEmpty(entry.text) ? "" : " - " + entry.text;
                    entry.text = null;
                }
            }

            items.add(entry);
            if (notice) {
                notifyDataSetChanged();
            }
        }

        /**
         * The last value is treated as a status marker. With four values, extKey is data[3]. A
         * non-empty marker adds the waiting-for-us suffix. A marker of "..." sets status 1, which
         * is the only status finishPending and resolvePending look for. With no values, extKey is
         * data[-1], which reads as empty.
         */
        private void applyEventStart(LogEntry entry) {
            String extKey = String.format(Locale.CHINA, "data[%d]", entry.values.size() - 1);
            String status = entry.values.getAsString(extKey);
            if (TextUtils.isEmpty(status)) {
                if (entry.status != -1) {
                    entry.status = 0;
                }
            } else {
                entry.title = String.format("%s - 等待我方结果", entry.title);
                entry.text = String.format("%s\n%s", entry.values.getAsString("data[0]"), entry.values.getAsString("data[1]"));
                if (TextUtils.equals("...", status)) {
                    entry.status = 1;
                }
                if (TextUtils.equals(extKey, "data[3]")) {
                    entry.text2 = entry.values.getAsString("data[2]");
                }
            }
        }

        /**
         * data[0] is reduced to a result code, so the title becomes, for example, "用户登录 - OK".
         * Then onLoginEnd closes the newest pending onLogin row.
         */
        private void applyEventEnd(LogEntry entry) {
            if (entry.status != -1) {
                entry.status = 0;
            }

            String error = entry.values.getAsString("data[0]");
            String code = onTryMatchJsonResult(error);
            entry.title = String.format("%s - %s", entry.title, code);
            if (entry.values.containsKey("data[1]")) {
                // 明文错误提示
                entry.text = entry.values.getAsString("data[1]");
            }

            this.finishPending(entry.name.replace("End", ""), code);
        }

        /**
         * Every do* start is pending. Its "[%s]" is filled with channel, so with channel "xx" a
         * doLogin row reads "➨ [xx]用户登录 - 等待结果". When there are exactly two values, the first is
         * shown as the body.
         */
        private void applyCallbackStart(LogEntry entry) {
            entry.status = 1;
            entry.title = String.format("➨ %s - 等待结果", String.format(entry.title, channel));
            String extKey = String.format(Locale.CHINA, "data[%d]", entry.values.size() - 1);
            if (TextUtils.equals(extKey, "data[1]")) {
                entry.text = entry.values.getAsString("data[0]");
            }

            // A channel call marks the matching game-side call as waiting on the channel, for
            // example doLogin updates the pending onLogin and doPayment the pending onPay.
            this.resolvePending(entry.name.replace("do", "on").replace("Payment", "Pay"));
        }

        /**
         * Closes the newest pending row of the same do* name, for example doLoginEnd closing
         * doLogin.
         */
        private void applyCallbackEnd(LogEntry entry) {
            if (entry.status != -1) {
                entry.status = 0;
            }

            String error = entry.values.getAsString("data[0]");
            String code = onTryMatchJsonResult(error);
            entry.title = String.format("➨ %s - %s", String.format(entry.title, channel), code);
            if (entry.values.containsKey("data[1]")) {
                // 调试日志记录
                entry.text = entry.values.getAsString("data[1]");
            }

            this.finishPending(entry.name.replace("End", ""), code);
        }

        /**
         * Searches from newest to oldest and clears only one pending row with this name. It also
         * cuts its title at " -", so "用户登录 - 等待[xx]结果" becomes "用户登录". If no row is pending,
         * nothing changes.
         */
        private void finishPending(String name, String code) {
            int pos = items.size() - 1;
            while (pos >= 0) {
                LogEntry entry = items.get(pos--);
                if (TextUtils.equals(entry.name, name) && entry.status == 1) {
                    if (entry.status != -1) {
                        entry.status = 0;
                    }
                    // 等待进行移除
                    entry.title = entry.title.replaceAll(" -.*", "");
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Rewrites only the waiting text to name the channel, for example "等待我方结果" to "等待[xx]结果".
         * Status stays 1, so the later End entry can still close the row.
         */
        private void resolvePending(String name) {
            int pos = items.size() - 1;
            while (pos >= 0) {
                LogEntry entry = items.get(pos--);
                if (TextUtils.equals(entry.name, name) && entry.status == 1) {
                    entry.title = entry.title.replaceAll("等待.*", String.format("等待[%s]结果", channel));
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private class LogItemHolder {
        private final TextView nameText;
        private final TextView timeText;
        private final TextView dataText;
        private final TextView data2Text;
        private final TextView clickText;
        private final View split1;
        private final View split2;
        private final ViewGroup rightPanel;

        LogItemHolder(View convertView) {
            convertView.setTag(this);
            split1 = convertView.findViewById(R.id.brSplit1);
            split2 = convertView.findViewById(R.id.brSplit2);
            rightPanel = convertView.findViewById(R.id.brRight);
            timeText = convertView.findViewById(R.id.brTime);
            nameText = convertView.findViewById(R.id.brName);
            clickText = convertView.findViewById(R.id.brClick);
            data2Text = convertView.findViewById(R.id.brData2);
            dataText = convertView.findViewById(R.id.brData);
        }

        /**
         * on* and do* rows are green at status 0, red at -1 and amber while pending. Other rows
         * are red only for status -1, green for responses and neutral otherwise. Empty body texts
         * hide both the text and its separator.
         */
        void bind(final LogEntry data) {
            timeText.setText(sdf.format(data.time));
            nameText.setText(data.title);

            boolean hasText = !TextUtils.isEmpty(data.text);
            split1.setVisibility(hasText ? View.VISIBLE : View.GONE);
            dataText.setVisibility(hasText ? View.VISIBLE : View.GONE);
            dataText.setText(hasText ? this.formatValue(data.name, data.text) : "");

            boolean hasText2 = !TextUtils.isEmpty(data.text2);
            split2.setVisibility(hasText2 ? View.VISIBLE : View.GONE);
            data2Text.setVisibility(hasText2 ? View.VISIBLE : View.GONE);
            data2Text.setText(hasText2 ? this.formatValue(data.name, data.text2) : "");

            if (data.name.startsWith("do") || data.name.startsWith("on")) {
                rightPanel.setBackgroundResource(data.status == 0 ? R.drawable.syterex_r4_success : (data.status == -1 ? R.drawable.syterex_r4_danger : R.drawable.syterex_r4_warning));
            } else {
                if (data.status == -1) {
                    rightPanel.setBackgroundResource(R.drawable.syterex_r4_danger);
                } else if (TextUtils.equals(data.name, EVENT_Response)) {
                    rightPanel.setBackgroundResource(R.drawable.syterex_r4_success);
                } else {
                    rightPanel.setBackgroundResource(R.drawable.syterex_r4_idle);
                }
            }
        }

        private Spanned toHtml(String text) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }

        /**
         * HTTP data always has its keys tinted. Other text is rendered as HTML only when
         * DevtoolUtils.isHtml accepts it, which lets the red spans from onCheckInvalidValue show.
         */
        private CharSequence formatValue(String name, String value) {
            if (isHttpData(name)) {
                return this.formatJson(value);
            }

            String text = BRUtils.fmtNull(value);
            if (!DevtoolUtils.isHtml(text)) {
                return text;
            }
            return toHtml(text);
        }

        private CharSequence formatJson(String value) {
            String text = BRUtils.fmtNull(value);
            // Wraps each quoted key in a dark grey font tag, so "a": becomes "<font
            // color='#444444'>a</font>": inside the quotes.
            text = text.replaceAll("\"([^\"]+)\":", "\"<font color='#444444'>$1</font>\":");
            return toHtml(text);
        }
    }

    /**
     * Finishes at once with RESULT_CODE as the result, so the host's activity-result path can be
     * exercised from the debug tab.
     */
    public static class DebugActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setResult(BRUIDevtool.RESULT_CODE, new Intent());
            this.finish();
        }
    }


    // 回调
    public void onClick(LogEntry logEntry) {

    }

    /**
     * Registered in the constructor; cancelling does nothing extra here.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    /**
     * If the text holds any "key":"value" pair with a word key, the first quoted value is returned
     * in upper case, so {"code":"ok","msg":"x"} gives "OK". Otherwise the input from
     * BRUtils.fmtNull is returned as is.
     */
    private String onTryMatchJsonResult(String json) {
        json = BRUtils.fmtNull(json);
        if (json.matches(".*\"\\w+\":\"[^\"]+\".*")) {
            Pattern p = Pattern.compile("\"\\w+\":\"([^\"]+)");
            Matcher matcher = p.matcher(json);
            if (matcher.find()) {
                json = matcher.group(1).toUpperCase();
            }
        }
        return json;
    }
}
