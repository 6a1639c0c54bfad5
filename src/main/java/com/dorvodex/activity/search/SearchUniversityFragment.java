/*
 * Lets the user pick a university from a searchable name list with an A–Z index beside it.
 * LoadUniversitiesTask queries DaoUtils off the main thread. On completion it replaces allNames
 * and filteredNames and fills the static universityMap. It then posts a handler message chosen by
 * its mode: adapter setup after an empty-keyword load, code 200 after a keyword load, or a scroll
 * after a letter tap. Typing filters allNames in memory and only queries the database while
 * allNames is empty. The list and index adapters are first built when the load started in
 * onCreateView completes.
 */
package com.dorvodex.activity.search;

import android.app.Activity;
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
import com.dorvodex.bean.University;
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

public class SearchUniversityFragment extends BaseFragement {
    public static final String TAG = "SearchUniversityFragment";

    /**
     * 加载完成之后,要设置各个View
     */
    public static final int MSG_SETUP_VIEWS = 2;

    /**
     * Posted after a load started from a letter tap; the handler then scrolls to the row of the
     * stored letter.
     */
    public static final int MSG_SCROLL_TO_SECTION = 3;
    /**
     * 输入时应该显示的图标
     */
    Drawable closeIcon;

    private static final int REQUEST_CODE = 301;

    private View rootView;

    /**
     * 大学选择监听
     */
    OnUniversitySelectListener listener;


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

    // 标题
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;

    // 选择的大学
    private University selectedUniversity;

    // 用于选择字母"ABCD..."的列表控件
    @ViewInject(R.id.abc_title_toTop)
    ListView letterListView;

    /**
     * adapter
     */
    private CommonAdapter<String> adapter;
    /**
     * Adapter for the index column; its positions 0 to 25 line up with the entries of letters.
     */
    private CommonAdapter<String> letterAdapter;

    @OnClick(R.id.btn_back)
    private void onBackClick(View v) {
        if (listener != null) {
            listener.onBack();
        }

    }

    @OnClick(R.id.dialog_btn)
    private void onShowDialogClick(View view) {
        showRoundCornerDialog(getActivity(), rootView.findViewById(R.id.root));
    }

