/*
 * Shows recharge options in a RecyclerView, one row per RechargeItem with its name and its price
 * prefixed by the ￥ sign. The list starts empty and refreshList swaps it wholesale, then redraws
 * every row. Each bound row forwards clicks on its whole item view to the OnItemClickListener
 * given at construction and passes it the row's item.
 */
package com.welmetra.newpackage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.wallet.RechargeItem;
import com.welmetra.newpackage.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 金币充值列表
 */
public class GoldRechargeAdapter extends RecyclerView.Adapter<GoldRechargeAdapter.MyViewHodler> {

    /**
     * Starts empty so getItemCount returns 0 before the first refreshList; refreshList replaces
     * this reference and does not copy the list.
     */
    private List<RechargeItem> mList = new ArrayList<RechargeItem>();
    private LayoutInflater layoutInflater;
    private OnItemClickListener listener;
    private Context mContext;

    public GoldRechargeAdapter(Context context, OnItemClickListener listener){
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mContext = context;
    }

    public void refreshList(List<RechargeItem> mList){
        this.mList = mList;
        // All rows are redrawn because the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_gold_recharge, parent, false);
        return new MyViewHodler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHodler hodler, int position) {
        // Final so the anonymous listener can capture it; each bind replaces the previous
        // listener, so a recycled row reports the item it now shows.
        final RechargeItem rechargeItem = mList.get(position);
        hodler.tvCount.setText(rechargeItem.getName());
        hodler.tvPrice.setText("￥" + rechargeItem.getPrice());
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(rechargeItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return mList.size(), which is never negative; mList must not be null.
        if (mList.size() > 0){
            return mList.size();
        }else{
            return 0;
        }
    }

    class MyViewHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_recharge_count)
        TextView tvCount;
        @BindView(R.id.tv_recharge_price)
        TextView tvPrice;

        public MyViewHodler(View itemView) {
            super(itemView);
            // Fills tvCount and tvPrice through the generated binding class; both are null until
            // this call.
            ButterKnife.bind(this,itemView);
        }
    }
}
