/*
 * Second step of publishing, where the user sets the conditions a post will target. Two switches
 * turn a location condition and an active condition on or off. Sex, age and stars limits are
 * picked in other screens, which send their choices back as EventBus events to handleEvent. Every
 * change updates the shown texts, and the reward line is recomputed from those texts by
 * countFilledConditions. The next button checks that a location was set while its switch is on;
 * buildWeiduLimit then reads the same texts and fields into a WeiduLimit for
 * ActivityPublishThreePage.
 */
package com.dorvodex.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.event.FinishEvent;
import com.dorvodex.activity.publish.bean.AsopTaskExtCondition;
import com.dorvodex.activity.publish.bean.WeiduLimit;
import com.dorvodex.activity.publish.event.SexLimit;
import com.dorvodex.activity.publish.event.StarsLimit;
import com.dorvodex.activity.publish.event.AgeLimit;
import com.dorvodex.activity.publish.event.LocationEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 点击发布 进入发布第二页面。
 */

public class ActivityPublishTwoPage extends HttpActivity implements View.OnClickListener {

    @BindView(R.id.nest)
    TextView tvNest;
    @BindView(R.id.back_layout)
    LinearLayout tvBackLayout;

    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.set_location_layout)
    RelativeLayout setLocationLayout;
    @BindView(R.id.tv_show_location)
    TextView tvLocation;    //当前位置
    @BindView(R.id.tv_show_fanwei)
    TextView tvFanwei;


    @BindView(R.id.img_hz_active)
    ImageView imgActiveHz;

    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.tv_sex)
    TextView tvShowSex;

    @BindView(R.id.age_layout)
    RelativeLayout ageLayout;
    @BindView(R.id.tv_age)
    TextView tvShowAge;

    @BindView(R.id.sing_layout)
    RelativeLayout singLayout;
    @BindView(R.id.tv_sing)
    TextView tvShowSing;

    @BindView(R.id.tv_hb_count)
    TextView tvHbCount;             //回映奖励



    /**
     * Range from the last AgeLimit event, both 0 when that event had no range; only
     * buildWeiduLimit reads them.
     */
    private int minAge;
    private int maxAge;

    /**
     * Last choices received by event; sex and stars are passed back to their pickers, and location
     * stays null until a LocationEvent arrives or after the location switch is turned off.
     */
    private StarsLimit starsLimit;
    private SexLimit sexLimit;
    private LocationEvent location;

    /**
     * Added to the total in countFilledConditions; this class only ever assigns it 0, resetting it
     * after each reward update and each publish.
     */
    private int filledCount;



    /**
     * The tags hold the switch states as Boolean and are unboxed by later code, so a missing tag
     * would throw NullPointerException; onCreate runs this before any listener is bound.
     */
    private void initToggleTags() {
        imgLocation.setTag(false);
        imgActiveHz.setTag(false);
    }


    private void showSexLimit(SexLimit sexLimit) {
        tvShowSex.setText(sexLimit.content);
    }

    /**
     * A null or empty range means no limit: both bounds become 0 and "无" is shown, which
     * countFilledConditions and buildWeiduLimit both treat as not set.
     */
    private void showAgeLimit(AgeLimit event) {
        String ageFw = event.ageRange;
        if (ageFw == null || ageFw.isEmpty()) {
            maxAge = minAge = 0;
            tvShowAge.setText("无");
        }else {
            maxAge = event.maxAge;
            minAge = event.minAge;
            tvShowAge.setText(ageFw);
        }
    }


    private void openActivity(Class target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }


    /**
     * Shows at most three entries joined with no separator, e.g. five entries A to E show
     * "ABC..."; a null or empty list shows "无".
     */
    private void showStarsList(List<String> starsList) {
        if (starsList == null || starsList.size() == 0) {
            tvShowSing.setText("无");
        } else {
            StringBuilder builder = new StringBuilder();
            int size = starsList.size();
            boolean shouldAppend = false;
            if (size > 3) {
                shouldAppend = true;
                size = 3;
            }

            for (int i = 0; i < size; i++) {
                builder.append(starsList.get(i));
            }
            if (shouldAppend) {
                builder.append("...");
            }

            tvShowSing.setText("" + builder.toString());
        }
    }

    private void bindClickListeners() {
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        singLayout.setOnClickListener(this);
        imgActiveHz.setOnClickListener(this);
        imgLocation.setOnClickListener(this);
        tvNest.setOnClickListener(this);
        tvBackLayout.setOnClickListener(this);
        setLocationLayout.setOnClickListener(this);
    }


    /**
     * The current selection is passed so the picker can start from it; before the first pick no
     * extra is sent.
     */
    private void openStarsLimit() {
        Intent intent = new Intent(this, ActivityStarsLimit.class);
        if (starsLimit != null) {
            intent.putExtra("starsLimit", starsLimit);
        }
        startActivity(intent);
    }

    private void openSexLimit() {
        Intent intent = new Intent(this, ActivitySexLimit.class);
        if (sexLimit != null) {
            intent.putExtra("sexLimit", sexLimit);
        }
        startActivity(intent);
    }


    /**
     * The map opens only if every permission is already granted; otherwise
     * checkLocationPermissions asks for them and nothing opens until the next tap. Once a location
     * has been set, the range text differs from the prompt, so the map also gets isFromNoFirst and
     * the current coordinates.
     */
    private void openMap() {
        if (checkLocationPermissions()) {
            Intent intent = new Intent(this, ActivityMap.class);
            String s = "" + tvFanwei.getText();
            if (!"点击设置地点".equals(s) && !s.isEmpty()) {
                intent.putExtra("isFromNoFirst", true);

                if (location != null && location.getLatLng() != null) {
                    intent.putExtra("lat", location.getLatLng().latitude);
                    intent.putExtra("lng", location.getLatLng().longitude);
                }
            }
            startActivity(intent);
        }
    }


    /**
     * 所有的验证通过，开始进入第三个页面。
     */
    private void openPublishThreePage() {
        // The count is taken before filledCount is reset below.
        int weiduCount = this.countFilledConditions();
        Intent intent = new Intent(this,ActivityPublishThreePage.class);
        intent.putExtra("content",getIntent().getStringExtra("content"));
        intent.putExtra("listData",getIntent().getStringArrayListExtra("listData"));
        intent.putExtra("weiduCount",weiduCount);

        //计数归位
        this.filledCount = 0;
        WeiduLimit weiduLimit = buildWeiduLimit();
        if (weiduLimit != null) {
            intent.putExtra("WeiduLimit",weiduLimit);
        }
        startActivity(intent);
    }


    /**
     * 打开了地点维度时，检查是否已设置地点。
     */

    private boolean checkLocationSet() {
        // The location layout is visible only while the location switch is on, so the check
        // applies only then; the prompt text means no LocationEvent has arrived since the switch
        // was last turned off.
        boolean b = true;
        if (setLocationLayout.getVisibility() == View.VISIBLE) {
            String s = "" + tvFanwei.getText();
            if ("点击设置地点".equals(s)) {
                Toast.makeText(this, "请设置地点", Toast.LENGTH_SHORT).show();
                b = false;
            }
        }
        return b;
    }


    /**
     * Either way the count changes by one, so the reward is refreshed after the flip.
     */
    private void toggleActiveHz() {
        boolean b = (Boolean) imgActiveHz.getTag();
        if (!b) {
            imgActiveHz.setTag(true);
            imgActiveHz.setImageResource(R.drawable.switchon1);
        } else {
            imgActiveHz.setTag(false);
            imgActiveHz.setImageResource(R.drawable.switchoff1);
        }
        updateRewardText();
    }

    /**
     * Turning on only shows the layout and leaves the reward alone, since nothing counts until a
     * LocationEvent arrives; turning off drops the location so it is neither counted nor sent on.
     */
    private void toggleLocation() {
        boolean b = (Boolean) imgLocation.getTag();
        if (!b) {
            imgLocation.setTag(true);
            imgLocation.setImageResource(R.drawable.switchon1);
            setLocationLayout.setVisibility(View.VISIBLE);

        } else {
            imgLocation.setTag(false);
            imgLocation.setImageResource(R.drawable.switchoff1);
            setLocationLayout.setVisibility(View.GONE);
            location = null;
            refreshLocationText();
            updateRewardText();
        }
    }




    private void prepareCondition() {
        AsopTaskExtCondition condition = new AsopTaskExtCondition();
    }


    private void refreshLocationText() {
        if (location != null) {
            // The radius is shown in metres, e.g. a radius of 500 shows "（附近500m）".
            tvFanwei.setText("（附近" + location.getRadius() + "m）");
            tvLocation.setText("" + location.getLocationName());
        } else {
            tvFanwei.setText("点击设置地点");
            tvLocation.setText("");
        }
    }


    /**
     * 当每个条件发生变化时候，计算页面上应该显示的奖励红包数量
     */
    private void updateRewardText() {
        int reward = countFilledConditions();
        // E.g. location, sex and active set gives 3, so 10 + 3 × 5 = 25.
        reward = 10 + reward * 5;   //基础10，每个已选维度加5
        tvHbCount.setText("回映奖励：" + reward + "映币（选择的维度越多，回映成本越高）");
        filledCount = 0;
    }




    /**
     * A text condition counts when its text is neither empty nor "无"; location counts when
     * non-null and the active switch when its tag is true, so the result is at most filledCount
     * plus 5.
     */
    private int countFilledConditions() {
        int count = filledCount;
        String sexStr = "" + tvShowSex.getText();
        String ageStr = "" + tvShowAge.getText();
        String starsStr = "" + tvShowSing.getText();
        boolean b = (Boolean) imgActiveHz.getTag();

        if (location != null) {
            count ++;
        }
        if (!sexStr.isEmpty() && !"无".equals(sexStr)) {
            count ++;
        }
        if (!ageStr.isEmpty() && !"无".equals(ageStr)) {
            count ++;
        }
        if (!starsStr.isEmpty() && !"无".equals(starsStr)) {
            count ++;
        }
        if (b) {
            count ++;
        }

        return count;
    }




    /**
     * Built from the same texts the counter reads, so the sent conditions match the reward shown;
     * a new object is always returned.
     */
    private WeiduLimit buildWeiduLimit() {
        WeiduLimit limit = new WeiduLimit();

        //附近维度已填写
        if (location != null) {
            limit.setLocationName(location.getLocationName());
            limit.setLocationFw(location.getRadius());
            limit.setLat(location.getLatLng().latitude);
            limit.setLng(location.getLatLng().longitude);
        }

        boolean b = (Boolean) imgActiveHz.getTag();
        if (b) {
            limit.setActive(true);
        }

        //性别
        String sexStr = "" + tvShowSex.getText();
        // "无" maps to 0, "美女" to 2 and "帅哥" to 1; any other text leaves the sex type unset.
        if ("无".equals(sexStr)) {
            limit.setSexType(0);
        } else if ("美女".equals(sexStr)) {
            limit.setSexType(2);
        } else if ("帅哥".equals(sexStr)) {
            limit.setSexType(1);
        }

        //年龄
        String ageStr = "" + tvShowAge.getText();
        // Any text other than "无" is stored with the bounds, including an empty one.
        if (!"无".equals(ageStr)) {
            limit.setAgeFw(ageStr);
            limit.setMaxAge(maxAge);
            limit.setMinAge(minAge);

        }

        String starsStr = "" + tvShowSing.getText();
        // The whole list is joined without a separator, unlike the screen, which shows only the
        // first three.
        if (starsLimit != null && !"无".equals(starsStr)) {
            List<String> strList = starsLimit.strList;
            StringBuilder builder = new StringBuilder();
            for (String s : strList) {
                builder.append(s);
            }
            limit.setStars(builder.toString());
        }

        return limit;
    }


    private boolean checkLocationPermissions() {
        boolean b = true;
        // 0 is PackageManager.PERMISSION_GRANTED; if any of the six is missing, all six are
        // requested with request code 1 and false is returned.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.GET_TASKS") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WAKE_LOCK") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.GET_TASKS", "android.permission.WAKE_LOCK"}, 1);
            b = false;
        }
        return b;
    }


    /**
     * Taking Object means every event posted on the default bus reaches this method while the
     * activity is registered; delivery on the main thread lets it update views directly. Events
     * are told apart by type, and a FinishEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEvent(Object o) {
        if (o instanceof AgeLimit) {
            showAgeLimit((AgeLimit) o);
            updateRewardText();

        } else if (o instanceof StarsLimit) {
            starsLimit = (StarsLimit) o;
            showStarsList(starsLimit.strList);
            updateRewardText();

        } else if (o instanceof SexLimit) {
            sexLimit = (SexLimit) o;
            showSexLimit(sexLimit);
            updateRewardText();

        } else if (o instanceof LocationEvent) {
            location = (LocationEvent) o;
            refreshLocationText();
            updateRewardText();

        }else if (o instanceof FinishEvent){
            ActivityPublishTwoPage.this.finish();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == sexLayout) {
            openSexLimit();

        } else if (v == ageLayout) {
            openActivity(ActivityAgeLimit.class);

        } else if (v == singLayout) {
            openStarsLimit();

        } else if (v == imgActiveHz) {
            toggleActiveHz();

        } else if (v == imgLocation) {
            toggleLocation();

        } else if (v == tvNest) {
            // Publishing goes on only when the location check passes; otherwise its toast is shown
            // and the user stays here.
            if (checkLocationSet()) {
                openPublishThreePage();
            }


        }else if (v == tvBackLayout) {
            ActivityPublishTwoPage.this.finish();

        } else if (v == setLocationLayout) {
            openMap();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_twopage);
        ButterKnife.bind(this);

        com.jaeger.library.StatusBarUtil.setColor(this,
                   /*状态栏颜色*/  ContextCompat.getColor(this, R.color.status_bar_color),
                   /*透明度*/20);

        // Paired with unregister in onDestroy; tags are set before listeners are bound, and
        // permissions are requested up front so a later map tap can open at once.
        EventBus.getDefault().register(this);
        initToggleTags();
        bindClickListeners();
        checkLocationPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
