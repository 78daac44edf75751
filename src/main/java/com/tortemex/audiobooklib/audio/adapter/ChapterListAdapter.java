/*
 * Binds the chapter rows of the chapter list tab and routes row taps to a ChapterClickListener.
 * Each bind stores the row position as the tag of rl_item and sets the adapter itself as its click
 * handler. onClick reads the tag back and sends an unpaid VIP chapter to onLockedChapterClick. Any
 * other chapter goes to onChapterClick, and then only the tapped bean is marked as playing and the
 * whole list is redrawn. The playing flag drives the animated indicator and an indented red title,
 * while the lock icon marks unpaid VIP chapters.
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
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.List;

/**
 * @Description: 章节列表适配器
 */
public class ChapterListAdapter extends BaseRefreshLayoutRecyclerViewAdapter<BookDirectoryBean, CommonViewHolder> implements View.OnClickListener{
    private Context context;

    /**
     * Public and possibly null. With no listener a tap does nothing at all, not even the
     * playing-flag update.
     */
    public ChapterClickListener listener;

    public interface ChapterClickListener {
        void onChapterClick(int index, BookDirectoryBean chapter);
        void onLockedChapterClick(int index, BookDirectoryBean chapter);
    }

    public void setListener(ChapterClickListener listener){
        this.listener = listener;
    }
    public ChapterListAdapter(List<BookDirectoryBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder holder, BookDirectoryBean bean, int position) {

        holder.setVisible(R.id.iv_playing,bean.isPLaying);
        // The cast assumes an AnimationDrawable in iv_playing. It is started or stopped on every
        // bind so that a recycled view does not keep animating for a chapter that is not playing.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_playing)).getDrawable();
        if (animationDrawable != null) {
            if (bean.isPLaying) {
                animationDrawable.start();
            } else {
                animationDrawable.stop(); // 停止播放动画
            }
        }
        ((TextView)holder.getView(R.id.tv_chapter_name)).setText(bean.isPLaying?SpanUtils.createIndentedText(context,20, StringUtils.isEmpty(bean.getChapterName())?"":bean.getChapterName()):StringUtils.isEmpty(bean.getChapterName())?"":bean.getChapterName());
        ((TextView)holder.getView(R.id.tv_chapter_name)).setTextColor(context.getResources().getColor(bean.isPLaying?R.color.cFF3D3D:R.color.c22293E));
        // The lock is visible only for an unpaid VIP chapter; INVISIBLE keeps its space so the row
        // layout does not shift.
        if(bean.getIsVipChapter() && !bean.getIsPay()){
            holder.getView(R.id.iv_lock).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.iv_lock).setVisibility(View.INVISIBLE);
        }
        ((ImageView)holder.getView(R.id.iv_lock)).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_lock));
        // The tag carries the bind-time position so that the single shared click handler can tell
        // which row was tapped.
        holder.getView(R.id.rl_item).setTag(position);
        holder.getView(R.id.rl_item).setOnClickListener(this);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_chaptdr_list, null);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_item) {
                // The tag is the Integer set in bindItem, and getItem uses it to look up the bean.
                int index = (int) v.getTag();
                BookDirectoryBean chapter = getItem(index);
                if(listener != null){
                    // A locked chapter leaves the playing flags untouched, so the row that is
                    // currently playing stays highlighted.
                    if(chapter.getIsVipChapter() && !chapter.getIsPay()){
                        listener.onLockedChapterClick(index,chapter);
                    }else{
                        listener.onChapterClick(index,chapter);
                        // Sets isPLaying true for the tapped index and false for every other bean.
                        // For example, tapping index 2 of 5 leaves only bean 2 flagged. This runs
                        // after the listener call, so the listener still sees the old flags.
                        for(int i=0;i<getData().size();i++){
                            getData().get(i).isPLaying = index==i;
                        }
                        // The whole list is refreshed because the position of the previously
                        // playing row is not tracked.
                        notifyDataSetChanged();
                    }
                }
        }
    }

}
