/*
 * Lists UserRecord entries in a RecyclerView using the item_user_record row layout, showing name,
 * amount, day range, two-decimal rate and icon. The list handed to the constructor is kept by
 * reference and read on every count and bind. The click listener is copied into each view holder
 * at creation. Each holder is its own row click handler and passes the tap position to that
 * listener.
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
import com.example.lin.myapp.Bean.UserRecord;
import com.example.lin.myapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.MyViewHolder> {

    private List<UserRecord> list;

    /**
     * Captured by each holder in onCreateViewHolder, so changing it later only affects holders
     * created afterwards.
     */
    private OnItemClickListener mClickListener;

    public Context context;//上下文（环境）

    public RecordAdapter(Context context, List<UserRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached; RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_record, parent, false);
        //实现监听回调类，包含事件方法
        MyViewHolder myViewHolder = new MyViewHolder(view, mClickListener);
        return myViewHolder;
    }

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.recName.setText(list.get(position).getName());//绑定名称
        // Joining with an empty string makes the number text, since a bare int in setText is taken
        // as a string resource id.
        holder.recRp.setText(list.get(position).getMax_rp() + "");//绑定金额
        holder.recMinHari.setText(list.get(position).getMin_hari() + "");//绑定最低天数
        holder.recMaxHari.setText(list.get(position).getMax_hari() + "");//绑定最高天数
        // Formats with exactly two decimals, e.g. 12 gives "12.00", and the next line shows
        // "12.00%".
        String result = new DecimalFormat("0.00").format(list.get(position).getRate());//利率
        holder.recRate.setText(result + "%");
        String icon = list.get(position).getIcon();//icon
        // Glide fetches the icon URL in the background and puts it into the ImageView when it is
        // ready.
        Glide.with(context).load(icon).into(holder.recIcon);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView recName;
        TextView recRp;
        TextView recMinHari;
        TextView recMaxHari;
        TextView recRate;
        /**
         * All six views are looked up once in the constructor, so binding does no view searches.
         */
        ImageView recIcon;

        //设置接口类型的变量名
        OnItemClickListener mListener;

        public MyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            //实例化，依赖item_user_record布局
            recName = itemView.findViewById(R.id.rec_name);
            recRp = itemView.findViewById(R.id.rec_rp);
            recMinHari = itemView.findViewById(R.id.rec_min_hari);
            recMaxHari = itemView.findViewById(R.id.rec_max_hari);
            recRate = itemView.findViewById(R.id.rec_rate);
            recIcon = itemView.findViewById(R.id.rec_icon);

            /**点击方式
             * 1.给点击-转向接口-调用接口抽象方法-重写方法
             */
            //对接口变量赋值
            mListener = listener;
            // The holder itself handles clicks, which lets onClick reach both the stored listener
            // and the holder's position.
            itemView.setOnClickListener(this);
        }

        /**点击方式
         * 2.调用重写方法，需要position
         */
        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, not when the row was bound, so it follows
            // rows that have moved.
            mListener.onItemClick(view, getPosition());
        }
    }


}
