/*
 * Loads the common-question list through CommonQuestionTask and shows it as a RecyclerView of
 * titles. Tapping a title inserts its answer as one extra row directly below it, and at most one
 * answer is open at a time. isExpanded and expandedPosition are shared: the adapter uses them to
 * map adapter positions to question indices, and itemClickListener changes them and notifies the
 * adapter. The list and an error layout are hidden while loading. Success shows the list with a
 * fresh adapter, failure shows the error layout, and its reload button repeats the load.
 */
package com.tortemex.fread.usercenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.view.widget.DrawableDividerDecoration;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.CommonQuestionTask;
import com.tortemex.fread.usercenter.model.CommonQuestionModel;
import com.melrevia.common.callback.ResultCallback;

public class CommonQuestionActivity extends FYBaseFragmentActivity {

    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private QuestionAdapter adapter;
    /**
     * The question index of the open answer, or -1 when none is open. Because the answer row
     * follows its title, this is also the title's adapter position.
     */
    private int expandedPosition = -1;
    private boolean isExpanded;
    private CommonQuestionModel questionModel;

    private View errorLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_question_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    private void setupAdapter() {
        adapter = new QuestionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        inflater = getLayoutInflater();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DrawableDividerDecoration(getResources().getDrawable(R.drawable.common_question_divider)));
        errorLayout = findViewById(R.id.error_layout);
        findViewById(R.id.webview_reload_btn).setOnClickListener(itemClickListener);
        findViewById(R.id.nva_back).setOnClickListener(itemClickListener);
        loadQuestions();
    }

    private void loadQuestions() {
        // Both are hidden so neither shows while the request runs.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        new CommonQuestionTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                questionModel = (CommonQuestionModel)data;
                recyclerView.setVisibility(View.VISIBLE);
                // getItemCount reads questionModel, so the adapter is attached only after the
                // model arrives.
                setupAdapter();
            }

            @Override
            public void fail(String msg) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is the answer row and 0 is a title.
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.common_question_content_layout, parent, false);
                return new ContentViewHolder(view);
            }

            View view = inflater.inflate(R.layout.common_question_title_layout, parent, false);
            return new TitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) ==1 ) {
                ContentViewHolder contentViewHolder = (ContentViewHolder)holder;
                // The answer row sits at expandedPosition + 1, so position - 1 is the open
                // question's index.
                contentViewHolder.contentText.setText(questionModel.getQuestions().get(position-1).content);
                contentViewHolder.contentItem.setTag(position);
                contentViewHolder.contentItem.setOnClickListener(itemClickListener);
                return;
            }

            // 展开后，内容行之后的标题位置需要减一
            if (isExpanded && position > expandedPosition) {
                position = position -1;
            }

            TitleViewHolder titleViewHolder = (TitleViewHolder)holder;
            titleViewHolder.titleText.setText(questionModel.getQuestions().get(position).title);
            // The tag holds the question index, not the adapter position.
            titleViewHolder.titleItem.setTag(position);
            titleViewHolder.titleItem.setOnClickListener(itemClickListener);
            titleViewHolder.arrowImage.setImageResource(position==expandedPosition? R.mipmap.ic_arrow_up: R.mipmap.ic_arrow_down);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the single row right after the open title is an answer.
            if (isExpanded && position == expandedPosition + 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            // One row per question, plus one for the open answer.
            int size = questionModel.getQuestions().size();
            if(isExpanded) {
                size +=  1;
            }
            return size;
        }

    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public View contentItem;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView)itemView.findViewById(R.id.question_content_tv);
            contentItem = itemView.findViewById(R.id.common_question_content_item);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public View titleItem;
        public ImageView arrowImage;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.question_title_tv);
            titleItem = itemView.findViewById(R.id.common_question_title_item);
            arrowImage = (ImageView)itemView.findViewById(R.id.question_title_arrow_iv);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int action = view.getId();

            if (action == R.id.common_question_title_item){
                int position = (Integer) view.getTag();
                if (!isExpanded) {
                    isExpanded = true;
                    expandedPosition = position;
                    adapter.notifyItemInserted(expandedPosition + 1);
                    adapter.notifyItemChanged(expandedPosition);
                } else {
                    // Tapping the open title collapses it. The answer row is removed and the title
                    // is rebound so its arrow flips.
                    if (expandedPosition == position) {
                        isExpanded = false;
                        adapter.notifyItemRemoved(expandedPosition + 1);
                        adapter.notifyItemChanged(expandedPosition);
                        expandedPosition = -1;
                    } else {
                        // When switching, the old answer row is removed first. Adapter positions
                        // then equal question indices again, so the new index works directly for
                        // the insert. Example: with question 2 open, tapping question 4 removes
                        // row 3, rebinds 2, inserts row 5 and rebinds 4.
                        adapter.notifyItemRemoved(expandedPosition + 1);
                        adapter.notifyItemChanged(expandedPosition);

                        expandedPosition = position;
                        adapter.notifyItemInserted(expandedPosition + 1);
                        adapter.notifyItemChanged(expandedPosition);
                    }
                }
            }

            if (action == R.id.webview_reload_btn) {
                loadQuestions();
            }

            if (action == R.id.nva_back) {
                finish();
            }
        }
    };
}
