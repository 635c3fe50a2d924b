/*
 * Feeds a RecyclerView with attendance records, one item_attendance row per record. Records arrive
 * through a constructor or through setData, which refreshes the whole list. onCreateViewHolder
 * builds the rows, and onBindViewHolder fills each one with the distance, the remark and the
 * clock-in hour of the record at that position. A click on a row goes to the listener set by
 * setIAdapterListener, which must be set before any bound row is clicked.
 */
package com.qualazo.neoTime.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Models.Attendances;
import com.qualazo.neoTime.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {
    /**
     * Backs every position. With the two-argument constructor it is the caller's own list object,
     * so setData clears and refills that same list.
     */
    protected List<Attendances> list;
    Context context;
    IAdapterListener iAdapterListener;
    public void setIAdapterListener(IAdapterListener iAdapterListener) {
        this.iAdapterListener = iAdapterListener;
    }

    /**
     * "HH" is the 0-23 hour field, so a time just after midnight formats as "00:15". Both formats
     * use the device's default locale and time zone.
     */
    SimpleDateFormat formatOrginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatHour = new SimpleDateFormat("HH:mm");
    // CONSTRUCTOR
    public AttendanceAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public AttendanceAdapter(Context context, List<Attendances> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the contents in place and keeps the same list reference. A null argument leaves the
     * adapter empty. notifyDataSetChanged then makes the RecyclerView rebind every visible row.
     */
    public void setData(List<Attendances> list) {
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
     * The base class ignores payloads and calls the two-argument onBindViewHolder, so a partial
     * update still rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Attendances attendance = list.get(position);
        // A distance of 35 is shown as "Khoảng cách: 35 m".
        viewHolder.distance.setText("Khoảng cách: " + attendance.getDistance() + " m");
        viewHolder.txtRemark.setText(attendance.getWorking_from());
        // A clock-in value of "yyyy-MM-dd 08:05:30" is parsed and shown as "08:05". If parsing
        // fails, the stack trace is printed and the hour label keeps the text it already had.
        try {
            Date date = formatOrginal.parse(attendance.getClock_in_date());
            viewHolder.txtHour.setText( formatHour.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.itemView.setOnClickListener(view -> {
            iAdapterListener.onClickItem(attendance, position, view);
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new row replaces the stored context with the RecyclerView's own. Inflating with
        // attachToRoot false gives the row the parent's layout params and leaves adding the row to
        // RecyclerView.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_attendance, viewGroup, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView distance, txtRemark, wifiID, deviceId, txtHour;
        /**
         * Looks up the labels once per created row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View v) {
            super(v);
            txtRemark =  v.findViewById(R.id.txtRemark);
            wifiID =  v.findViewById(R.id.wifiID);
            distance = v.findViewById(R.id.distance);
            deviceId = v.findViewById(R.id.deviceId);
            txtHour  =  v.findViewById(R.id.txtHour);
        }
    }
}
