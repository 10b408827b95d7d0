/*
 * Binds ProductBean.ModelBean entries to item_populer rows, each showing an icon, a name and a
 * picture. Glide loads both images from URLs held in the entry. The list is held by reference and
 * read on every count and bind. Every bind sets a new click handler on the row, and that handler
 * sends the bound position to the listener stored in the adapter.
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

public class PopulerAdapter extends RecyclerView.Adapter<PopulerAdapter.MyViewHolder> {

    private List<ProductBean.ModelBean> list;

    /**
     * Read only when a row is tapped, so the listener current at that moment is used even for rows
     * bound earlier.
     */
    private OnItemClickListener mListener;

    public Context context;//上下文（环境）

    public PopulerAdapter(Context context, List<ProductBean.ModelBean> list) {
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
        // Inflated with the parent's layout params but not attached, since RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_populer, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String imgurl = list.get(position).getIcon();//绑定数据icon
        Glide.with(context).load(imgurl).into(holder.populerIcon);

        holder.populerName.setText(list.get(position).getName());

        String pic = list.get(position).getPicture();
        // A second, separate load fills the larger picture view, so each row can start two image
        // requests per bind.
        Glide.with(context).load(pic).into(holder.populerPic);


        //简单实现点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final value captured at bind time.
                mListener.onItemClick(v, position);
            }
        });
    }

    /*内部类viewholder*/
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView populerIcon;
        TextView populerName;
        ImageView populerPic;

        public MyViewHolder(View itemView) {
            super(itemView);

            populerIcon = itemView.findViewById(R.id.populer_icon);
            populerName = itemView.findViewById(R.id.populer_name);
            populerPic = itemView.findViewById(R.id.populer_pic);

        }
    }
}
