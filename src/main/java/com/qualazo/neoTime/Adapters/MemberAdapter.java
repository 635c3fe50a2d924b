/*
 * Shows members as item_member rows in a RecyclerView. The list is either the caller's own list or
 * the empty one made by the one-argument constructor. setData empties and refills that same list
 * and then redraws every row. Each bound row shows name, email, mobile and a locked or active
 * status, and a row tap passes the member, its position and the view to the listener, if one is
 * set.
 */
package com.qualazo.neoTime.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with one row per member: name, email, mobile and status. Row taps go to the listener
 * given to setIAdapterListener.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    /**
     * With the two-argument constructor this is the caller's list itself, so setData's clear and
     * addAll change the caller's list as well.
     */
    private List<Member> list;
    Context context;
    IAdapterListener iAdapterListener;

    public void setIAdapterListener(IAdapterListener iAdapterListener) {
        this.iAdapterListener = iAdapterListener;
    }
    // CONSTRUCTOR
    public MemberAdapter(Context context, List<Member> list) {
        this.list = list;
        this.context = context;
    }

    public MemberAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Replaces the contents in place. A null argument leaves the adapter empty.
     */
    public void setData(List<Member> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Member member = list.get(position);
        viewHolder.memberName.setText(member.getName());
        // A null email or mobile shows the label alone instead of the text "null".
        viewHolder.memberEmail.setText("Email: " + (member.getEmail() == null ? "" : member.getEmail()));
        viewHolder.memberMobile.setText("Điện thoại: " + (member.getMobile() == null ? "" : member.getMobile()));
        // Same wording as MemberDetailActivity: only "disactive" (case ignored) is locked.
        if ("disactive".equalsIgnoreCase(member.getStatus())) {
            viewHolder.memberStatus.setText("Trạng thái: Khóa");
        } else {
            viewHolder.memberStatus.setText("Trạng thái: Kích hoạt");
        }

        // The lambda captures the member and position from bind time, so the listener gets the
        // values of the last bind for this row.
        viewHolder.itemView.setOnClickListener(view -> {
            if (iAdapterListener != null) {
                iAdapterListener.onClickItem(member, position, view);
            }
        });
    }

    @Override
    public MemberAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // context is replaced by the parent's context each time a row is created.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_member, viewGroup, false);

        return new MemberAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView memberName, memberEmail, memberMobile, memberStatus;
        public ViewHolder(View v) {
            super(v);
            memberName = v.findViewById(R.id.memberName);
            memberEmail = v.findViewById(R.id.memberEmail);
            memberMobile = v.findViewById(R.id.memberMobile);
            memberStatus = v.findViewById(R.id.memberStatus);
        }
    }
}
