/*
 * Renders one comment row from a CommetIBean: setCommentIBean stores the bean, then passes each of
 * its fields through a private setter for the avatar, name, level, content, date and reply count.
 * The avatar and content setters also read gender, pin and tip flags from the stored bean rather
 * than from their arguments. setType records whether the row is a clickable list item, and
 * setItemJumpClickListener checks that value when it is called, so setType has to come first. The
 * host sets divider visibility and the content line limit separately.
 */
package com.tortemex.fread.bookstore.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.model.CommetIBean;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.commonlib.view.widget.CircleImageView;
import android.text.style.ImageSpan;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.framework.utils.TimeUtils;

/**
 * 评论单项 View
 */
public class CommentItemView extends FrameLayout {

    private View rootView;

    private RelativeLayout headLayout;
    private CircleImageView avatarView;
    private ImageView vipHeadBg;

    private TextView tvNickName;
    private TextView tvLevel;
    private TextView tvContent;
    private TextView tvDate;
    private TextView tvReply;
    private View dividerView;

    private CommetIBean commentBean;
    private int itemType;

    public CommentItemView(Context context) {
        super(context);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout directly, so rootView is this view
        // itself and findViews looks up the children under it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_comment_item_layout, this);
        findViews();
    }

    private void findViews() {
        headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_head);
        avatarView = (CircleImageView) rootView.findViewById(R.id.heard_image);
        vipHeadBg = (ImageView) rootView.findViewById(R.id.iv_vip_head_bg);

