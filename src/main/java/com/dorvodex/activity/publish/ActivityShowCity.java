/*
 * Shows a pinyin-sorted, searchable list of cities loaded from the citys.xml asset and returns the
 * user's choice over EventBus. onCreate parses the names with parseCities, tags each one with an
 * A–Z or # index letter, sorts them with PinyinComparator and hands them to the adapter. Each
 * search-box change refilters, and a side-bar touch jumps to the first row for that letter.
 * sortedCities is the master list that both the first display and filtering read. A choice leaves
 * through returnCity, or through returnLocation with a point from the suggestion search, and both
 * post a CitySelectEvent and finish.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Xml;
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
import com.dorvodex.activity.publish.adapter.ShowCityAdapter;
import com.dorvodex.activity.publish.bean.CityBean;
import com.dorvodex.activity.publish.event.CitySelectEvent;
import com.dorvodex.choiceitemtxttask.pinyin.PinyinHelper;
import com.dorvodex.activity.publish.pinyin.PinyinComparator;
import com.dorvodex.choiceitemtxttask.pinyin.SideBar;
import com.dorvodex.util.DensityUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActivityShowCity extends Activity {

    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.sidrbar)
    SideBar mSidBar;
    @BindView(R.id.dialog)
    TextView dialog;
    /**
     * Raw names in file order as parsed; sortCities derives sortedCities from this list.
     */
    private List<CityBean> cityList = new ArrayList<CityBean>();
    private PinyinHelper characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Master list shown while the search box is empty; filter results are separate lists built
     * from it.
     */
    private List<CityBean> sortedCities = new ArrayList<CityBean>();
    private ShowCityAdapter cityAdapter;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;//返回

    SuggestionSearch suggestionSearch;

    /**
     * Set only by returnCity and copied into the events built by both return methods.
     */
    private String cityName;

    //**************************************************** adapter *********************************
    private void updateAdapter(List<CityBean> list) {
        // The adapter is created once from the first list and afterwards only receives new lists,
        // so the ListView keeps the same adapter throughout.
        if (cityAdapter == null) {
            cityAdapter = new ShowCityAdapter(this, list);
            mListView.setAdapter(cityAdapter);
        } else {
            cityAdapter.updateListView(list);
        }
    }

    private List<CityBean> addLetterIndex(List<CityBean> sourceDateList) {
        // Builds new beans that hold only the name and its index letter; other fields of the
        // source beans are not carried over. For example, a name whose pinyin starts with 's' gets
        // 'S', and one whose pinyin starts with a digit or symbol gets '#'.
        List<CityBean> list = new ArrayList<CityBean>();
        for (int i = 0; i < sourceDateList.size(); i++) {
            CityBean sortModel = new CityBean();
            String name = sourceDateList.get(i).getName();
            sortModel.setName(sourceDateList.get(i).getName());
            String pinyin = characterParser.toPinyin(name);
            // Assumes toPinyin returns at least one character, because substring(0, 1) throws on
            // an empty string.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            list.add(sortModel);
        }
        return list;
    }

    private void initHelpers() {
        characterParser = PinyinHelper.getInstance();
        pinyinComparator = PinyinComparator.getInstance();
        // The side bar shows the letter being touched in this TextView.
        mSidBar.setTextView(dialog);
    }

    private void setListeners() {
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter to the first row with that index letter. A result of -1
                // means no city has the letter, and the list stays where it is. cityAdapter is
                // created by updateAdapter at the end of onCreate, before any touch can arrive.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        //搜索框的编辑框监听
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Refilters on every change, including deleting back to an empty box, which
                // restores the full sorted list.
                filterCities(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Scopes the suggestion keyword to the fixed city 北京; results arrive in the listener set by
     * initSuggestionSearch.
     */
    private void requestSuggestions(String city) {
        //开始进行搜索，在监听中设置返回结果监听
        suggestionSearch.requestSuggestion(
                new SuggestionSearchOption().keyword(city).city("北京"));
    }


    private void sortCities() {
        // With no loaded cities, sortedCities keeps its previous contents, which start out empty,
        // and the sort below still runs.
        if (cityList.size() > 0) {
            sortedCities = addLetterIndex(cityList);
        }
        Collections.sort(sortedCities, pinyinComparator);
    }

    private void filterCities(String filterStr) {
        List<CityBean> filterList = new ArrayList<CityBean>();
        // An empty filter reuses sortedCities itself, so the sort below reorders the master list
        // in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterList = sortedCities;
        } else {
            filterList.clear();
            for (CityBean sortModel : sortedCities) {
                String name = sortModel.getName();
                // A city matches when the filter is a substring of its name or a prefix of its
                // pinyin. For example, the filter 'bei' keeps any name whose pinyin begins with
                // 'bei'.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.toPinyin(name).startsWith(filterStr.toString())) {
                    filterList.add(sortModel);
                }
            }
        }
        // Sorting again keeps the filtered rows in index-letter order, which the side-bar position
        // lookup depends on.
        Collections.sort(filterList, pinyinComparator);
        updateAdapter(filterList);
    }


    private void initSuggestionSearch() {
        // 初始化建议搜索模块，注册建议搜索事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // With no result or no suggestion list, the callback returns without posting an
                // event or finishing.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                // Only the first suggestion's point is passed on.
                SuggestionResult.SuggestionInfo info = res.getAllSuggestions().get(0);
                returnLocation(info.pt);
            }
        };
        suggestionSearch.setOnGetSuggestionResultListener(listener);
    }


    private void loadCities() {
        List<CityBean> list = null;
        InputStream ins = null;
        AssetManager mAsset = this.getResources().getAssets();
        try {
            // The file is read from the app's assets; a failed open or parse is caught and its
            // stack trace printed.
            ins = mAsset.open("citys.xml");
            list = this.parseCities(ins);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not parsing succeeded.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        cityList.addAll(list);
    }

    //**************************************************** set get *********************************
    public TextView getDialog() {
        return dialog;
    }

    //**************************************************** method **********************************
    public List<CityBean> parseCities(InputStream is) throws IOException, XmlPullParserException {
        // Pull-parses the city XML. A cities start tag creates the list, and the text of each item
        // element becomes one CityBean name, in document order. Province tags are passed over, so
        // the grouping by province is flattened. An item must come after the cities start tag,
        // because the list exists only from then on. Returns null when no cities tag is seen.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        int evtType = parser.getEventType();
        List<CityBean> list = null;
        CityBean cb = null;
        while (evtType != XmlPullParser.END_DOCUMENT) {
            switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("cities".equals(parser.getName())) {
                        list = new ArrayList<CityBean>();
                    } else if ("province".equals(parser.getName())) {
                    } else if ("item".equals(parser.getName())) {
                        cb = new CityBean();
                        // nextText reads the element's text and leaves the parser on the item's
                        // end tag, which the next() call at the bottom of the loop steps past.
                        cb.setName("" + parser.nextText());
                        list.add(cb);
                        cb = null;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("province".equals(parser.getName())) {
                    }
                    break;
            }
            evtType = parser.next();
        }
        return list;
    }

    /**
     * Only replaces the field; the side bar keeps the TextView it was given in initHelpers.
     */
    public void setDialog(TextView dialog) {
        this.dialog = dialog;
    }


    //**************************************************** return content **************************
    public void returnLocation(LatLng point) {
        if (point == null) {
            Toast.makeText(this, "地理编码异常", Toast.LENGTH_SHORT).show();
        }
        // Carries type 1 along with the point, whereas returnCity leaves type at its default;
        // cityName is whatever returnCity stored earlier.
        CitySelectEvent citySelectEvent = new CitySelectEvent();
        citySelectEvent.latLng = point;
        citySelectEvent.type = 1;
        citySelectEvent.cityName = cityName;
        EventBus.getDefault().post(citySelectEvent);
        finish();
    }

    public void returnCity(String name) {
        // Stores the name, hides the keyboard for the search box, and posts an event that holds
        // only the city name before closing.
        cityName = name;
        DensityUtils.hideKeyboard(this, mSearch);
        CitySelectEvent citySelectEvent = new CitySelectEvent();
        citySelectEvent.cityName = cityName;
        EventBus.getDefault().post(citySelectEvent);

        finish();
    }


    //**************************************************** activity life ****************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_show_city);
        // Binding must come before any step that touches the annotated views.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 20);
        // Must run before sortCities, which needs the pinyin parser and the comparator; loadCities
        // then fills the cityList that sortCities reads.
        initHelpers();
        loadCities();
        setListeners();
        sortCities();
        // First display of the full sorted list; this call also creates the adapter that the
        // side-bar listener uses.
        updateAdapter(sortedCities);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //**************************************************** EventBus ******************************
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStringEvent(String str) {

    }

}
