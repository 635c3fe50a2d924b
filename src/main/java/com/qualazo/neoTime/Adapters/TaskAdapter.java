/*
 * Shows tasks in a RecyclerView as item_task rows. onBindViewHolder builds each row from one task:
 * a project label, the heading, the assigned member names joined by commas, a bar coloured by
 * status, and start and due times reformatted day-first. Data enters through a constructor or
 * through setData, which clears and refills the list and triggers a full redraw. Row clicks go to
 * the listener set by setIAdapterListener, and status colours are read through the context that
 * onCreateViewHolder stores.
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
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    /**
     * When passed to the constructor, this is the caller's list itself, so setData clears and
     * refills it.
     */
    protected List<Tasks> list;
    Context context;
    /**
     * Input times are "yyyy-MM-dd HH:mm:ss". They are shown day-first with the seconds dropped, in
     * the "dd/MM/yyyy HH:mm" pattern.
     */
    SimpleDateFormat formatOrginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatHour = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Must be set before a bound row is clicked, because the click handler calls it directly.
     */
    IAdapterListener iAdapterListener;

    public void setIAdapterListener(IAdapterListener iAdapterListener) {
        this.iAdapterListener = iAdapterListener;
    }

    // CONSTRUCTOR
    public TaskAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public TaskAdapter(Context context, List<Tasks> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * A null argument leaves the list empty. notifyDataSetChanged then rebinds every visible row.
     */
    public void setData(List<Tasks> list) {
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
     * The base class calls the two-argument bind, so a payload update redraws every part of the
     * row.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Tasks task = list.get(position);

        // The project label is only filled when a project exists. Otherwise it is emptied, as a
        // reused row still holds its earlier task's text.
        if (task.getProject() != null) {
            viewHolder.deviceId.setText("Dự án:" + task.getProject());
        } else viewHolder.deviceId.setText("");

        viewHolder.taskTitle.setText(task.getHeading());

        // With one member, the name is followed by a space. With several, every name except the
        // last gets a trailing comma, so members A, B and C give "A,B,C". An empty list leaves the
        // builder empty, so the label shows just the "Giao việc: " prefix.
        StringBuilder assigned = new StringBuilder();
        if (task.getUsers().size() > 0) {
            if (task.getUsers().size() == 1) {
                assigned.append(task.getUsers().get(0).getName()).append(" ");
            } else {
                // index starts at 1, so index equals the list size exactly when the loop reaches
                // the last member.
                int index = 1;
                for (Member user : task.getUsers()) {
                    if (index == task.getUsers().size()) {
                        assigned.append(user.getName());
                    } else {
                        assigned.append(user.getName()).append(",");
                    }
                    index++;
                }
            }
        }

        viewHolder.taskAssigned.setText("Giao việc: " + assigned.toString());

        // Status is matched case-insensitively. A status outside these four gets the bar's layout
        // colour.
        if (task.getStatus().equalsIgnoreCase("Incomplete")) {
            viewHolder.lineStatus.setBackgroundColor(context.getResources().getColor(R.color.darkgray));
        } else if (task.getStatus().equalsIgnoreCase("Processing")) {
            viewHolder.lineStatus.setBackgroundColor(context.getResources().getColor(R.color.google_blue));
        } else if (task.getStatus().equalsIgnoreCase("Completed")) {
            viewHolder.lineStatus.setBackgroundColor(context.getResources().getColor(R.color.google_green));
        } else if (task.getStatus().equalsIgnoreCase("Pending")) {
            viewHolder.lineStatus.setBackgroundColor(context.getResources().getColor(R.color.google_red));
        } else viewHolder.lineStatus.setBackgroundColor(context.getResources().getColor(R.color.darkgray));

        // Both dates share one try block, so a start date that fails to parse also skips the due
        // date. Each is emptied first, so a date that is not shown leaves no earlier task's text.
        viewHolder.txtCreatedDate.setText("");
        viewHolder.txtFinishedDate.setText("");
        try {
            // The start date is tested with isEmpty, so an empty string skips parsing. A value of
            // "yyyy-MM-dd 14:30:00" is shown as "Start: dd/MM/yyyy 14:30".
            if (!task.getStart_date().isEmpty()) {
                Date start = formatOrginal.parse(task.getStart_date());
                if (start != null)
                    viewHolder.txtCreatedDate.setText("Start: " + formatHour.format(start));
            }

            // The due date is tested only for null. An empty string still reaches parse, which
            // throws, and the catch below then leaves the due label empty.
            if (task.getDue_date() != null) {
                Date fin = formatOrginal.parse(task.getDue_date());
                if (fin != null)
                    viewHolder.txtFinishedDate.setText("Due: " + formatHour.format(fin));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Rebinding replaces the listener, so a click reports the task and position from the
        // latest bind of this row.
        viewHolder.itemView.setOnClickListener(view -> {
            iAdapterListener.onClickItem(task, position, view);
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stores the RecyclerView's context, which binding uses for the status colours.
        // attachToRoot is false because RecyclerView attaches the row itself.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_task, viewGroup, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * lineStatus is a TextView that this adapter only colours and never gives text, so it
         * serves as the status bar.
         */
        TextView txtCreatedDate, taskTitle, deviceId, taskAssigned, txtFinishedDate, lineStatus;

        /**
         * Looks up all six views once per created row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View v) {
            super(v);
            txtCreatedDate = v.findViewById(R.id.txtCreatedDate);
            taskTitle = v.findViewById(R.id.taskTitle);
            taskAssigned = v.findViewById(R.id.taskAssigned);
            deviceId = v.findViewById(R.id.deviceId);
            txtFinishedDate = v.findViewById(R.id.txtFinishedDate);
            lineStatus = v.findViewById(R.id.lineStatus);

        }
    }
}
