/*
 * Lets the user pick a college from a searchable list. Each edit of the search box starts a
 * background database query for the colleges of the stored keyword. LoadCollegesTask gathers the
 * results off the main thread. On completion it refills collegeNames with the names containing the
 * typed text, records every college in collegeMap, and posts message 200. The handler then closes
 * the loading dialog and builds a fresh adapter. Tapping a row resolves its name through
 * collegeMap, stores the college id on userInfo and reports the College to the
 * OnCollegeSelectListener.
 */
package com.dorvodex.activity.search;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragement;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.adapter.CommonAdapter;
import com.dorvodex.adapter.ViewHolder;
import com.dorvodex.bean.College;
import com.dorvodex.db.DaoUtils;
import com.dorvodex.loading.LoadingDialog;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCollegeFragment extends BaseFragement {
    public static final String TAG = "SearchCollegeFragment";

    private static final int REQUEST_CODE = 304;

    /**
     * 输入时应该显示的图标
     */
    Drawable closeIcon;

    /**
     * 学院选择监听器
     */
    OnCollegeSelectListener listener;

    private View rootView;


    /**
     * 界面控件
     */
    @ViewInject(R.id.text_university_name)
    EditText universityNameInput;
    @ViewInject(R.id.id_university_listview)
    ListView universityListView;

    @ViewInject(R.id.btn_search_close)
    ImageView closeButton;

    @ViewInject(R.id.text_search_empty)
    TextView emptyView;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;

    /**
     * adapter
     */
    private CommonAdapter<String> adapter;
    /**
     * 界面导航点击事件
     *
     * @param v
     */

    @OnClick(R.id.btn_back)
    private void onBackClick(View v) {
        // Without a listener the back button does nothing.
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * 清理输入框
     *
     * @param v
     */

    @OnClick(R.id.btn_search_close)
    private void onClearClick(View v) {
        // Setting empty text fires the text watcher, so clearing also hides the clear button and
        // starts a reload. That reload lists every loaded name, because every name contains the
        // empty string.
        universityNameInput.setText("");
    }


    private void setupTextWatcher() {
        // Every character change runs both steps: the empty-state toggle and a new database query.
        // Fast typing can therefore start several tasks, and each one rebuilds the list from the
        // box text present when it finishes.
        universityNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateEmptyState();
                refreshList();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * List data
     */
    private List<String> collegeNames = new ArrayList<String>();
    /**
     * Name-to-College lookup shared by the row click and selectCollege. A name with no entry here
     * changes no id and triggers no callback.
     */
    private Map<String, College> collegeMap = new HashMap<String, College>();

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that creates the fragment. Code 200, posted after each college load, is the only code it
     * acts on.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    dismissDialog();
                    // A new adapter and click listener replace the previous ones on every load;
                    // the notify below then reaches the new adapter.
                    setupListView();
                    notifyAdapterChanged();
                    break;
            }
        }

        // 如果Adapter内容修改,则通知变过
        private void notifyAdapterChanged() {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public SearchCollegeFragment() {
    }


    private void refreshColleges() {
        loadColleges();
    }

    private void setupListView() {
        // The raw CommonAdapter type hands convert an Object, so convert casts each item to String
        // and delegates to bindItem, which writes the name into the row.
        adapter = new CommonAdapter(getActivity(), collegeNames, R.layout.search_university_item) {

            public void bindItem(ViewHolder holder, String item, int position) {
                holder.setText(R.id.id_text_university_name, item);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                this.bindItem(holder, (String) item, position);
            }
        };

        universityListView.setAdapter(adapter);

        universityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is read back from the tapped row's TextView rather than taken from
                // collegeNames by position.
                TextView tvName = (TextView) view.findViewById(R.id.id_text_university_name);
                String collegeName = tvName.getText().toString();
                if (!StringUtils2.isEmpty(collegeName)) {
                    College college = collegeMap.get(collegeName);
                    if (college != null) {
                        // The id is stored as text, so an id of 12 becomes "12". It is written
                        // only when the name resolves to a College. selectCollege is called either
                        // way but reports nothing for an unresolved name.
                        userInfo.setCollegeId(college.getId() + "");
                    }
                    selectCollege(collegeName);
                }
            }
        });
    }

    private void loadColleges() {
        // The dialog stays up until the handler receives message 200 from the finished task.
        showDialog();

        new LoadCollegesTask().execute();
    }

    /**
     * Empty text shows the empty-state view and hides the clear button; any text does the reverse.
     */
    protected void updateEmptyState() {
        String kw = universityNameInput.getText().toString();
        if (StringUtils2.isEmpty(kw)) {
            emptyView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置学院选择监听器
     *
     * @param l
     */
    public void setListener(OnCollegeSelectListener l) {
        listener = l;
    }

    /**
     * Nothing is reported when no listener is set or when the name has no entry in collegeMap.
     */
    public void selectCollege(String name) {
        //调用回调方法,当用户选择某一学院后，得到回调
        if (listener != null) {
            College college = collegeMap.get(name);
            if (college != null) {
                listener.onCollegeSelected(college);
            }
        }
    }

    protected void refreshList() {
        if (collegeNames != null) {
            // collegeNames is cleared here and again in onLoadFinished, so each result refills it
            // from empty instead of appending.
            collegeNames.clear();
        }
        // The reload queries the keyword field (the university id); onLoadFinished keeps the names
        // that hold the text in the input box.
        refreshColleges();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 接口,当用户点击学院时会调用onCollegeSelected方法
     */
    public interface OnCollegeSelectListener {
        public void onBack();

        public void onCollegeSelected(College college);
    }

    /**
     * 查询学院用的关键字
     */
    private String keyword;

    /**
     * Only stores the keyword; the next load, from typing or from setKeywordAndLoad, queries with
     * it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Stores the keyword and starts a load at once, which shows the loading dialog.
     */
    public void setKeywordAndLoad(String keyword) {
        this.keyword = keyword;

        loadColleges();
    }

    /* 生命周期方法 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.search_university_fragement, container, false);

        // Injection must run before any annotated view or click handler is used; the title and
        // watcher setup below depend on it.
        ViewUtils.inject(this, rootView);

        titleView.setText(getActivity().getResources().getString(R.string.selectedCollege));

        closeIcon = getActivity().getResources().getDrawable(R.drawable.btn_search_close);

        // Assigned before the watcher is attached, so every load started by typing finds this
        // dialog in place.
        dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
        setupTextWatcher();
        initInfo();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dropping every queued message means a load that finishes after destruction no longer
        // reaches setupListView through the handler.
        super.onDestroy();

        // 去掉全部的Message
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the window gains focus; the explicit hide below
        // closes one that is already open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ImageUtil.hideKeyboard(universityNameInput, getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        ImageUtil.hideKeyboard(universityNameInput, getActivity());
    }

    /**
     * Each load uses a new task with its own loaded list, so the results of different runs never
     * mix inside one task.
     */
    private class LoadCollegesTask extends AsyncTask<Void, String, String> {
        private final List<College> loaded = new ArrayList<College>();

        // 最初载入时,或输入新的关键字时,要重新赋值
        protected String queryColleges(Void... params) {
            // DaoUtils is initialised with the activity before each query, and both run on the
            // background thread.
            DaoUtils.init(getActivity());
            try {
                List<College> collegeList = DaoUtils.getColleges(keyword);
                // A null or empty result leaves loaded empty. A thrown exception is printed and
                // treated the same way, so the list ends up empty instead of the task failing.
                if (null != collegeList && collegeList.size() > 0) {
                    loaded.addAll(collegeList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        protected void onLoadFinished(String result) {
            /**
             * 在首次载入数据之前，要先清除已有数据
             */
            if (collegeNames != null) {
                // Runs on the UI thread. collegeMap is not cleared, so names from earlier
                // keywords stay, and a repeated name keeps the last College.
                collegeNames.clear();
            }
            // The filter uses the box text at completion time. With "Tech" typed, only names
            // containing "Tech" are listed. An empty box lists every loaded name that is not null.
            String typed = universityNameInput.getText().toString();
            for (College college : loaded) {
                if (college.getName() != null && college.getName().contains(typed)) {
                    collegeNames.add(college.getName());
                }
                collegeMap.put(college.getName(), college);
            }
            // Posting code 200 hands dialog dismissal and list setup to the handler.
            Message message = Message.obtain();
            message.what = 200;
            handler.sendMessage(message);
        }

        @Override
        protected String doInBackground(Void... params) {
            return queryColleges(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

    }
}