        tvLevel = (TextView) rootView.findViewById(R.id.tv_level);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_name);
        tvContent = (TextView) rootView.findViewById(R.id.tv_comment_content);
        tvDate = (TextView) rootView.findViewById(R.id.tv_date);
        dividerView = rootView.findViewById(R.id.view_divider);
        tvReply = (TextView) rootView.findViewById(R.id.tv_reply);
    }

    /**
     * 设置头像
     *
     * @param headerUrl
     * @param isVip
     */
    private void setHeadAvatar(String headerUrl, boolean isVip) {
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin is in raw pixels, 4 for a VIP and 28 otherwise, unlike the avatar size
        // below, which is converted from dp.
        headParams.setMargins(0, isVip ? 4 : 28, 0, 0);
        headLayout.setLayoutParams(headParams);

        vipHeadBg.setVisibility(isVip ? VISIBLE : GONE);

        // VIP avatars are 25dp square and others 30dp, centred in the head layout.
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(avatarView.getContext(), isVip ? 25 : 30), ScreenUtils.dip2px(avatarView.getContext(), isVip ? 25 : 30));
        avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarView.setLayoutParams(avatarParams);
        // Gender falls back to male when there is no bean or sex is 0; any other sex value picks
        // the female images.
        boolean isMan = commentBean == null || commentBean.getSex() == 0;
        // The second argument is a default resource chosen from VIP status and gender, one of
        // four.
        avatarView.setImageUrl(headerUrl, isVip ? (isMan ? R.mipmap.ic_headers_default_vip_man : R.mipmap.ic_headers_default_vip_woman) : (isMan ? R.mipmap.ic_headers_default_man : R.mipmap.ic_headers_default_woman));
        // With no avatar URL the VIP background is a gender-specific image, and with a URL every
        // VIP gets the same background; it is set even for non-VIP rows, where this view is
        // hidden.
        vipHeadBg.setBackgroundResource(SpanUtils.isEmptyContent(headerUrl) ? (isMan ? R.mipmap.ic_headers_vip_man : R.mipmap.ic_headers_vip_woman) : R.mipmap.ic_vip_have_headers_bg);
    }

    /**
     * 设置名字
     *
     * @param nickName
     */
    private void setTvNickName(String nickName) {
        tvNickName.setText(nickName == null ? "" : nickName);
    }

    /**
     * 设置等级
     *
     * @param level
     */
    private void setTvLevel(String level) {
        // A null or blank level shows as Lv1; otherwise the text is used unchanged, so "12"
        // becomes Lv12.
        String factLevel = NumberFormatUtils.isBlank(level) ? "1" : level;
        tvLevel.setText("Lv" + factLevel);
    }

    /**
     * 设置日期
     *
     * @param date
     */
    private void setTvDate(String date) {
        tvDate.setText(TimeUtils.formatTimestamp(date));
    }

    /**
     * 设置内容
     *
     * @param content
     */
    private void setTvCommentContent(String content) {
        int bgRes = 0;
        // A pinned comment (isTop "1") gets one icon, but a tip value of 1, 2 or 3 below replaces
        // it, so tip badges win over the pin.
        if (this.commentBean != null && "1".equals(this.commentBean.getIsTop())) bgRes = R.mipmap.fy_comment_jing_icon;

        // Icons are 16dp wide by default; tip 2 widens this to 42dp and tip 3 to 30dp, while the
        // height stays 16dp.
        int intrinsicWidth = ToastUtils2.dpToPx(16.0F);
        if (this.commentBean != null) {
            if ("1".equals(this.commentBean.getIsTip())) {
                bgRes = R.mipmap.fy_comment_reward_icon;
            }else if("2".equals(this.commentBean.getIsTip())) {
                bgRes = R.mipmap.fy_comment_recommend;
                intrinsicWidth = ToastUtils2.dpToPx(42.0F);
            }else if("3".equals(this.commentBean.getIsTip())) {
                bgRes = R.mipmap.fy_comment_month;
                intrinsicWidth = ToastUtils2.dpToPx(30.0F);
            }
        }

        if (bgRes != 0) {
            // Two leading spaces are added: the image span covers only the first character, so the
            // icon replaces one space and the second leaves a gap before the text.
            CharSequence spannableString = "  " + content;
            SpannableString spanText = new SpannableString(spannableString);
            Drawable drawable = getResources().getDrawable(bgRes);
            int intrinsicHeight = ToastUtils2.dpToPx(16.0F);
            // ImageSpan draws the drawable at its bounds, so they are set by hand; for tip 2 that
            // is 42dp by 16dp.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The span covers index 0 only, and INCLUSIVE_EXCLUSIVE keeps it from growing over
            // text inserted after it.
            spanText.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spanText);
        } else {
            tvContent.setText(content == null ? "" : content);
        }
    }

    /**
     * 最大显示行数
     *
     * @param maxLines
     */
    public void setMaxLines(int maxLines) {
        if (tvContent != null) tvContent.setMaxLines(maxLines);
    }

    /**
     * 设置数据
     *
     * @param commentBean
     */
    public void setCommentIBean(CommetIBean commentBean) {
        // The field must be set first because the avatar and content setters read it. A null bean
        // gives empty fields and the male placeholder avatar.
        this.commentBean = commentBean;
        setHeadAvatar(commentBean == null ? "" : commentBean.getUserIcon(), commentBean == null ? false : commentBean.getIsMonthly());
        setTvNickName(commentBean == null ? "" : commentBean.getUserName());
        setTvLevel(commentBean == null ? "" : commentBean.getUserLevel());
        setTvCommentContent(commentBean == null ? "" : commentBean.getCmContent());
        setTvDate(commentBean == null ? "" : commentBean.getCmDate());
        setTvReply(commentBean == null ? "" : commentBean.getFeedCount());
    }

    /**
     * 分割线可见性
     *
     * @param dividerVisiable
     */
    public void setDividerVisiable(int dividerVisiable) {
        if (dividerView != null) {
            dividerView.setVisibility(dividerVisiable);
        }
    }

    /**
     * 回复 View
     *
     * @param visibility
     */
    private void setTvReplyVisiable(int visibility) {
        if (tvReply != null) {
            tvReply.setVisibility(visibility);
        }
    }

    /**
     * 设置点击跳转评论详情页
     */
    public void setItemJumpClickListener(final String channelName) {
        // Only type 0 items get a listener, and itemType is read now, so a later setType neither
        // adds nor removes it; other types keep any earlier listener.
        if (itemType == 0) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment id is read at click time, so a later setCommentIBean changes
                    // which comment opens; with no bean an empty id is passed.
                    BookstoreNavigator.openBookComment(getContext(), commentBean == null ? "" : commentBean.getCmID(), channelName);
                }
            });
        }
    }

    /**
     * 设置回复数
     *
     * @param reply
     */
    public void setTvReply(String reply) {
        // A reply count that parses to zero or less shows the generic reply label instead of a
        // number; otherwise the count goes through formatCount.
        if (NumberFormatUtils.toInteger(reply) <= 0) {
            tvReply.setText(getResources().getString(R.string.fy_reply));
        } else {
            tvReply.setText(NumberFormatUtils.formatCount(NumberFormatUtils.toDouble(reply)));
        }
    }

    /**
     * 设置类型，为 0 时显示回复数并允许点击跳转
     */
    public void setType(int type) {
        this.itemType = type;
        // Non-zero types hide the reply text with INVISIBLE, so it keeps its space in the layout.
        setTvReplyVisiable(type == 0 ? VISIBLE : INVISIBLE);
    }
}
