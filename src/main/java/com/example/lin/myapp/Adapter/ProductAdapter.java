/*
 * Binds ProductBean.ModelBean entries to item_product rows showing an icon, a name, minimum and
 * maximum days and a maximum amount. The list passed in is held by reference and read on every
 * count and bind. Each bind loads the icon through Glide and writes the numbers as text. It also
 * sets a new click handler that forwards the bound position to the listener held in the adapter.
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
import com.example.lin.myapp.Bean.ProductBean;
import com.example.lin.myapp.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

    private List<ProductBean.ModelBean> list;

    /**
     * Read only when a row is tapped, so it may be replaced at any time and the newest listener is
     * used.
     */
    private OnItemClickListener mListener;

    public Context context;//上下文（环境）

    public ProductAdapter(Context context, List<ProductBean.ModelBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*
   * 创建viewholder
   * */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent for layout params but leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        //绑定数据
        String icon = list.get(position).getIcon();
        // Glide loads the icon asynchronously, so the image may appear after the text fields are
        // set.
        Glide.with(context).load(icon).into(holder.proIcon);
        holder.proName.setText(list.get(position).getName());
        // The empty-string join turns the numbers into text; a bare int given to setText would be
        // read as a string resource id.
        holder.proMinHari.setText(list.get(position).getMin_hari() + "");
        holder.proMaxHari.setText(list.get(position).getMax_hari() + "");
        holder.proMaxRp.setText(list.get(position).getMax_rp() + "");

        //简单实现点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was last bound.
                mListener.onItemClick(v, position);
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView proIcon;
        TextView proName;
        TextView proMinHari;
        TextView proMaxHari;
        TextView proMaxRp;

        public MyViewHolder(View itemView) {
            super(itemView);

            proIcon = itemView.findViewById(R.id.pro_icon);
            proName = itemView.findViewById(R.id.pro_name);
            proMinHari = itemView.findViewById(R.id.pro_min_hari);
            proMaxHari = itemView.findViewById(R.id.pro_max_hari);
            proMaxRp = itemView.findViewById(R.id.pro_max_rp);

        }
    }

}
