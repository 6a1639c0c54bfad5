/*
 * Opens one of two search fragments, picked by the "student_university" extra: the literal value
 * "student_university" shows university search, and any other text is passed as the keyword for
 * college search. An item chosen in the fragment returns to the caller with RESULT_OK under
 * "student_university" or "student_college" and closes the screen, while the fragment's back
 * action closes it with no result. An empty or missing extra closes it at once.
 */
package com.dorvodex.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.search.SearchCollegeFragment;
import com.dorvodex.activity.search.SearchUniversityFragment;
import com.dorvodex.bean.College;
import com.dorvodex.bean.University;

/**
 * Description 搜索大学
 */

public class SearUniversityActivity extends HttpActivity {

    private static final int REQUEST_PICK = 103;
    // 装载fragment的容器
    private FrameLayout searchContainer;
    //搜索学校的fragment
    private SearchUniversityFragment universityFragment;
    //搜索学院的fragment
    private SearchCollegeFragment collegeFragment;
    protected static final int REQUEST_SEARCH = 308;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear_university);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
        initViews();
        setupFragments();

    }

    private void initViews() {
        searchContainer = (FrameLayout) findViewById(R.id.fl_search);
    }

    //返回学院
    private void returnCollege(College college) {
        // The target class in the intent does not decide who gets the result; setResult delivers
        // it to whichever activity started this one.
        Intent intent = new Intent(this, IdentityAuthActivity.class);
        intent.putExtra("student_college", college);
        setResult(RESULT_OK, intent);
        finish();
    }

    //返回具体学校---学校
    private void returnUniversity(University selectedUniversity) {
        Intent intent = new Intent(this, IdentityAuthActivity.class);
        intent.putExtra("student_university", selectedUniversity);
        setResult(RESULT_OK, intent);
        finish();
    }

    //具体设置fragment
    private void setupFragments() {
        universityFragment = new SearchUniversityFragment();
        collegeFragment = new SearchCollegeFragment();
        // This extra is both the mode flag and the college search keyword.
        String keyword = getIntent().getStringExtra("student_university");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transaction has begun but is never committed on this early exit.
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }
        //传递参数给具体的fragment
        if (keyword.equals("student_university")) {
            transaction.replace(R.id.fl_search, universityFragment);
            transaction.commit();
        } else {
            transaction.replace(R.id.fl_search, collegeFragment);
            collegeFragment.setKeywordAndLoad(keyword);
            transaction.commit();
        }
        /*
         * 相应universityFragment 和collegeFragment 的两个接口的实现
         */
        universityFragment.setListener(new SearchUniversityFragment.OnUniversitySelectListener() {

            @Override
            public void onUniversitySelected(University university) {
                returnUniversity(university);
            }

            @Override
            public void onBack() {
                finish();
            }
        });

        collegeFragment.setListener(new SearchCollegeFragment.OnCollegeSelectListener() {

            @Override
            public void onCollegeSelected(College college) {
                returnCollege(college);

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }
}
