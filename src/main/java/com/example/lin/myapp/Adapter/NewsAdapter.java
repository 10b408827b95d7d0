/*
 * Shows NewsBean.ModelBean entries in a RecyclerView, each item_news row holding the author avatar
 * and the title. Rows are inflated once per holder and filled on each bind. A click handler is
 * attached during bind only when a listener has already been set. That handler reports the
 * position the row had when it was bound.
 */
package com.example.lin.myapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lin.myapp.Bean.NewsBean;
import com.example.lin.myapp.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    private List<NewsBean.ModelBean> newsbean;

    /**
     * Read at bind time, not at tap time, so whether a row gets a click handler depends on when
     * this was set.
     */
    private OnItemClickListener mListener;

    public Context context;//上下文（环境）

    public NewsAdapter(Context context, List<NewsBean.ModelBean> newsbean) {
        this.context = context;
        this.newsbean = newsbean;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return newsbean.size();
    }



    /*
     * 创建viewholder
     * */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes the parent's layout params without being attached, and RecyclerView adds
        // it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        //绑定数据
        String imgurl = newsbean.get(position).getAuthor_avatar();

        // If Glide fails to load the avatar URL, the error drawable is shown in its place.
        Glide.with(context).load(imgurl).error(R.drawable.error).into(holder.newsIcon);
        holder.newsTitle.setText(newsbean.get(position).getTitle());

        // Rows bound before setOnItemClickListener was called get no click handler until they are
        // bound again.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the value captured at bind, so it is the row's index at that
                    // moment.
                    mListener.onItemClick(v, position);
                }
            });
        }

    }

    /*
    * 创建内部类viewholder
    * */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView newsIcon;
        TextView newsTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            newsIcon = itemView.findViewById(R.id.news_icon);
            newsTitle = itemView.findViewById(R.id.news_title);
        }
    }
}
