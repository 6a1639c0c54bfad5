/*
 * Shows a screen for sharing one piece of content. onCreate sets the share_activity layout and
 * tints the status bar. It then reads a Share from the "intentTranslateObject" extra, keeping its
 * content, and a platform name from the "platform" extra. Last it looks up the back button, the
 * target label, the share button, the text box, the word-count label and the clear area.
 */
package com.dorvodex.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.BaseFragmentActivity;
import com.dorvodex.bean.Share;

public class ShareActivity extends BaseFragmentActivity {

    private boolean enabled = true;
  
    private LinearLayout clearLayout;
    private Button shareButton;
    private EditText contentEdit;
    private TextView wordCount;
    private TextView shareTo;
    private String content;
    
    private Share share;
    private String platform;

    private void initViews() {
        // back() takes the back button view, so it has to run after setContentView in onCreate;
        // before that findViewById returns null.
        back(findViewById(R.id.back_btn));
        shareTo=(TextView)this.findViewById(R.id.share_to_);
        shareButton = (Button) this.findViewById(R.id.share_btn);
        contentEdit = (EditText) this.findViewById(R.id.share_content);
        wordCount = (TextView) this.findViewById(R.id.numberwords);
        clearLayout = (LinearLayout) this.findViewById(R.id.clearwords);
        
    }

  
   
    
    private void onPlatformPicked(String platform) {
		
	}

	private void initData() {
		
	}

	private void reportShare(long id, String fromPlat, String toPlat) {
		getApplicationContext();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_activity);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        Intent intent = getIntent();
        // getSerializableExtra gives null when no Share was passed, so content stays null in that
        // case and the null check keeps getContent from throwing.
        share =  (Share) intent.getSerializableExtra("intentTranslateObject");
        if(share!=null){
        	this.content=share.getContent();
        }
        platform = intent.getStringExtra("platform");
        
        // initViews must follow setContentView, because findViewById only searches the layout that
        // is already inflated.
        initViews();
        initData();

       
    }

}
