/*
 * Shows a book's description. newInstance packs the book and a type into the fragment arguments,
 * and initData reads the book back, looks up the text views and the flow layout, then fills only
 * the description text. The presenter is built in initPresenter and handed to the base class
 * through createPresenters, and the view callbacks do nothing.
 */
package com.tortemex.audiobooklib.audio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.presenter.PlaceholderPresenter;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.directory.DirectoryPresenter;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.commonlib.view.widget.FlowLayout;
import com.tortemex.mvp.presenter.MvpPresenter;

/**
 * 书籍详情页面
 *
 */
public class DetailFragment extends BaseFragment implements DirectoryPresenter {

    private BookIBean book;

    /**
     * 书籍描述
     */
    private TextView descText;

    /**
     * 书籍推荐语
     */
    private TextView recommendText;

    /**
     * 作者描述
     */
    private TextView authorDescribeText;

    /**
     * 版权信息
     */
    private TextView copyrightText;

    /**
     * 作者名字
     */
    private TextView authorNameText;

    /**
     * 推荐，类型等
     */
    private FlowLayout recommendLayout;

    /**
     * 详情控制器
     */
    private PlaceholderPresenter presenter;

    /**
     * 创建带参数的fragment
     *
     * @param type    类型
     * @param bookIBean 书籍信息
     */
    public static DetailFragment newInstance(int type, BookIBean bookIBean) {
        // The keys "key_bundle" and "key_type" must match the ones initData reads back.
        // putSerializable requires BookIBean to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", bookIBean);
        bundle.putInt("key_type", type);

        DetailFragment detailInfoFragment = new DetailFragment();
        detailInfoFragment.setArguments(bundle);
        return detailInfoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        bundle.getInt("key_type");
        // The book is null when the arguments carry no "key_bundle" entry, and fillDescription
        // checks for that.
        book = (BookIBean) bundle.getSerializable("key_bundle");

        recommendText = (TextView) rootView.findViewById(R.id.tv_recommend);
        authorDescribeText = (TextView) rootView.findViewById(R.id.tv_author_describe);
        copyrightText = (TextView) rootView.findViewById(R.id.tv_copyright);
        authorNameText = (TextView) rootView.findViewById(R.id.tv_author_name);

        recommendLayout = (FlowLayout) rootView.findViewById(R.id.fl_recommend);

        descText = (TextView) rootView.findViewById(R.id.tv_desc);

        // This must come after descText is looked up, because fillDescription writes into it.
        fillDescription();
    }

    @Override
    protected void initPresenter() {
        presenter = new PlaceholderPresenter(this);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The array holds whatever presenter is at call time, so initPresenter must have run first
        // or the entry is null.
        return new MvpPresenter[]{presenter};
    }

    private void fillDescription() {
        if (book != null) {
            // When StringUtils reports the description as empty, the localized no-data string is
            // shown instead; with a null book the text is left untouched.
            descText.setText(StringUtils.isEmpty(book.getDesc()) ? getString(R.string.string_no_data) : book.getDesc());
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String type, int action, String result) {

    }

    @Override
    public void showData(String type, Object result) {

    }

    @Override
    public void setFlag(String type, boolean isPullToRefresh) {

    }

}
