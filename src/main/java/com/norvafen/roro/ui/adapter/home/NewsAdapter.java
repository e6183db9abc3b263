/*
 * Shows a news list followed by an optional footer row whose state the caller switches with
 * setFooterState. The item count is the news count plus one while the footer is shown, and the
 * footer always sits at the position equal to the news count. News rows show title, media, a
 * publication time shortened to HH:mm for today's items, and a Glide thumbnail, and a tap opens
 * NewsDetailsActivity. The footer shows either a spinning loading icon with text or a no-more
 * text.
 */
package com.norvafen.roro.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.utils.DateUtils;
import com.norvafen.roro.view.activity.NewsDetailsActivity;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_common.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any state other than HIDDEN shows a footer, and bindFooter treats every shown state except
     * LOADING as "no more".
     */
    public static final int FOOTER_STATE_HIDDEN = 0;
    public static final int FOOTER_STATE_LOADING = 1;
    public static final int FOOTER_STATE_NO_MORE = 2;

    /**
     * Chosen purely by position in getItemViewType.
     */
    private static final int VIEW_TYPE_NEWS = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so a caller that changes the list must send its own
     * notifications.
     */
    private final List<NewsIndexDTO.DataBean.ListBean> data;
    /**
     * Loaded once and shared by every footer holder that is bound.
     */
    private final Animation rotateAnimation;

    private int footerState = FOOTER_STATE_HIDDEN;

    public NewsAdapter(Context context, int layoutId, List<NewsIndexDTO.DataBean.ListBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        // Overrides the duration from the animation resource.
        rotateAnimation.setDuration(900L);
    }

    public int getNewsItemCount() {
        // A null list counts as zero news items.
        return data == null ? 0 : data.size();
    }

    // the footer sits right after the last news item; notify its change, insertion or removal
    public void setFooterState(int newState) {
        int oldState = footerState;
        boolean hadFooter = hasFooter(oldState);
        boolean hasFooter = hasFooter(newState);
        // The new state is stored before notifying, so getItemCount already reflects it when
        // RecyclerView reacts.
        footerState = newState;
        // With 10 news items, HIDDEN to LOADING inserts at position 10, LOADING to NO_MORE changes
        // position 10, NO_MORE to HIDDEN removes position 10, and HIDDEN to HIDDEN notifies
        // nothing.
        if (hadFooter && hasFooter) {
            notifyItemChanged(getNewsItemCount());
        } else if (!hadFooter && hasFooter) {
            notifyItemInserted(getNewsItemCount());
        } else if (hadFooter) {
            notifyItemRemoved(getNewsItemCount());
        }
    }

    private boolean hasFooter(int footerState) {
        return footerState != FOOTER_STATE_HIDDEN;
    }

    private boolean hasFooter() {
        return hasFooter(footerState);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 news items, positions 0 to 9 are news and position 10 is the footer.
        return position < getNewsItemCount() ? VIEW_TYPE_NEWS : VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(com.norvafen.roro.R.layout.item_news_footer, parent, false));
        }
        return new NewsViewHolder(inflater.inflate(com.norvafen.roro.R.layout.news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
            return;
        }
        // Only positions below the news count reach here, so the get stays in range.
        bindNews((NewsViewHolder) holder, data.get(position));
    }

    private void bindNews(NewsViewHolder holder, NewsIndexDTO.DataBean.ListBean dataBean) {
        holder.titleView.setText(dataBean.getTitle());
        holder.mediaView.setText(dataBean.getMedia());
        try {
            // An unparsable time falls into the catch below; a null result falls back to the
            // current time.
            Date date = DateUtils.getDate(dataBean.getPubTime(), "yyyy-MM-dd HH:mm:ss");
            if (date == null) {
                date = new Date();
            }
            String todayS = DateUtils.getDateStr(new Date(), "yyyy-MM-dd");
            // Items published today show only hours and minutes, e.g. 09:30:00 today shows
            // "09:30", while older items show the raw string.
            if (!TextUtils.isEmpty(dataBean.getPubTime()) && dataBean.getPubTime().contains(todayS)) {
                holder.pubTimeView.setText(DateUtils.getDateStr(date, "HH:mm"));
            } else {
                holder.pubTimeView.setText(dataBean.getPubTime());
            }
        } catch (ParseException e) {
            holder.pubTimeView.setText(dataBean.getPubTime());
        }
        // news_img is shown until the thumbnail loads.
        Glide.with(holder.itemView.getContext())
                .load(dataBean.getThumb())
                .placeholder(com.norvafen.roro.R.drawable.news_img)
                .into(holder.imageView);

        // Captures this bind's item, so a recycled row opens the news it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), NewsDetailsActivity.class);
            intent.putExtra("NewsDetailsTitle", dataBean.getTitle());
            intent.putExtra("NewsDetailsMedia", dataBean.getMedia());
            intent.putExtra("NewsDetailsPubTime", dataBean.getPubTime());
            intent.putExtra("NewsDetailsSummary", dataBean.getSummary());
            intent.putExtra("NewsDetailsUrl", dataBean.getUrl());
            intent.putExtra("NewsDetailsThumb", dataBean.getThumb());
            intent.putExtra("NewsID", dataBean.getIdkey());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    private void bindFooter(FooterViewHolder holder) {
        // Stops any spin left from an earlier bind, so a no-more footer never keeps rotating.
        holder.loadingView.clearAnimation();
        // Mutates the existing params and sets them back, so the new margin is applied.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.textView.getLayoutParams();
        if (footerState == FOOTER_STATE_LOADING) {
            holder.loadingView.setImageResource(com.norvafen.roro.R.drawable.loading);
            holder.loadingView.setColorFilter(ContextCompat.getColor(context, com.norvafen.roro.R.color.black), PorterDuff.Mode.SRC_IN);
            holder.loadingView.setVisibility(View.VISIBLE);
            // All footers share this one Animation instance.
            holder.loadingView.startAnimation(rotateAnimation);
            // An 8dp gap separates the text from the visible icon; the other branch removes the
            // gap because the icon is gone.
            layoutParams.setMarginStart(holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_8));
            holder.textView.setLayoutParams(layoutParams);
            holder.textView.setText(com.norvafen.roro.R.string.news_loading_more_tips);
        } else {
            holder.loadingView.setVisibility(View.GONE);
            layoutParams.setMarginStart(0);
            holder.textView.setLayoutParams(layoutParams);
            holder.textView.setText(com.norvafen.roro.R.string.news_no_more_tips);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stops the spin when the footer leaves the screen, so a detached view does not keep
        // animating.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).loadingView.clearAnimation();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // For example, 10 news items with the footer shown gives 11.
        return getNewsItemCount() + (hasFooter() ? 1 : 0);
    }

    /**
     * Caches the footer's icon and text views so that bindFooter does not look them up again.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        final ImageView loadingView;
        final TextView textView;

        FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(com.norvafen.roro.R.id.ivNewsFooterLoading);
            textView = itemView.findViewById(com.norvafen.roro.R.id.tvNewsFooterText);
        }
    }
    /**
     * Caches the news row's views, looked up once when the holder is created.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView pubTimeView;
        final TextView mediaView;
        final ShapeableImageView imageView;

        NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.norvafen.roro.R.id.news_main_title);
            pubTimeView = itemView.findViewById(com.norvafen.roro.R.id.news_main_pub_time);
            mediaView = itemView.findViewById(com.norvafen.roro.R.id.news_main_media);
            imageView = itemView.findViewById(com.norvafen.roro.R.id.news_main_image);
        }
    }
}
