/*
 * Base RecyclerView adapter for wallet history rows. It inflates one shared row layout and builds
 * a holder whose views ButterKnife binds, and leaves binding and the row count to subclasses. On
 * its own it shows no rows, since getItemCount returns 0 and onBindViewHolder does nothing.
 */
package com.welmetra.newpackage.adapter.wallet;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.view.RoundImageView;

public class BaseMaskAdapter extends RecyclerView.Adapter<BaseMaskAdapter.MyViewHodler>{


    private static final String TAG = "BaseMaskAdapter";
    
    private LayoutInflater layoutInflater;
    /**
     * Subclasses use this context to read strings, colors and resources when they fill rows.
     */
    protected Context mContext;

    public BaseMaskAdapter(Context context){
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext=context;

    }
    @Override
    public BaseMaskAdapter.MyViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; the RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.adapter_mask_currency, viewGroup, false);
        return new MyViewHodler(view);
    }

    @Override
    public void onBindViewHolder(BaseMaskAdapter.MyViewHodler hodler, int i) {

    }

    class MyViewHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_master)
        TextView tvMaster;
        @BindView(R.id.tv_created_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_mask_count)
        TextView tvMaskCount;
        @BindView(R.id.im_avatar)
        RoundImageView imAvatar;
        
        public MyViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
