/*
 * Binds the chapter rows of an album list. Each row shows a playing indicator and a red title for
 * the bean flagged as playing, a lock icon for VIP chapters that are not paid, the formatted
 * duration, and a relative update time parsed from the creation timestamp. Next to the base
 * adapter's data, it keeps its own list that every setData call refills and getChapters exposes.
 */
package com.tortemex.audiobooklib.audio.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.util.DateUtils2;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.audiobooklib.util.TimeFormatter;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlbumChapterAdapter extends BaseRefreshLayoutRecyclerViewAdapter<BookDirectoryBean, CommonViewHolder>{
    private Context context;

    /**
     * Its elements are the same bean references as the list passed to setData, so flag changes on
     * a bean show through both. The list object is separate, so adding or removing items in one
     * does not change the other.
     */
    protected List<BookDirectoryBean> chapters;

    public AlbumChapterAdapter(List<BookDirectoryBean> datas, Context context) {
        super(datas);
        this.context = context;
        // Starts empty because the constructor's datas go only to the base class, so getChapters
        // returns nothing until setData is called.
        chapters = new ArrayList<>();
    }
    @Override
    public void bindItem(CommonViewHolder holder, final BookDirectoryBean bean, int position) {
        holder.setVisible(R.id.iv_playing,bean.isPLaying);
        // The cast assumes the iv_playing image is an AnimationDrawable; the null check only
        // covers an ImageView with no drawable at all.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_playing)).getDrawable();
        if (animationDrawable != null) {
            // The animation is started or stopped explicitly on every bind because a recycled
            // holder keeps its drawable, and an animation left running would carry over to the
            // next chapter bound into that view.
            if (bean.isPLaying) {
                animationDrawable.start();
            } else {
                animationDrawable.stop(); // 停止播放动画
            }
        }
        holder.setText(R.id.tv_chapter_name, StringUtils.isEmpty(bean.getChapterName())?"":bean.getChapterName());
        ((TextView)holder.getView(R.id.tv_chapter_name)).setTextColor(context.getResources().getColor(bean.isPLaying?R.color.cFF3D3D:R.color.c22293E));
        // The lock shows only for a VIP chapter that is still unpaid. INVISIBLE rather than GONE
        // keeps the icon's space in the row either way.
        if(bean.getIsVipChapter() && !bean.getIsPay()){
            holder.getView(R.id.iv_lock).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.iv_lock).setVisibility(View.INVISIBLE);
        }
        ((ImageView)holder.getView(R.id.iv_lock)).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_lock));
        holder.setText(R.id.tv_total_time, TimeFormatter.formatSeconds(bean.getDuration()));
 		// tv_update_time is set only inside this block, so when the time is empty or fails to
 		// parse the view keeps whatever text it already had.
 		if (!StringUtils.isEmpty(bean.getCreateTime())) {
            String timeStr = bean.getCreateTime();
            // 定义输入格式
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A string that does not match yyyy-MM-dd HH:mm:ss throws ParseException, which is
            // only logged, and the row is left without a new update time.
            try {
                // 解析时间字符串为 Date 对象
                java.util.Date date = inputFormat.parse(timeStr);
                String relativeTime = DateUtils2.formatRelativeTime(date,context);
                holder.setText(R.id.tv_update_time, StringUtils.isEmpty(relativeTime)?"":relativeTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(List<BookDirectoryBean> curentDatas) {
        // The base class is updated first so that getData and chapters hold the same items once
        // this returns.
        super.setData(curentDatas);
        // A null argument just empties chapters, since addAll would throw on null.
        if(curentDatas == null){
            chapters.clear();
        }else{
            chapters.clear();
            chapters.addAll(curentDatas);
        }
    }

    public List<BookDirectoryBean> getChapters(){
        return chapters;
    }
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_album_chaptdr_list, null);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count comes from the base data, not from chapters, so the two can differ before the
        // first setData call.
        return getData().size();
    }

}
