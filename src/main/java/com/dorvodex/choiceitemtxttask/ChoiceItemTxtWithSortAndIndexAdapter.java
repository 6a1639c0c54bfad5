/*
 * Feeds a ListView with letter-tagged items and implements SectionIndexer, where a section is the
 * character code of an item's first letter. getView shows a letter header only on the first row
 * carrying that letter, which groups correctly because the activity sorts the data before calling
 * setData. Each row holder owns one ItemClickListener, which reports the tapped item's name back
 * to the activity through onSchoolSelected.
 */
package com.dorvodex.choiceitemtxttask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.model.bean.ChoiceItemTxt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChoiceItemTxtWithSortAndIndexAdapter extends BaseAdapter implements SectionIndexer {
    private List<ChoiceItemTxt> list = new ArrayList<>();
    private Context context;
    public ChoiceItemTxtWithSortAndIndexAdapter(Context context){
        this.context = context;
    }

    /**
     * Copies into the adapter's own list, so later changes to the passed list do not show. A null
     * argument is ignored and keeps the current data.
     */
    public void setData(List<ChoiceItemTxt> mList){
        if(mList!=null){
            list.clear();
            list.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceItemTxt mContent = list.get(position);
        SortedItemViewHolder mHolder;
        if(convertView == null){
            mHolder = new SortedItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choice_item_txt_task_sort_index_adapter_item,null);
            mHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.letterText = (TextView) convertView.findViewById(R.id.tv_letter);
            mHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            convertView.setTag(mHolder);
        }else{
            mHolder = (SortedItemViewHolder)convertView.getTag();
        }
        // 根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        int requiredPosition = getPositionForSection(section);
        // Example: if rows 3 to 5 are tagged "B", getPositionForSection(66) returns 3, so only row
        // 3 shows the "B" header.
        if(position == requiredPosition){
            mHolder.letterText.setVisibility(View.VISIBLE);
            mHolder.letterText.setText(mContent.getLetters());
        }else {
            mHolder.letterText.setVisibility(View.GONE);
        }

        mHolder.titleText.setText(list.get(position).getItem());
        // The holder and its listener are reused across recycled rows, so the position is reset on
        // each bind to the row now shown.
        mHolder.clickListener.position = position;
        mHolder.clickListener.bindHolder(mHolder);
        mHolder.titleLayout.setOnClickListener(mHolder.clickListener);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Returns no section objects. The activity instead looks up rows by calling
        // getPositionForSection with a letter's character.
        return new Object[0];
    }

    /**
     * 提供字母索引逻辑
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first match, or -1 when no row has that letter. It
        // runs on every getView call, so each bind costs time in proportion to the list size.
        for(int i=0;i<getCount();i++){
            String sortStr = list.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if(firstChar == sectionIndex){
                return i;
            }
        }
        return -1;
    }



    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the letter, not an index into getSections.
        return list.get(position).getLetters().charAt(0);
    }

    class SortedItemViewHolder{
        TextView titleText;
        TextView letterText;
        LinearLayout titleLayout;
        public ItemClickListener clickListener = new ItemClickListener();
    }

    class ItemClickListener implements View.OnClickListener{
        int position;

        /**
         * Weak reference to the holder that owns this listener, set on each bind.
         */
        WeakReference<SortedItemViewHolder> holderRef;

        public void bindHolder(SortedItemViewHolder holder){
            holderRef = new WeakReference<SortedItemViewHolder>(holder);
        }

        @Override
        public void onClick(View v) {
            // Acts only on clicks on the bound holder's title layout, and only when the context is
            // the school activity.
            if(holderRef.get()!=null && v==holderRef.get().titleLayout){
                if(context instanceof ChoiceItemTxtWithSortAndIndexActivity){
                    ((ChoiceItemTxtWithSortAndIndexActivity)context).onSchoolSelected(list.get(position).getItem());
                }
            }
        }
    }
}
