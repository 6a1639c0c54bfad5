/*
 * Lets the user pick a school from the asset school.txt, with the schools grouped under initial
 * letters and a SideBar letter index for jumping. onCreate wires the views and shows a loading
 * dialog. onResume starts loadSchools while schoolList is empty: it reads the asset on an RxJava
 * io thread, then on the main thread builds letter-tagged items, sorts them with LetterComparator
 * and hands them to the adapter before hiding the dialog. A tap in the adapter calls
 * onSchoolSelected, which posts the name as ApiResult code 4 and closes the screen.
 */
package com.dorvodex.choiceitemtxttask;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.stream.JsonReader;
import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;
import com.dorvodex.choiceitemtxttask.pinyin.LetterComparator;
import com.dorvodex.choiceitemtxttask.pinyin.PinyinHelper;
import com.dorvodex.choiceitemtxttask.pinyin.SideBar;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.model.bean.ChoiceItemTxt;
import com.dorvodex.model.event.ApiResult;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据首字母排序并提供索引的选项
 */
public class ChoiceItemTxtWithSortAndIndexActivity extends BaseImmersionActivity {
    private SideBar sideBar;
    private ListView listView;
    private TextView dialogText;
    private ChoiceItemTxtWithSortAndIndexAdapter adapter;
    private LetterComparator pinyinComparator;
    private PinyinHelper pinyinHelper;
    private LinearLayout backLayout;
    private TextView titleText;

    /**
     * Holds the items as read, without letters. It is replaced from the io thread in loadSchools
     * and read on the main thread once the emission arrives.
     */
    List<ChoiceItemTxt> schoolList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_item_txt_task_sort_index_activity);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        listView = (ListView) findViewById(R.id.choice_item_txt_listview);
        dialogText = (TextView) findViewById(R.id.tv_dialog);
        backLayout = (LinearLayout) findViewById(R.id.li_title_bar_back);
        titleText = (TextView) findViewById(R.id.text_me_empty_titleBar);
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = LetterComparator.getInstance();
        // The SideBar shows the touched letter in this TextView.
        sideBar.setTextView(dialogText);
        initAdapter();
        setupListeners();
        titleText.setText("选择学校");
        // Hidden in loadSchools' main-thread consumer, or earlier in readSchoolsFromAssets if
        // reading fails.
        LoadingHelper.getInstance().show(this,"ChoiceItemTxtWithSOrtAndIndexActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading only while the list is empty keeps later resumes from re-reading the asset. An
        // asset with no entries is read again on every resume.
        if(schoolList.size()==0){
            loadSchools();
        }
    }

    public void onSchoolSelected(String school) {
        // Code 4 tells this result apart from ChoiceItemTxtTaskActivity's results, which carry
        // code 0 or 1.
        EventBus.getDefault().post(new ApiResult(4,school));
        finish();
    }

    /**
     * 加载学校
     */
    private void loadSchools() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                schoolList = readSchoolsFromAssets();
                // Emitted even when reading failed, so the list then shows whatever entries were
                // read before the error.
                e.onNext("读取xml成功");
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if ("读取xml成功".equals(s)) {
                    //更新ui,携带数据,另外也可以关闭loading~
                    showSortedList(schoolList);
                    LoadingHelper.getInstance().hide();
                }
            }
        });
    }


    private void setupListeners(){
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no row carries the touched letter, and the
                // list then stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initAdapter(){
        adapter = new ChoiceItemTxtWithSortAndIndexAdapter(this);
        listView.setAdapter(adapter);
    }

    private void showSortedList(List<ChoiceItemTxt> list) {
        if (AppUtils.isNotNull(adapter) && list != null) {
            List<ChoiceItemTxt> dataList = buildLetterItems(list);
            // The sort works on the new letter-tagged copies, so schoolList itself keeps file
            // order.
            Collections.sort(dataList, pinyinComparator);
            adapter.setData(dataList);
        }
    }

    private List<ChoiceItemTxt> buildLetterItems(List<ChoiceItemTxt> list) {
        List<ChoiceItemTxt> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i ++) {
            ChoiceItemTxt item = new ChoiceItemTxt();
            String name = list.get(i).getItem();
            item.setItem(name);
            // 汉字转换成拼音
            String pinyin = pinyinHelper.toPinyin(name);
            // Only the first character of the pinyin decides the group. For example, pinyin
            // beginning with "b" gives "B", while anything outside A to Z, such as a digit, falls
            // under "#".
            String sortStr = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                item.setLetters(sortStr.toUpperCase());
            } else {
                item.setLetters("#");
            }

            dataList.add(item);
        }

        return dataList;
    }

    /**
     * 从assets的school.txt中读取学校
     */
    private  List<ChoiceItemTxt> readSchoolsFromAssets(){
        // This local list shadows the field; the caller assigns the return value to the field.
        List<ChoiceItemTxt> schoolList = new LinkedList<>();
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open("school.txt");
            // InputStreamReader 是字节流通向字符流的桥梁,它使用指定的 charset 读取字节并将其解码为字符。
            // 它使用的字符集可以由名称指定或显式给定，或者可以接受平台默认的字符集。
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream,"UTF-8"));
            // The asset is read as one JSON object: keys are skipped and each string value becomes
            // one school, in file order. For example, {"1":"X","2":"Y"} gives two items.
            jsonReader.beginObject();
            while (jsonReader.hasNext()){
                jsonReader.nextName();
                String school = jsonReader.nextString();
                schoolList.add(new ChoiceItemTxt(school));
            }
            jsonReader.endObject();
        }catch (Exception e){
            LogUtils.logInfo(e.getMessage());
            // On any failure the dialog is hidden here, and the entries read so far are still
            // returned.
            LoadingHelper.getInstance().hide();
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return schoolList;
    }
}
