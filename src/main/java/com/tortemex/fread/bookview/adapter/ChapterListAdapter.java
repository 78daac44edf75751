/*
 * Backs a chapter list view in which each row shows a chapter name and a lock icon. The name has
 * its line breaks stripped and then goes through the language converter. The row's text colour
 * depends on the chapter's VIP, payment, current-chapter and download state. The current chapter
 * number is fixed at construction, and setChapters replaces the list and refreshes the view.
 */
package com.tortemex.fread.bookview.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.freadstyle.LanguageUtils;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {

    private List<BookDirectoryInfo> chapters;
    private int currentChapterNum;
    public ChapterListAdapter(int c){
        currentChapterNum = c;
    }
    public void setChapters(List<BookDirectoryInfo> chapters) {
        // Null or empty input is ignored, so the previous rows stay on screen. An empty list can
        // never clear the adapter.
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (chapters == null || chapters.size() <= position) {
            return null;
        } else {
            return chapters.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder = null;
        // Row views are recycled. A new row inflates the layout and stores its holder as the
        // view's tag, and a reused row reads the holder back, so the findViewById lookups run once
        // per row view.
        if(convertView == null){
            holder = new ChapterViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fy_category_adapter_item_layout,parent,false);
            holder.chapterName = convertView.findViewById(R.id.tv_chapter_name);
            holder.lockIcon = convertView.findViewById(R.id.iv_lock);
            convertView.setTag(holder);
        }
        else {
            holder = (ChapterViewHolder) convertView.getTag();
        }

        BookDirectoryInfo bookDirectoryInfo = chapters.get(position);

        // A chapter counts as locked when it is VIP and not paid. INVISIBLE, rather than GONE,
        // keeps the icon's space in the row layout.
        if(bookDirectoryInfo.getIsVipChapter() && !bookDirectoryInfo.getIsPay()){
            holder.lockIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.lockIcon.setVisibility(View.INVISIBLE);
        }

        // Colour precedence runs as follows: a locked chapter wins even over the current chapter,
        // then the current chapter, then any download status other than 1, which shares the locked
        // colour. Only status 1 gets the last colour. For example, if chapter 5 is current but VIP
        // and unpaid, it shows the locked colour.
        if(bookDirectoryInfo.getIsVipChapter() && !bookDirectoryInfo.getIsPay()){
            holder.chapterName.setTextColor(Color.parseColor("#A7A9B2"));
            holder.chapterName.setText(formatChapterName(bookDirectoryInfo.getChapterName()));
        }
        else if(bookDirectoryInfo.getChapterNum() == currentChapterNum){
            holder.chapterName.setTextColor(Color.parseColor("#FF3D3D"));
            holder.chapterName.setText(formatChapterName(bookDirectoryInfo.getChapterName()));
        }
        else if(bookDirectoryInfo.getDownloadStatus() != 1){
            holder.chapterName.setTextColor(Color.parseColor("#A7A9B2"));
            holder.chapterName.setText(formatChapterName(bookDirectoryInfo.getChapterName()));
        }
        else {
            holder.chapterName.setTextColor(Color.parseColor("#22293E"));
            holder.chapterName.setText(formatChapterName(bookDirectoryInfo.getChapterName()));
        }

        return convertView;
    }

    private String formatChapterName(String chapterName){
        // Every carriage return and line feed is removed before conversion, so "Chapter 1\r\n"
        // becomes "Chapter 1". A null name throws here.
        return LanguageUtils.convertText(chapterName.replaceAll("\r|\n", ""));
    }

    public class ChapterViewHolder{
        TextView chapterName;//章节名
        ImageView lockIcon;//是否是vip章节
    }
}
