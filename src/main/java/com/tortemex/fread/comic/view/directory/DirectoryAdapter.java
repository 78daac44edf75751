/*
 * List adapter that renders chapter rows for the directory dialog, coloring the current chapter
 * and showing a VIP icon on unpaid VIP chapters. The owner replaces the data with setChapters.
 * getView inflates or reuses a row and lets its ViewHolder bind the chapter at that position.
 */
package com.tortemex.fread.comic.view.directory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

    private List<BookDirectoryInfo> chapters = new ArrayList<>();
    private Activity activity;
    /**
     * Holder of the row being bound, overwritten on every getView call.
     */
    private ViewHolder holder;

    private int currentChapterNum;
    /**
     * When true the first row is highlighted regardless of chapter numbers; when false the row
     * whose chapter number equals currentChapterNum is highlighted.
     */
    private boolean firstIsCurrent;

    public DirectoryAdapter(Activity activity, int num, boolean current) {
        this.activity = activity;
        this.currentChapterNum = num;
        this.firstIsCurrent = current;
    }

    @Override
    public int getCount() {
        if (null != chapters) {
            return chapters.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (null != chapters) {
            return chapters.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any exception while binding is printed, and the row view is returned as it stands.
        try {
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.dialog_directory_list_adapter_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindChapter(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
        private ImageView vipIcon;

        public ViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.dialog_directory_list_adapter_tv_title);
            vipIcon = (ImageView) convertView.findViewById(R.id.dialog_directory_list_adapter_iv);
        }

        public void bindChapter(int position) {
            final BookDirectoryInfo mTemp = chapters.get(position);

            titleView.setText(mTemp.getChapterName());
            boolean selected = false;
            // For example, firstIsCurrent false with currentChapterNum 12 highlights only the row
            // whose chapter number is 12, while firstIsCurrent true highlights position 0.
            if (firstIsCurrent && position == 0 || !firstIsCurrent && currentChapterNum == mTemp.getChapterNum()) {
                selected = true;
            }
            titleView.setTextColor(selected ? activity.getResources().getColor(R.color.chapter_current)
                    : activity.getResources().getColor(R.color.chapter_non_current));

            // The icon shows only for VIP chapters that are not yet paid.
            if (mTemp.getIsVipChapter() && !mTemp.getIsPay()) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        }
    }

    // 替换处理
    public void setChapters(List<BookDirectoryInfo> list) {
        // Stores the given list reference itself, so later changes to that list show up after the
        // next notifyDataSetChanged; a null list gives a count of zero.
        this.chapters = list;
        notifyDataSetChanged();
    }

}