    private void setupTextWatcher() {
        // Each edit refreshes the empty-state view and refilters in memory. A database query
        // follows only when no names are loaded yet.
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
     * 清理输入框
     *
     * @param view
     */
    @OnClick(R.id.btn_search_close)
    private void onClearClick(View view) {
        // Empty text fires the watcher, which copies every name in allNames back into
        // filteredNames.
        universityNameInput.setText("");
    }

    /**
     * Filters allNames into filteredNames by substring. With "North College" and "South Institute"
     * loaded, typing "College" keeps only the first, and empty text copies both. When allNames is
     * empty, this call starts a query with the typed text and finds nothing to copy itself. The
     * task's names then replace both lists when it completes.
     */
    private void filterUniversities() {
        String kw = universityNameInput.getText().toString();
        if (null == allNames || allNames.size() <= 0) {
            new LoadUniversitiesTask(kw, false).execute();
        }
        filteredNames.clear();
        if (StringUtils2.isEmpty(kw)) {
            for (String name : allNames) {
                filteredNames.add(name);
            }
        } else {
            for (String name : allNames) {
                if (name.contains(kw)) {
                    filteredNames.add(name);
                }
            }
        }
    }

    /**
     * List data
     */
    private List<String> filteredNames = new ArrayList<String>();
    /**
     * Names from the latest non-empty load. Filtering reads it but never changes it; only
     * applyResults replaces its contents.
     */
    private List<String> allNames = new ArrayList<String>();
    private List<String> letters = new ArrayList<String>();
    /**
     * Static, so every instance shares it and it keeps entries from all loads for as long as the
     * class is loaded. Nothing in this class removes entries.
     */
    static Map<String, University> universityMap = new HashMap<String, University>();
    // 字母列表对应的索引
    private List<Integer> letterPositions = new ArrayList<Integer>();

    /**
     * 当前选中的字母的索引
     */
    private int selectedLetterIndex;

    /**
     * Three codes: MSG_SETUP_VIEWS builds the adapters, MSG_SCROLL_TO_SECTION jumps to a letter,
     * and 200 closes the dialog after a keyword load.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SETUP_VIEWS:
                    dismissDialog();
                    setupAdapters();
                    break;
                case MSG_SCROLL_TO_SECTION:
                    // Reads the row stored for the letter at selectedLetterIndex and places it at
                    // the top with offset 0. letterPositions needs an entry at that index.
                    universityListView.setSelectionFromTop(Integer.valueOf(letterPositions.get(selectedLetterIndex)), 0);
                    break;
                case 200:
                    // The lists were already replaced and notified in applyResults before this
                    // message was posted, so this mainly closes the dialog.
                    dismissDialog();
                    notifyAdapterChanged();
                    break;
                default:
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

    // 设置默认adapter
    private void setupAdapters() {
        // Clearing first keeps repeated setups from adding the letters twice.
        letters.clear();
        // Character codes 65 to 90 are 'A' to 'Z', giving 26 entries, so a tap at position 0 means
        // 'A'.
        for (int i = 65; i < 91; i++) {
            letters.add(String.valueOf((char) i));
        }
        // Assigns DaoUtils's list itself rather than a copy, so every scroll reads whatever
        // DaoUtils holds at that moment, indexed by letter position.
        letterPositions = DaoUtils.letterPositions;
        dialog = new LoadingDialog(getActivity(), "正在加载中", R.drawable.frame_daydayup);
        // The raw CommonAdapter type hands convert an Object, so convert casts each item to String
        // before binding the row text.
        adapter = new CommonAdapter(getActivity(), filteredNames, R.layout.search_university_item) {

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
                // The name comes from the tapped row's text and is then resolved through
                // universityMap in selectUniversity.
                TextView tvName = (TextView) view.findViewById(R.id.id_text_university_name);
                String name = tvName.getText().toString();
                if (!StringUtils2.isEmpty(name)) {
                    selectUniversity(name);
                }
            }
        });

        // 设置对应的字母列表,当用户选择到对应的字母之后,要到指定的地方去
        letterAdapter = new CommonAdapter(getActivity(), letters, R.layout.item_search_abc) {

            public void bindItem(ViewHolder holder, String item, int position) {
                holder.setText(R.id.id_text_university_name, item);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                this.bindItem(holder, (String) item, position);
            }
        };
        letterListView.setAdapter(letterAdapter);

        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyWord = universityNameInput.getText().toString();
                // 输入框为空时直接滚动到对应字母的位置
                if (keyWord.equals("")) {
                    // With an empty box, filteredNames holds every loaded name, so the stored
                    // position for the letter matches a row and the list scrolls at once.
                    universityListView.setSelectionFromTop(Integer.valueOf(letterPositions.get(position)), 0);
                } else {
                    // 如果用户已经输入了,先重新载入全部数据再滚动
                    filteredNames.clear();
                    // A filtered list must be reloaded in full first; the task's completion posts
                    // MSG_SCROLL_TO_SECTION. selectedLetterIndex is assigned in this same
                    // main-thread call, before onPostExecute can run, so the handler reads the
                    // tapped letter. Clearing the box also fires the watcher, which refills
                    // filteredNames from allNames right away.
                    new LoadUniversitiesTask("", true).execute();
                    universityNameInput.setText("");
                    selectedLetterIndex = position;
                }
            }
        });

    }

    private void setupEmpty() {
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

    public void setListener(OnUniversitySelectListener l) {
        listener = l;
    }

    /**
     * A name never loaded maps to null, and the listener is still called with that null.
     */
    public void selectUniversity(String name) {
        selectedUniversity = universityMap.get(name);

        // 用回调方法
        if (listener != null) {
            listener.onUniversitySelected(selectedUniversity);
        }
    }

    /**
     * filteredNames is cleared before filtering and the adapter is notified afterwards. Notifying
     * is skipped until setupAdapters has created the adapter.
     */
    protected void refreshList() {
        if (filteredNames != null) {
            filteredNames.clear();
        }
        filterUniversities();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        // Empties the filtered list on each attach; the static universityMap keeps its entries.
        super.onAttach(activity);
        filteredNames.clear();
    }

    /**
     * 接口,当用户点击某个事件时,调用onUniversitySelected方法
     */
    public interface OnUniversitySelectListener {

        public void onBack();

        public void onUniversitySelected(University university);
    }

    @Override
    public void onDestroy() {
        // Dropping queued messages stops a pending setup, refresh or scroll from reaching
        // destroyed views through the handler.
        super.onDestroy();

        // 去掉全部的Message
        handler.removeCallbacksAndMessages(null);
    }

    /* 生命周期方法 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.search_university_fragement, container, false);

        ViewUtils.inject(this, rootView);

        titleView.setText(getActivity().getResources().getString(R.string.selectedUniversity));

        closeIcon = getActivity().getResources().getDrawable(R.drawable.btn_search_close);

        // 启动空放入一个字符串代表全部数据
        new LoadUniversitiesTask("", false).execute();

        showDialog();

        setupEmpty();
        // The watcher is attached only after the initial empty-keyword load has been started.
        setupTextWatcher();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the window gains focus; the explicit hide below
        // closes one already open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ImageUtil.hideKeyboard(universityNameInput, getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        ImageUtil.hideKeyboard(universityNameInput, getActivity());
    }

    /**
     * Each task carries its own keyword and mode. With scrollOnly set it triggers the scroll;
     * otherwise an empty keyword triggers adapter setup and a non-empty one triggers code 200.
     */
    private class LoadUniversitiesTask extends AsyncTask<Void, String, String> {
        private String keyword;

        /**
         * 是否是滚动的类型(点击"A-Z"中某个按钮类的事件)
         */
        private boolean scrollOnly;

        private List<University> universityList;

        public LoadUniversitiesTask(String keyword, boolean scrollOnly) {
            this.keyword = keyword;
            this.scrollOnly = scrollOnly;
        }

        protected String queryUniversities(Void... params) {
            // DaoUtils is initialised with the activity before each query, and both run on the
            // background thread.
            DaoUtils.init(getActivity());
            try {
                // A copy: the next query clears and refills the list that DaoUtils hands out.
                universityList = new ArrayList<University>(DaoUtils.getUniversities(keyword));
            } catch (Exception e) {
                // On failure universityList stays null, so applyResults leaves the lists as they
                // are and only notifies the adapter.
                e.printStackTrace();
            }

            return "";
        }

        protected void onLoadFinished(String result) {
            if (scrollOnly) {
                Message message = Message.obtain();
                message.what = MSG_SCROLL_TO_SECTION;
                handler.sendMessage(message);
            } else {
                if (keyword.equals("")) {
                    Message message = Message.obtain();
                    message.what = MSG_SETUP_VIEWS;
                    handler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = 200;
                    handler.sendMessage(message);
                }
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return queryUniversities(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // The lists are replaced before the message is posted, so the handler always works on
            // the new names.
            applyResults();
            onLoadFinished(result);
        }

        private void applyResults() {
            // A null or empty result leaves allNames, filteredNames and universityMap as they are.
            if (null != universityList && universityList.size() > 0) {
                // Runs on the main thread and replaces the contents of both lists.
                filteredNames.clear();
                allNames.clear();
                for (University university : universityList) {
                    filteredNames.add(university.getName());
                    allNames.add(university.getName());
                    // Each name is keyed in the static map; a repeated name keeps the last
                    // University put under it.
                    universityMap.put(university.getName(), university);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }
}
