/*
 * Feeds a list view with task records, choosing one of three row layouts by how many image URLs
 * each record holds: none, one, or more. Each row builder inflates its layout once and caches the
 * looked-up views in a ViewHolder stored as the view's tag. It then fills the shared text, avatar
 * and condition labels through initBaseData and addLimitLable before loading that type's images.
 * Each holder owns one ClickListener whose position is overwritten on every bind. Taps on the
 * text, task area, location row, avatar or share area therefore act on the record currently shown:
 * they open the detail, map or personal-center screens, or the host activity's share dialog.
 */
package com.dorvodex.activity.listfunction2.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvodex.R;
import com.dorvodex.activity.detail.ActivityDetail;
import com.dorvodex.activity.homepage.weight.CostomFlowLayout;
import com.dorvodex.activity.homepage.weight.NoUnderlineSpan;
import com.dorvodex.activity.listfunction2.BaseListActivity2;
import com.dorvodex.activity.publish.ActivityShowLocationByMap;
import com.dorvodex.activity.publish.bean.AsopTaskExtCondition;
import com.dorvodex.activity.usercenter.ActivityPersonalCenter;
import com.dorvodex.adapter.HomeItemPicAdapter;
import com.dorvodex.bean.AsopTaskExt;
import com.dorvodex.view.CircleImageView;
import com.dorvodex.view.MyGradeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HuaTiListAdapter extends BaseAdapter {

	/**
	 * The adapter's own list; setAdapterData copies the caller's elements into it, so later
	 * changes to the caller's list are not seen until setAdapterData is called again.
	 */
	List<AsopTaskExt> huatiList = new ArrayList<AsopTaskExt>();
    /**
     * Serves as the inflation and Glide context, as the source of every startActivity call, and as
     * the host of showShareDialog.
     */
    BaseListActivity2 activity;
	public static final int SIMPLE_PIC = 1; 	// 一张图片
	public static final int MORE_PIC = 2;		// 多张图片
	public static final int WHILE_WORLD= 0;	// 纯文本

	/**
	 * Must equal the number of distinct values getItemViewType returns (0, 1 and 2), because
	 * ListView keeps one recycle pool per type index.
	 */
	public static final int TYPE_COUNT = 3;
	
	/**
	 * A null list leaves the adapter empty, since setAdapterData ignores null.
	 */
	public HuaTiListAdapter(BaseListActivity2 activity,	List<AsopTaskExt> huatiList) {
		this.activity = activity;	
		setAdapterData(huatiList);
	}

	@Override
	public int getCount() {
		return huatiList.size();
	}

	@Override
	public Object getItem(int position) {
		return huatiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row index, so it changes whenever records are inserted or removed
		// ahead of a row.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycler hands back a convertView only from the same type pool, so each builder
		// below can cast the tag to a holder that was built for its own layout.
		int type = getItemViewType(position);
		if(type == WHILE_WORLD){
			return getWholeWorldView(position,convertView,parent);
		}else if(type == SIMPLE_PIC){
			return getOnePicView(position,convertView,parent);
		}else if(type == MORE_PIC){
			return getMorePicView(position,convertView, parent);
		}
		return getWholeWorldView(position,convertView,parent);
	}

	/**
	 * Both checks compare against the literal first, so a null auth status or publisher type
	 * yields false instead of throwing.
	 */
	private boolean isRealName(AsopTaskExt asopTaskExt){
    	String publisherType = asopTaskExt.getPublisherType();
    	boolean isRealName = "3".equals(asopTaskExt.getAuthStatus()) && "1".equals(publisherType);
    	return isRealName;
    }
	
	/**
	 * Opens the detail screen and passes every field as an intent extra. Counts are turned into
	 * strings by concatenation, so a count of 12 arrives as "12", and "cardCount" is always "0".
	 */
	private void intentDetail(AsopTaskExt asopTaskExt){
		Intent intent = new Intent(activity, ActivityDetail.class);
		intent.putExtra("location",asopTaskExt.getAddress());
		AsopTaskExtCondition asopTaskExtCondition = asopTaskExt.getAsopTaskExtCondition();
		if(asopTaskExtCondition!=null){
			intent.putExtra("condition", asopTaskExtCondition);
		}
		intent.putExtra("isCollected", asopTaskExt.getIsCollected());
		intent.putExtra("creatTime", "" + asopTaskExt.getCreateTime());
		intent.putExtra("uid", asopTaskExt.getPublisherId());
		intent.putExtra("name", asopTaskExt.getPublisher());
		intent.putExtra("title",asopTaskExt.getTitle());
		intent.putExtra("content",asopTaskExt.getDetail());
		
		intent.putExtra("photoUrl",asopTaskExt.getPublisherAvatar());
		intent.putExtra("realName", isRealName(asopTaskExt));
		intent.putExtra("activateState", asopTaskExt.getIsAttention());
		intent.putExtra("taskId", asopTaskExt.getId());
		
		intent.putExtra("activeLimit",asopTaskExt.getIsReject());
		intent.putExtra("sexLimit", asopTaskExt.getRewardType());
		intent.putExtra("readCount","" + asopTaskExt.getReadSize());
		intent.putExtra("commentCount", "" + asopTaskExt.getSubmittedNum());
		intent.putExtra("shareCount", ""+asopTaskExt.getShareSize());
		intent.putExtra("cardCount", "0");
		List<String> imgUrls = asopTaskExt.getImgUrls();
		intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);
		// "isHasPic" is put only for a non-empty list; for null or empty lists the key is absent,
		// and the receiver sees its own default.
		if(imgUrls!=null){
			int size = imgUrls.size();
			if(size!=0){
				intent.putExtra("isHasPic", true);
			}
		}
		intent.putStringArrayListExtra("titleImgUrls", (ArrayList<String>)asopTaskExt.getTitleImgUrls());
		activity.startActivity(intent);
	}
	
	private void intentPersonalCenter(int position){
		Intent intent = new Intent(activity,ActivityPersonalCenter.class);
    	AsopTaskExt asopTaskExt =  huatiList.get(position);
    	intent.putExtra("userId", "" + asopTaskExt.getPublisherId());
    	intent.putExtra("otherName", "" + asopTaskExt.getPublisher());
    	activity.startActivity(intent);
	}
	
	/**
	 * Builds the text-only row. The view lookups run only on first inflation; recycled rows reuse
	 * the cached holder, and every bind still refreshes all data and listeners.
	 */
	public View getWholeWorldView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		if(convertView==null){
			// Passing the parent with attachToRoot false lets the layout's own layout params apply
			// without adding the row to the list here.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent,false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.tvMissionLook = (TextView) convertView.findViewById(R.id.tv_mission_look);
			holder.tvMissionTake = (TextView) convertView.findViewById(R.id.tv_mission_take);
			holder.taskLayout = (LinearLayout) convertView.findViewById(R.id.ll_task);
			holder.userInfo = (RelativeLayout) convertView.findViewById(R.id.userInfo);
			holder.tvMissionHead = (TextView) convertView.findViewById(R.id.tv_mission_head);
			holder.tvMissionTag = (TextView) convertView.findViewById(R.id.tv_mission_tag);
			holder.tvMissionWay = (TextView) convertView.findViewById(R.id.tv_mission_way);
			holder.userAvatar = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
			holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_mission_username);
			holder.blueVip = (ImageView) convertView.findViewById(R.id.blueVip);
			holder.tvTaskTime = (TextView) convertView.findViewById(R.id.tv_taskTime);
			holder.tvDaka  = (TextView) convertView.findViewById(R.id.tv_daka);
			holder.imgDaka = (ImageView) convertView.findViewById(R.id.img_daka);
			holder.activeLayout = (LinearLayout) convertView.findViewById(R.id.acvive_layout);
			
			holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.location_layout);
			holder.limitLabelLayout = (CostomFlowLayout) convertView.findViewById(R.id.limit_lable);
			holder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
			holder.flowLayout = (LinearLayout) convertView.findViewById(R.id.flow_layout);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_xiangqing);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final AsopTaskExt asopTaskExt =  huatiList.get(position);
		initBaseData(holder,asopTaskExt);
		addLimitLable(holder,asopTaskExt);
		
		// The position must be updated on every bind, because the same listener object stays with
		// a recycled holder across different rows.
		holder.clickListener.position = position;
		holder.clickListener.bind(holder);
		// All five views share one listener, and onClick tells them apart by identity.
		holder.activeLayout.setOnClickListener(holder.clickListener);
		holder.taskLayout.setOnClickListener(holder.clickListener);
		holder.locationLayout.setOnClickListener(holder.clickListener);
		holder.userAvatar.setOnClickListener(holder.clickListener);
		holder.tvMissionHead.setOnClickListener(holder.clickListener);
		
		return convertView;
	}

	/**
	 * Opens the map screen only when a condition exists and both coordinates are non-zero, so a
	 * record with a latitude of exactly 0 is also skipped.
	 */
	private void toIntentLocationMap(int position){
		AsopTaskExt asopTaskExt =  huatiList.get(position);
		AsopTaskExtCondition asopTaskExtCondition = asopTaskExt.getAsopTaskExtCondition();
		if(asopTaskExtCondition==null){
			return;
		}
		if(asopTaskExtCondition.getLat()==0||asopTaskExtCondition.getLng()==0){
			return;
		}else{
			Intent intent = new Intent(activity,ActivityShowLocationByMap.class);
			intent.putExtra("lat",asopTaskExtCondition.getLat());
			intent.putExtra("lng",asopTaskExtCondition.getLng());
			intent.putExtra("radios", asopTaskExtCondition.getDistance());
			String locationStr = "" + asopTaskExt.getAddress();
			// Splitting with limit -1 keeps trailing empty parts, so "A、B、C" gives big name "A"
			// and small name "B", while "A、" gives "A" and an empty small name.
			if(locationStr.contains("、")){
				String bigName = locationStr.split("、", -1)[0];
				String smallName = locationStr.split("、", -1)[1];
				intent.putExtra("locationBigName",bigName);
				intent.putExtra("locationSmallName",smallName);
			}else{
				intent.putExtra("locationBigName",locationStr);
			}
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Shows or hides the location row and the tag strip from the record's condition. With no
	 * condition, both are hidden and no tags are built.
	 */
	private void addLimitLable(final ViewHolder holder,AsopTaskExt asopTaskExt){
		AsopTaskExtCondition asopTaskExtCondition = asopTaskExt.getAsopTaskExtCondition();
		if(asopTaskExtCondition==null){
			holder.locationLayout.setVisibility(View.GONE);
			holder.flowLayout.setVisibility(View.GONE);
		}else{
			String address = asopTaskExt.getAddress();
			if(address==null||address.isEmpty()||"全国".equals(address)){
				holder.locationLayout.setVisibility(View.GONE);
			}else{
				holder.locationLayout.setVisibility(View.VISIBLE);
				// Only the part before the first "、" is shown. For "X、Y" with distance 500 the
				// text is "X 附近500米".
				if(address.contains("、")){
					address = address.split("、")[0];
				}
				holder.tvLocationName.setText(address+" "+"附近"+asopTaskExtCondition.getDistance()+"米");
			}
			final ArrayList<String> tags = new ArrayList<String>();
			int maxAge = asopTaskExtCondition.getMaxAge();
			int minAge = asopTaskExtCondition.getMinAge();
			// An age range is shown only when both bounds are non-zero. Min 18 and max 25 give the
			// tag "18岁至25岁", while a single zero bound drops the tag.
			if(maxAge!=0&&minAge!=0){
				String ageNum = minAge+"岁至"+maxAge+"岁";
				tags.add(ageNum);
			}
			String constellationStr = asopTaskExtCondition.getConstellation();
			if(constellationStr!=null&&!"无".equals(constellationStr)&&!"".equals(constellationStr)){
				if(!constellationStr.contains("、")){
					tags.add(constellationStr);
				}else{
					// A "、"-separated value becomes one tag per part, so "A、B" yields two tags.
					String[] splitStr = constellationStr.split("、");
					for (String string : splitStr) {
						tags.add(string);
					}
				}
			}
			String rewardType = asopTaskExt.getRewardType();
			if("1".equals(rewardType)){
				tags.add("帅哥");
			}else if("2".equals(rewardType)){
				tags.add("美女");
			}
			// The reject flag is concatenated into a string, so the comparison works whatever its
			// type is, and a null becomes "null", which adds no tag.
			String attention = ""+asopTaskExt.getIsReject();
			if("1".equals(attention)){
				tags.add("关注");
			}
			
			if(tags.size()!=0){
				holder.flowLayout.setVisibility(View.VISIBLE);
				// The tags list is final and is built fresh on each bind, so the deferred Runnable
				// adds exactly this record's tags once the flow layout's message queue runs it.
				holder.limitLabelLayout.post(new Runnable() {
					
					@Override
					public void run() {
						// 添加动态数的标签
						holder.limitLabelLayout.addTags(tags, 0);
					}
				});
			}else{
				holder.flowLayout.setVisibility(View.GONE);
			}
			
		}
	}
	
	// 加载一张图片的ListView
	public View getOnePicView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.alter_onepic_holder_view, parent,false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.tvMissionLook = (TextView) convertView.findViewById(R.id.tv_mission_look);
			holder.tvMissionTake = (TextView) convertView.findViewById(R.id.tv_mission_take);
			holder.taskLayout = (LinearLayout) convertView.findViewById(R.id.ll_task);
			holder.userInfo = (RelativeLayout) convertView.findViewById(R.id.userInfo);
			holder.tvMissionHead = (TextView) convertView.findViewById(R.id.tv_mission_head);
			holder.tvMissionTag = (TextView) convertView.findViewById(R.id.tv_mission_tag);
			holder.tvMissionWay = (TextView) convertView.findViewById(R.id.tv_mission_way);
			holder.userAvatar = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
			holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_mission_username);
			holder.blueVip = (ImageView) convertView.findViewById(R.id.blueVip);
			holder.tvTaskTime = (TextView) convertView.findViewById(R.id.tv_taskTime);
			holder.tvDaka  = (TextView) convertView.findViewById(R.id.tv_daka);
			holder.imgDaka = (ImageView) convertView.findViewById(R.id.img_daka);
			holder.imgOnePic = (ImageView) convertView.findViewById(R.id.img_onepic);
			holder.activeLayout = (LinearLayout) convertView.findViewById(R.id.acvive_layout);
			holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.location_layout);
			holder.limitLabelLayout = (CostomFlowLayout) convertView.findViewById(R.id.limit_lable);
			holder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
			holder.flowLayout = (LinearLayout) convertView.findViewById(R.id.flow_layout);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_xiangqing);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		AsopTaskExt asopTaskExt =  huatiList.get(position);
		initBaseData(holder,asopTaskExt);
		loadOnePic(holder,asopTaskExt);
		addLimitLable(holder, asopTaskExt);
		
		holder.clickListener.position = position;
		holder.clickListener.bind(holder);
		holder.activeLayout.setOnClickListener(holder.clickListener);
		holder.taskLayout.setOnClickListener(holder.clickListener);
		holder.locationLayout.setOnClickListener(holder.clickListener);
		holder.userAvatar.setOnClickListener(holder.clickListener);
		holder.tvMissionHead.setOnClickListener(holder.clickListener);
		return convertView;
	}


	/**
	 * Loads only when the list has exactly one URL, which getItemViewType guarantees for rows
	 * built by getOnePicView.
	 */
	private void loadOnePic(ViewHolder holder,AsopTaskExt asopTaskExt){
		List<String> imgUrls = asopTaskExt.getImgUrls();
		if(imgUrls!=null){
			int size = imgUrls.size();
			// 仅有一张图片
			if(size==1){
				Glide.with(activity).load(imgUrls.get(0)).into(holder.imgOnePic);
			}
		}
	}
	
	// 加载多张图片
	public View getMorePicView( int position, View convertView,ViewGroup parent){
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.alter_morepic_holder_view, parent,false);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.tvMissionLook = (TextView) convertView.findViewById(R.id.tv_mission_look);
			holder.tvMissionTake = (TextView) convertView.findViewById(R.id.tv_mission_take);
			holder.taskLayout = (LinearLayout) convertView.findViewById(R.id.ll_task);
			holder.userInfo = (RelativeLayout) convertView.findViewById(R.id.userInfo);
			holder.tvMissionHead = (TextView) convertView.findViewById(R.id.tv_mission_head);
			holder.tvMissionTag = (TextView) convertView.findViewById(R.id.tv_mission_tag);
			holder.tvMissionWay = (TextView) convertView.findViewById(R.id.tv_mission_way);
			holder.userAvatar = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
			holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_mission_username);
			holder.blueVip = (ImageView) convertView.findViewById(R.id.blueVip);
			holder.tvTaskTime = (TextView) convertView.findViewById(R.id.tv_taskTime);
			holder.tvDaka  = (TextView) convertView.findViewById(R.id.tv_daka);
			holder.imgDaka = (ImageView) convertView.findViewById(R.id.img_daka);
			holder.picGridView = (MyGradeView) convertView.findViewById(R.id.home_pic_gradeview);
			holder.activeLayout = (LinearLayout) convertView.findViewById(R.id.acvive_layout);
			holder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.location_layout);
			holder.limitLabelLayout = (CostomFlowLayout) convertView.findViewById(R.id.limit_lable);
			holder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
			holder.flowLayout = (LinearLayout) convertView.findViewById(R.id.flow_layout);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_xiangqing);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final AsopTaskExt asopTaskExt =  huatiList.get(position);
		initBaseData(holder,asopTaskExt);
		loadMorePic(holder, asopTaskExt);
		addLimitLable(holder,asopTaskExt);
		
		holder.clickListener.position = position;
		holder.clickListener.bind(holder);
		holder.activeLayout.setOnClickListener(holder.clickListener);
		holder.taskLayout.setOnClickListener(holder.clickListener);
		holder.userAvatar.setOnClickListener(holder.clickListener);
		holder.locationLayout.setOnClickListener(holder.clickListener);
		holder.tvMissionHead.setOnClickListener(holder.clickListener);
		
		return convertView;
	}


	/**
	 * Covers the whole text with a NoUnderlineSpan when the TextView holds a Spannable, and
	 * otherwise does nothing. INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start
	 * but not at its end.
	 */
	private void stripUnderlines(TextView textView) {
		NoUnderlineSpan link =new NoUnderlineSpan();
	    if(textView.getText() instanceof Spannable){
	        Spannable buffer=(Spannable) textView.getText();
	        buffer.setSpan(link,0,buffer.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	    }
	}
	
	/**
	 * Fills the fields common to all three layouts. Every branch sets its view explicitly, so no
	 * value left over from a recycled row stays visible.
	 */
	private void initBaseData(ViewHolder holder, AsopTaskExt asopTaskExt){
		String userName = asopTaskExt.getPublisher();
		if(userName==null){
			userName = "";
		}
		holder.tvUsername.setText(userName);
		
		String imgUrl = asopTaskExt.getPublisherAvatar();
		// A null or empty URL loads nothing, so the avatar view is cleared.
		if(imgUrl!=null && !imgUrl.isEmpty()){
			Glide.with(activity).load(imgUrl).into(holder.userAvatar);
		}else{
			Glide.with(activity).load((String) null).into(holder.userAvatar);
		}
		
		if(isRealName(asopTaskExt)){
			holder.blueVip.setVisibility(View.INVISIBLE);
		}else{
			holder.blueVip.setVisibility(View.INVISIBLE);
		}

		String content = asopTaskExt.getDetail();
		if(content==null){
			content = "";
		}
		// The underline stripping must come after setText, because it acts on the text the view
		// currently holds.
		holder.tvMissionHead.setText(content);
		stripUnderlines(holder.tvMissionHead);
		String readSize = "" + asopTaskExt.getReadSize();
		if(readSize.isEmpty()){
			readSize = "0";
		}
		holder.tvMissionLook.setText(readSize);
		String submitNum = "" + asopTaskExt.getSubmittedNum();
		if(submitNum.isEmpty()){
			submitNum = "0";
		}
		holder.tvMissionTake.setText(submitNum);

		// The share area is hidden on every bind, so its click branch in ClickListener fires only
		// if something else makes it visible again.
		holder.activeLayout.setVisibility(View.GONE);
	}

	
	/**
	 * Runs only for lists of more than one URL. A new HomeItemPicAdapter is created on each bind,
	 * so the grid never shows the images of a previous record.
	 */
	private void loadMorePic(ViewHolder holder, final AsopTaskExt asopTaskExtTmp) {
		List<String> imgUrls = asopTaskExtTmp.getImgUrls();
		List<String> titleImgUrls = asopTaskExtTmp.getTitleImgUrls();
		if(imgUrls!=null){
			int size = imgUrls.size();
			// 如果大于1张图片
			if(size>1){
				HomeItemPicAdapter picAdapter = new HomeItemPicAdapter(activity,imgUrls,titleImgUrls);
				picAdapter.setAsopTask(asopTaskExtTmp);
				holder.picGridView.setAdapter(picAdapter);
				// Tapping any picture, or blank space in the grid, opens the detail of this row's
				// record, not of the picture's own task argument.
				picAdapter.setClickPicCallBack(new HomeItemPicAdapter.PicClickCallBack() {
					@Override
					public void onPicClick(AsopTaskExt task, int pos) {
						intentDetail(asopTaskExtTmp);
					}
				});
			    final AsopTaskExt ext=asopTaskExtTmp;
				holder.picGridView.setOnTouchBlankPositionListener(new MyGradeView.OnTouchBlankPositionListener() {
					@Override
					public void onTouchBlankPosition(MotionEvent me) {
						intentDetail(ext);
					}
				});
			}
		}
	}
	
	/**
	 * One instance per ViewHolder. It stores the row index last bound, and its weak reference lets
	 * it skip handling once the holder has been collected.
	 */
	class ClickListener implements View.OnClickListener{
		int position;//保存position值
		WeakReference<ViewHolder> holderRef ;//使用弱引用保存ViewHolder对象
		public void bind(ViewHolder holder){
			this.holderRef = new WeakReference<ViewHolder>(holder);
		}

		@Override
		public void onClick(View v) {
			if(holderRef.get()!=null){//根据对象是否被GC判断事件是否可以响应
				ViewHolder holder = holderRef.get();
				// The index is resolved against huatiList at click time, so it reflects the list
				// as it stands when the tap happens.
				if (v == holder.taskLayout) {
					AsopTaskExt asopTaskExt =  huatiList.get(position);
					intentDetail(asopTaskExt);
				} else if (v == holder.activeLayout) {
					// 弹出分享面板
					AsopTaskExt asopTaskExtShare =  huatiList.get(position);
					activity.showShareDialog(asopTaskExtShare.getTitle(), asopTaskExtShare.getId(),asopTaskExtShare.getImgUrls(),v);
				} else if (v == holder.locationLayout) {
					toIntentLocationMap(position);
				}else if( v == holder.tvMissionHead){					// 点击Details,进入详情页
					AsopTaskExt asopTaskExt =  huatiList.get(position);
					intentDetail(asopTaskExt);
				}else if(v == holder.userAvatar){
					intentPersonalCenter(position);
				}
			}
		}
	}
	
	/**
	 * The adapter does not notify its observers here, so the caller must refresh the list view
	 * after changing the data.
	 */
	public void setAdapterData(List<AsopTaskExt> list){
		if(list!=null){
			huatiList.clear();
			huatiList.addAll(list);
		}
	}

	@Override
	public int getItemViewType(int position) {
		List<String> imgUrls = huatiList.get(position).getImgUrls();
		if(imgUrls==null || imgUrls.size()==0){
			return WHILE_WORLD;
		}else if(imgUrls.size()==1){
			return SIMPLE_PIC;
		}else{
			return MORE_PIC;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * One class serves all three layouts. Fields whose ids are absent from a layout, such as
	 * imgOnePic in the multi-image row, stay null for that holder.
	 */
	class ViewHolder {
		ImageView blueVip;
		TextView tvMissionHead, tvMissionTag, tvMissionWay, tvUsername, tvMissionLook, tvMissionTake, tvTaskTime, tvLabel, tvDaka;
		CircleImageView userAvatar;
		RelativeLayout userInfo;
		MyGradeView picGridView;
		ImageView imgDaka, imgOnePic;
		LinearLayout activeLayout, taskLayout;
		TextView tvLocationName,tvDetail;
		RelativeLayout locationLayout;  
		CostomFlowLayout limitLabelLayout;
		LinearLayout flowLayout;
		
		final ClickListener clickListener = new ClickListener();//将监听器放入ViewHolder中成为成员变量
	}
}
