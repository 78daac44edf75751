/*
 * Shows a book's description in a fragment built by newInstance, which stores the book and a type
 * in the arguments bundle. initData later reads them back, looks up views in the inflated layout
 * and fills in the description text. The presenter is created in initPresenter and handed to the
 * base class through createPresenters. The callbacks from the DirectoryPresenter interface do
 * nothing here.
 */
package com.tortemex.audiobooklib.audio.chapterlist;

import android.os.Bundle;
import android.widget.TextView;

import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.presenter.PlaceholderPresenter;
import com.tortemex.audiobooklib.audio.directory.DirectoryPresenter;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.commonlib.view.widget.FlowLayout;
import com.tortemex.mvp.presenter.MvpPresenter;

public class BookDetailFragment extends BaseFragment implements DirectoryPresenter {
    private BookIBean bookInfo;
    private TextView descView;
    private PlaceholderPresenter presenter;

    /**
     * The keys "key_bundle" and "key_type" must match the ones read back in initData, and the book
     * goes into the bundle as a Serializable.
     */
    public static BookDetailFragment newInstance(int type, BookIBean bookBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", bookBean);
        bundle.putInt("key_type", type);

        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no book nothing is written. With a book whose description StringUtils.isEmpty reports
     * as empty, the string_no_data text is shown instead.
     */
    private void showDesc() {
        if (bookInfo != null) {
            descView.setText(StringUtils.isEmpty(bookInfo.getDesc()) ? getString(R.string.string_no_data)
                    : bookInfo.getDesc());
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returns the field as it stands at call time, so the array holds a live presenter only
        // once initPresenter has run.
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }


    @Override
    protected void initPresenter() {
        presenter = new PlaceholderPresenter(this);
    }

    @Override
    protected void initData() {
        // Relies on the fragment having been made through newInstance; otherwise getArguments
        // returns null and the next line fails.
        Bundle arguments = getArguments();
        int type = arguments.getInt("key_type");
        bookInfo = (BookIBean) arguments.getSerializable("key_bundle");
        TextView tvRecommend = (TextView) rootView.findViewById(R.id.tv_recommend);
        TextView tvAuthorDescribe = (TextView) rootView.findViewById(R.id.tv_author_describe);
        TextView tvCopyright = (TextView) rootView.findViewById(R.id.tv_copyright);
        TextView tvAuthorName = (TextView) rootView.findViewById(R.id.tv_author_name);
        FlowLayout flRecommend = (FlowLayout) rootView.findViewById(R.id.fl_recommend);
        // descView must be assigned before showDesc runs, because showDesc writes to it.
        descView = (TextView) rootView.findViewById(R.id.tv_desc);

        showDesc();
    }

    @Override
    public void showMessage(String flag, int code, String msg) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showData(String flag, Object data) {

    }

    @Override
    public void setFlag(String flag, boolean isLogin) {

    }
}
