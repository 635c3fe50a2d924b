/*
 * Shows notices in a RecyclerView as item_notice rows, with the title, contents, creation date and
 * a priority label whose colour follows a numeric priority. Notices are supplied by a constructor
 * or through setData, which redraws the whole list. onCreateViewHolder stores the context that
 * binding uses to look up colours, and onBindViewHolder fills each row from the notice at its
 * position. A row click is forwarded to the listener set by setIAdapterListener.
 */
package com.qualazo.neoTime.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    /**
     * When given to the constructor, this is shared with the caller, so setData empties and
     * refills that same list.
     */
    private List<Notice> list;
    Context context;
    IAdapterListener iAdapterListener;

    public void setIAdapterListener(IAdapterListener iAdapterListener) {
        this.iAdapterListener = iAdapterListener;
    }
    // CONSTRUCTOR
    public NoticeAdapter(Context context, List<Notice> list) {
        this.list = list;
        this.context = context;
    }

    public NoticeAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * A null argument just empties the adapter before the full refresh.
     */
    public void setData(List<Notice> list) {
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
     * Forwarding to the base class runs the two-argument bind, so payloads never limit what is
     * redrawn.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Notice notice = list.get(position);
        viewHolder.noticeTitle.setText(notice.getTitle());
        viewHolder.noticeContents.setText(notice.getContents());
        // The creation date is shown exactly as the model stores it.
        viewHolder.noticeDate.setText(notice.getCreatedDate());

        // Priority 0 is green and 1 is yellow. Every other value is red. Each case sets a colour,
        // so a reused row shows only the colour of its current notice.
        if(notice.getPriority()==0)
        {
            viewHolder.noticePriority.setBackgroundColor(context.getResources().getColor(R.color.google_green));
        }else if(notice.getPriority()==1)
        {
            viewHolder.noticePriority.setBackgroundColor(context.getResources().getColor(R.color.google_yellow));
        }else
        {
            viewHolder.noticePriority.setBackgroundColor(context.getResources().getColor(R.color.google_red));

        }

        // The listener is replaced on every bind, so it passes the notice and position from the
        // most recent bind.
        viewHolder.itemView.setOnClickListener(view -> {
            iAdapterListener.onClickItem(notice,position,view);
        });
    }


    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Keeps the RecyclerView's context for the colour lookups in binding. attachToRoot is
        // false because RecyclerView adds the row itself.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_notice, viewGroup, false);

        return new NoticeAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noticeTitle,noticeContents,noticeDate,noticePriority;
        /**
         * Finds the four labels once when the row is created.
         */
        public ViewHolder(View v) {
            super(v);
            noticeTitle =  v.findViewById(R.id.noticeTitle);
            noticeContents =  v.findViewById(R.id.noticeContents);
            noticeDate = v.findViewById(R.id.noticeDate);
            noticePriority = v.findViewById(R.id.noticePriority);
        }
    }
}
