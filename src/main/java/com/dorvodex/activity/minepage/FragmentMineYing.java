/*
 * Shows a three-column grid of TaskPaidInteractVo items for App.currentUser, loaded through
 * InvolvedRequest and paged by scrolling. Responses arrive in onDataLoaded as encrypted JSON, and
 * handleData decrypts and parses them, then replaces the list when isRefreshing is true or appends
 * to it when it is false. Reaching the bottom with a multiple of ten items requests more, keyed on
 * the last item's orderTime. EventBus events either trigger a full reload or clear the list on
 * logout. playVideoList sends the values stored by setPlayData to ActivityPlayVideoList.
 */
package com.dorvodex.activity.minepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.event.LogoutEvent;
import com.dorvodex.activity.detail.event.BuyCountEvent;
import com.dorvodex.activity.mineinvolved.request.InvolvedRequest;
import com.dorvodex.activity.minepage.adapter.InteractAdapter;
import com.dorvodex.activity.playvideo.ActivityPlayVideoList;
import com.dorvodex.activity.playvideo.bean.VideoSource;
import com.dorvodex.activity.publish.presenter.PublishPresenter2;
import com.dorvodex.bean.TaskPaidInteractVo;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.DensityUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentMineYing extends Fragment {


    RecyclerView recyclerView;

    InteractAdapter adapter;

    private InvolvedRequest involvedPresenter;

    List<TaskPaidInteractVo> interactList;

    /**
     * When true, the next response replaces the list. The scroll listener sets it to false for a
     * paging request and back to true otherwise.
     */
    private boolean isRefreshing = true;

    /**
     * The cursor of the last paging request, used to skip repeats while the list sits at the
     * bottom. A replacing response resets it to null.
     */
    private String lastUpTime;

    PublishPresenter2 publisher;

    /**
     * position, urlList and videoSources are stored by setPlayData and read only by playVideoList.
     */
    int position;
    ArrayList<String > urlList;
    List<VideoSource> videoSources;

    /**
     * The adapter survives view recreation because it is created only when null. interactList
     * takes whatever getInteracts returns, and the logout branch clears it.
     */
    private void setupRecycler(){
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        if(adapter == null){
            adapter = new InteractAdapter(this);
        }
        interactList = adapter.getInteracts();
        recyclerView.setAdapter(adapter);

    }
    /**
     * A new InvolvedRequest is created for each view and given this fragment.
     */
    private void bindViews(View parent){
        recyclerView = (RecyclerView)parent.findViewById(R.id.id_stickynavlayout_innerscrollview);
        involvedPresenter = new InvolvedRequest(this);
    }
    /**
     * Empty type and time request a fresh load, while the scroll listener passes "up" with the
     * last item's orderTime. The call reads App.currentUser's id, so a user must be set.
     */
    private void requestVideos(String type,String startTime){
        involvedPresenter.requestInvolved(App.currentUser.getId(),startTime,type);
    }



    private void notifyAdapter(){
        if(null != adapter ){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * A null or empty json is ignored. For example, with 20 items shown and a response of 10,
     * isRefreshing true leaves 10 items and false leaves 30.
     */
    private void handleData(String json){
        if(!TextUtils.isEmpty(json)){
            String cryptedValue = CryptUtils.decrypt(json);
            if(null != adapter){
                if(isRefreshing){
                    lastUpTime = null;
                    if(adapter.getInteracts().size() != 0){
                        adapter.getInteracts().clear();
                    }
                }
                adapter.getInteracts().addAll(JSON.parseArray(cryptedValue,TaskPaidInteractVo.class));
                notifyAdapter();
            }
        }
    }
    private void setupScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(recyclerView != null){
                    // Extent plus offset reaching the range means the bottom is visible. With 20
                    // items, 20 % 10 is 0, so the 20th item's orderTime is sent. With 23 items the
                    // check fails, no request is made, and the next response will replace the
                    // list.
                    int direction = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                    if(direction >= recyclerView.computeVerticalScrollRange()) {//滚动到底部
                        int allInteractCount = adapter.getInteracts().size();
                        if(adapter.getInteracts() != null && allInteractCount != 0 && allInteractCount % 10 == 0){
                            // Prefixing "" turns orderTime into a string whatever its type, so it
                            // can be compared with lastUpTime.
                            String upTime = "" + adapter.getInteracts().get(allInteractCount - 1).getOrderTime();
                            // onScrolled fires repeatedly at the bottom, and this comparison lets
                            // only one request go out per cursor.
                            if(!upTime.equals(lastUpTime)){
                                lastUpTime = upTime;
                                isRefreshing = false;
                                requestVideos("up",upTime);
                            }
                        }else{
                            isRefreshing = true;

                        }

                    }
                }
            }
        });
    }
    /**
     * Stores the values that playVideoList later reads, then asks PublishPresenter2, created on
     * first use, to load a video with fixed arguments.
     */
    public void setPlayData(int position,ArrayList<String > urlList,List<VideoSource> videoSources){
        if(null == publisher){
            publisher = new PublishPresenter2(this);
        }
        this.position = position;
        this.urlList = urlList;
        this.videoSources = videoSources;
        publisher.loadVideo("myYing.mp4","这是我的映请求播放视频");
    }
    /**
     * Skipped while the host is finishing. A Message with what 101, or any BuyCountEvent, reloads
     * from scratch and replaces the list. LogoutEvent empties the shown list only when both the
     * list and the adapter exist.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(Object event){

        if(!getActivity().isFinishing()){

            if(event instanceof Message){
                Message msg = (Message) event;
                switch (msg.what){
                    case 101:
                        isRefreshing = true;
                        requestVideos("","");
                        break;


                    default:
                        ;
                }
            }else if(event instanceof LogoutEvent){

                if(interactList != null){
                    if(null != adapter ){
                        interactList.clear();
                        adapter.notifyDataSetChanged();
                    }

                }
            }else if(event instanceof BuyCountEvent){
               isRefreshing = true;
               requestVideos("","");
            }
        }
    }

    public void onDataLoaded(String json){

        handleData(json);
    }

    /**
     * The dimensions and image path are stored through DensityUtils before the activity starts,
     * and the data from setPlayData travels as extras. videoSources is cast to Serializable, so
     * its list must be one.
     */
    public void  playVideoList(String imgPath ,String videoWidth,String videoHeight){
        Intent player_intent = new Intent(getActivity(), ActivityPlayVideoList.class);
        DensityUtils.setVideoWidth(getActivity(),videoWidth);
        DensityUtils.setImagePath(getActivity(),imgPath);
        DensityUtils.setVideoHeight(getActivity(),videoHeight);

        player_intent.putExtra("position",this.position);
        player_intent.putStringArrayListExtra("urlList",this.urlList);
        player_intent.putExtra("videoSources", (Serializable) this.videoSources);

        startActivity(player_intent);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.fragment_mine_ying,null);
        // register is called only when isRegistered(this) returns false, so a recreated view does not repeat it.
        if(EventBus.getDefault().isRegistered(this) == false){
            EventBus.getDefault().register(this);
        }
        bindViews(v);

        setupRecycler();

        // The first load is requested only when a user is set. Otherwise the grid stays empty
        // until an event triggers a load.
        if(App.currentUser != null){
            requestVideos("","");
        }
        setupScrollListener();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; the subscription lasts until the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
