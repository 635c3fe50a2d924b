/*
 * Shows companies in a RecyclerView, one item_company row each, with the company name and address
 * filled in. The list is supplied by a constructor or replaced through setData, which triggers a
 * full refresh. onCreateViewHolder inflates the rows and onBindViewHolder fills them from the
 * company at each position. Clicking a row hands that company, its position and the clicked view
 * to the listener set by setIAdapterListener.
 */
package com.qualazo.neoTime.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {
    /**
     * When passed to the constructor, this is kept by reference, so setData empties and refills
     * the caller's list.
     */
    private List<Company> list;
    Context context;
    IAdapterListener iAdapterListener;
    public void setIAdapterListener(IAdapterListener iAdapterListener) {
        this.iAdapterListener = iAdapterListener;
    }
    // CONSTRUCTOR
    public CompanyAdapter(Context context, List<Company> list) {
        this.list = list;
        this.context = context;
    }

    public CompanyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * A null argument just empties the list. notifyDataSetChanged then redraws all visible rows.
     */
    public void setData(List<Company> list) {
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
     * The base behaviour forwards to the two-argument bind, so a payload update redraws the full
     * row.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final Company company = list.get(position);
        viewHolder.companyCode.setText(company.getCompany_name());
        viewHolder.companyName.setText(company.getCompany_name());
        // The address is shown after a fixed "Địa chỉ: " prefix.
        viewHolder.companyAddress.setText("Địa chỉ: " +company.getAddress());
        // The listener is set again on every bind, so a reused row always reports the company it
        // was bound to last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapterListener.onClickItem(company, position, v);
            }
        });
    }


    @Override
    public CompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stores the RecyclerView's context each time a row is created. attachToRoot is false
        // because RecyclerView adds the row itself.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_company, viewGroup, false);

        return new CompanyAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView companyCode, companyName, companyAddress;
        /**
         * Finds the three labels once per created row. In item_company the name label has the id
         * fullname.
         */
        public ViewHolder(View v) {
            super(v);
            companyCode =  v.findViewById(R.id.companyCode);
            companyName =  v.findViewById(R.id.fullname);
            companyAddress = v.findViewById(R.id.companyAddress);

        }
    }
}
