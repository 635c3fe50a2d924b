/*
 * Lists leave requests in a RecyclerView using item_leave rows. Each row shows the request's code,
 * day count, reason and date range, and colours a status label by a numeric status. The list
 * arrives through a constructor or through setData, and clicks on a row go to the listener set by
 * setIAdapterListener. The status colours are read through the context that onCreateViewHolder
 * stores, so binding depends on a row having been created first, which RecyclerView always does.
 */
package com.qualazo.neoTime.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.ViewHolder> {
    /**
     * When passed to the constructor, this is held by reference, so setData clears and refills the
     * caller's list.
     */
    private List<Leave> list;
    Context context;
    IAdapterListener iAdapterListener;

    public void setIAdapterListener(IAdapterListener iAdapterListener) {
        this.iAdapterListener = iAdapterListener;
    }
    // CONSTRUCTOR
    public LeaveAdapter(Context context, List<Leave> list) {
        this.list = list;
        this.context = context;
    }

    public LeaveAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * A null argument leaves the adapter empty. Every visible row is then rebound.
     */
    public void setData(List<Leave> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.list.size();
    }

    /**
     * The base class drops the payloads and runs the full two-argument bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Leave leave = list.get(position);
        viewHolder.leaveTitle.setText(leave.getCode());
        // A day count of 3 shows as "3 ngày". The range joins the from and to dates with " - "
        // exactly as the model holds them, without reformatting.
        viewHolder.leaveDays.setText(leave.getDays() + " ngày");
        viewHolder.leaveReason.setText(leave.getReason());
        viewHolder.leaveDate.setText(leave.getFromDate() + " - " + leave.getToDate());

        // Status 0 gives yellow and 1 gives green. Any other value, negatives included, gives red.
        // Every branch sets a colour, so a reused row never keeps its earlier colour.
        if (leave.getStatus() == 0) {
            viewHolder.leaveStatus.setBackgroundColor(context.getResources().getColor(R.color.google_yellow));
        }else if(leave.getStatus()==1)
        {
            viewHolder.leaveStatus.setBackgroundColor(context.getResources().getColor(R.color.google_green));
        }else
        {
            viewHolder.leaveStatus.setBackgroundColor(context.getResources().getColor(R.color.google_red));

        }

        // Rebinding replaces the listener, so a click reports the leave request and position from
        // the latest bind.
        viewHolder.itemView.setOnClickListener(view -> {
            iAdapterListener.onClickItem(leave,position,view);
        });
    }


    @Override
    public LeaveAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The stored context is the one later used for colour resources during binding.
        // attachToRoot is false because RecyclerView attaches the row itself.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_leave, viewGroup, false);

        return new LeaveAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView leaveTitle,leaveReason,leaveDate,leaveDays,leaveStatus;
        /**
         * Resolves the five labels once per created row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View v) {
            super(v);
            leaveTitle =  v.findViewById(R.id.leaveTitle);
            leaveReason =  v.findViewById(R.id.leaveReason);
            leaveDate =  v.findViewById(R.id.leaveDate);
            leaveDays = v.findViewById(R.id.leaveDays);
            leaveStatus = v.findViewById(R.id.leaveStatus);
        }
    }
}
