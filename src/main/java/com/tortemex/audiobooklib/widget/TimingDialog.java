/*
 * Shows a list of timer choices in a dialog and reports the chosen entry to a TimeSelectListener.
 * onCreate inflates the layout and builds the adapter in setupViews. A row tap calls the listener,
 * marks only that row checked, repaints and closes the dialog. setTimes swaps the data and depends
 * on onCreate having run.
 */
package com.tortemex.audiobooklib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.adapter.TimeListAdapter;
import com.tortemex.audiobooklib.audio.model.TimeEntry;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.view.widget.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class TimingDialog extends BaseDialog implements View.OnClickListener {

    private TimeListAdapter timeAdapter;

    private Activity activity;

    private List times = new ArrayList();

    /**
     * Only stores the arguments; the views are built in onCreate.
     */
    public TimingDialog(Activity context, List<TimeEntry> times) {
        super(context);
        this.activity = context;
        this.times = times;
    }

    private void setupViews() {
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        recyclerView.addItemDecoration(new LinearDividerDecoration(activity, 0, 2, activity.getResources().getColor(R.color.cEEEEEE)));
        recyclerView.setLayoutManager(manager);
        timeAdapter = new TimeListAdapter(times, this.activity);
        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // With no listener set, a tap does nothing at all: no row is checked and the
                // dialog stays open.
                if (listener != null) {
                    listener.onTimeSelected(position, (TimeEntry) object);
                    // Single selection: every entry is rewritten, so only the tapped row stays
                    // checked. For example, tapping position 2 of 4 leaves entries 0, 1 and 3
                    // unchecked.
                    for (int i = 0; i < timeAdapter.getData().size(); i++) {
                        timeAdapter.getData().get(i).isChecked = position == i ? true : false;
                    }
                    timeAdapter.notifyDataSetChanged();
                    // The guard avoids dismissing a dialog that is not showing.
                    if (isShowing()) {
                        dismiss();
                    }
                }

            }
        });
        recyclerView.setAdapter(timeAdapter);
        ((TextView) findViewById(R.id.tv_close)).setOnClickListener(this);
    }

    public void toggleVisibility() {
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must exist before setupViews looks up the recycler view and the close
        // control.
        setContentView(R.layout.popwindow_timing);
        setupViews();
        super.onDialogCreated(savedInstanceState);
    }

    /**
     * Requires onCreate to have run, since timeAdapter is created there.
     */
    public void setTimes(List<TimeEntry> entries) {
        // The field is kept in step with the adapter's data.
        times = entries;
        timeAdapter.setData(times);
    }

    /**
     * May be null; a row tap checks it before use.
     */
    public TimeSelectListener listener;

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        void onTimeSelected(int position, TimeEntry entry);
    }
}
