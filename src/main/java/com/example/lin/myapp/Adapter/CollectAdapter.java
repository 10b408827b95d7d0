/*
 * Shows a list of UserCollect entries in a RecyclerView, one item_user_record row per entry,
 * filled with name, amount, day range, rate and icon. The adapter holds the list passed to the
 * constructor and reads it on every count and bind, so the caller must notify the adapter after
 * changing it. The click listener is handed to each view holder when that holder is created. The
 * holder then reports its current position on every tap.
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
import com.example.lin.myapp.Bean.UserCollect;
import com.example.lin.myapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.MyViewHolder> {

    private List<UserCollect> list;

    /**
     * Read only in onCreateViewHolder, so a listener set after holders already exist does not
     * reach those holders.
     */
    private OnItemClickListener mClickListener;

    public Context context;//上下文（环境）

    public CollectAdapter(Context context, List<UserCollect> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*
     * 条目点击回调
     * */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /*
     * 创建viewholder
     * */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_record, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view, mClickListener);
        return myViewHolder;
    }

    /*
     * 数据绑定
     * */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.recName.setText(list.get(position).getName());//绑定名称
        // Joining with an empty string turns the number into text; a bare int given to setText
        // would be taken as a string resource id.
        holder.recRp.setText(list.get(position).getMax_rp() + "");//绑定金额
        holder.recMinHari.setText(list.get(position).getMin_hari() + "");//绑定最低天数
        holder.recMaxHari.setText(list.get(position).getMax_hari() + "");//绑定最高天数
        // Always two decimals, e.g. a rate of 3.5 gives "3.50", shown as "3.50%".
        String result = new DecimalFormat("0.00").format(list.get(position).getRate());//利率
        holder.recRate.setText(result + "%");
        String icon = list.get(position).getIcon();//icon
        // Glide loads the icon URL in the background and sets it on the ImageView once it arrives.
        Glide.with(context).load(icon).into(holder.recIcon);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView recName;
        TextView recRp;
        TextView recMinHari;
        TextView recMaxHari;
        TextView recRate;
        ImageView recIcon;


        OnItemClickListener mListener;

        public MyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            recName = itemView.findViewById(R.id.rec_name);
            recRp = itemView.findViewById(R.id.rec_rp);
            recMinHari = itemView.findViewById(R.id.rec_min_hari);
            recMaxHari = itemView.findViewById(R.id.rec_max_hari);
            recRate = itemView.findViewById(R.id.rec_rate);
            recIcon = itemView.findViewById(R.id.rec_icon);

            mListener = listener;
            itemView.setOnClickListener(this);

        }

        /**
         * The holder registered itself as the row's click listener in its constructor, so every
         * tap on the row arrives here.
         */
        @Override
        public void onClick(View v) {
            // The position is looked up when the tap happens rather than kept from binding, so it
            // follows rows that have moved.
            mListener.onItemClick(v, getPosition());
        }
    }
}
