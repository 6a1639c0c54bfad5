/*
 * Lets the user search for a place by keyword and confirm one. Every edit of the input, and the
 * keyboard's search key, sends a suggestion request through Baidu's SuggestionSearch within the
 * city "北京", and the results are pushed into SearchLocationAdapter. A chosen place is stored by
 * setSelectedLocation. The OK button then posts it as a CitySelectEvent on the default EventBus
 * and closes the screen.
 */
package com.dorvodex.activity.publish;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.publish.adapter.SearchLocationAdapter;
import com.dorvodex.activity.publish.event.CitySelectEvent;
import com.dorvodex.util.DensityUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ActivitySearch extends HttpActivity {

    @BindView(R.id.et_search)
    EditText etInput;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.back_layout)
    LinearLayout backLayout;


    /**
     * Created in initSuggestionSearch and released in onDestroy.
     */
    SuggestionSearch suggestionSearch;
    SearchLocationAdapter adapter;


    /**
     * Set only by setSelectedLocation and null until then, which confirmLocation rejects.
     */
    private LatLng selectedLatLng;
    private String locationName;
    private String locationTag;


    private void bindListeners() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 if (actionId == 3) {//键盘上的搜索键被按下
                     Toast.makeText(ActivitySearch.this, "搜索", Toast.LENGTH_SHORT).show();
                     //收起键盘
                     DensityUtils.hideKeyboard(ActivitySearch.this, etInput);
                     String s = "" + etInput.getText();
                     if (!s.isEmpty()) {
                         requestSuggestions(s);
                     }
                 }
                 // Returning false lets the editor's default handling of the action go on as well.
                 return false;
             }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends a request, so pressing search repeats one already sent;
                // clearing the text sends none, and the list keeps its last results.
                String text = "" + s;
                if (!text.isEmpty()) {
                    requestSuggestions(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLocation(selectedLatLng, locationName, locationTag);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initSuggestionSearch() {
        suggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // The callback is ignored when the result, its list or the adapter is null; the
                // adapter is created after this listener in onCreate.
                if ((suggestionResult != null) &&
                        (suggestionResult.getAllSuggestions() != null) &&
                        (adapter != null)) {//已经初始化adapter

                    adapter.setSearchData(suggestionResult.getAllSuggestions());
                }
            }
        };

        suggestionSearch.setOnGetSuggestionResultListener(listener);
    }


    private void requestSuggestions(String keyword) {
        // The city is fixed, so suggestions come from that city whatever the keyword.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city("北京"));
    }


    private void initAdapter() {
        // Starts with no data and is filled by onGetSuggestionResult.
        adapter = new SearchLocationAdapter(null, this);
        listView.setAdapter(adapter);
    }

    /**
     * Public so code outside this class can call it; it only stores the choice and hides the
     * keyboard, while confirming happens separately on tvOk.
     */
    public void setSelectedLocation(LatLng lng, String name,String locationTag) {
        selectedLatLng = lng;
        locationName = name;
        this.locationTag = locationTag;

        //收起键盘.
        DensityUtils.hideKeyboard(this, etInput);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEvent(String eventStr) {

    }


    /**
     * Needs non-empty input text and a place with coordinates and a non-empty name; each failure
     * shows a toast and keeps the screen open. On success the event carries the three values to
     * whatever subscribes to CitySelectEvent.
     */
    public void confirmLocation(LatLng lng, String name,String locationTag) {
        String s = "" + etInput.getText();
        if (s.isEmpty()) {
            Toast.makeText(ActivitySearch.this, "位置不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (lng == null || name == null || name.isEmpty()) {
            Toast.makeText(ActivitySearch.this, "当前位置出错", Toast.LENGTH_SHORT).show();
            return;
        }

        CitySelectEvent citySelectEvent = new CitySelectEvent();
        citySelectEvent.latLng = lng;
        citySelectEvent.locationName = name;
        citySelectEvent.locationTag = locationTag;
        EventBus.getDefault().post(citySelectEvent);
        ActivitySearch.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_map_search);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this,
                   /*状态栏颜色*/  ContextCompat.getColor(this, R.color.status_bar_color),
                   /*透明度*/20);


        // The search instance must exist before the listeners can fire requestSuggestions, and
        // onGetSuggestionResult copes with the adapter being created last.
        initSuggestionSearch();
        bindListeners();
        initAdapter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        suggestionSearch.destroy();
        EventBus.getDefault().unregister(this);
    }
}
